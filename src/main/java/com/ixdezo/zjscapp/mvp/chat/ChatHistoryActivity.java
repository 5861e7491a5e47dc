/*
 * Shows a topic's chat history one page at a time. The presenter fetches a page for circleId,
 * topicId and currentPage, and onGetHistory both shows it and appends it to a cache. Paging back
 * slices that cache in blocks of 20. Paging forward slices it too when enough items are cached,
 * and otherwise fetches the next page. Deletion goes through a confirm dialog and the presenter,
 * and onDeleteResult then drops the row from the screen and from the cache.
 */
package com.ixdezo.zjscapp.mvp.chat;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.bean.ChatMessageBean;
import com.ixdezo.zjscapp.bean.ChatMessageContentFile;
import com.ixdezo.zjscapp.mvp.contract.ChatHistoryContract;
import com.ixdezo.zjscapp.mvp.presenter.ChatHistoryPresenter;
import com.ixdezo.zjscapp.ui.BigPicScanActivity;
import com.ixdezo.zjscapp.ui.DownLoadFileActivity;
import com.ixdezo.zjscapp.ui.application.adapter.ConversationAdapter;
import com.ixdezo.zjscapp.utils.DialogUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.UiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatHistoryActivity extends BaseRxActivity<ChatHistoryPresenter>
        implements ChatHistoryContract.IChatHistoryView {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_last_page)
    TextView tv_last_page;
    @BindView(R.id.tv_next_page)
    TextView tv_next_page;
    /**
     * Cache in fetch order: each fetched page is appended, so the slicing in lastPage and nextPage
     * treats items (page-1)*20 up to page*20 as that page.
     */
    private List<ChatMessageBean> allMessageList;//所有已加载的消息
    /**
     * Only the page on screen. The adapter holds this same list, so it is cleared and refilled in
     * place and never replaced.
     */
    private List<ChatMessageBean> chatList;
    private ConversationAdapter adapter;
    private int currentPage = 1;
    /**
     * Overwritten by every onGetHistory; until the first response, next is disabled and the title
     * shows 1 of 1.
     */
    private int totalPage = 1;
    private String circleId = "";
    private String topicId = "";
    /**
     * Index into chatList of the row whose deletion is awaiting the server, set when the dialog is
     * confirmed and read in onDeleteResult.
     */
    private int deletePosition = -1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_history;
    }

    @Override
    protected void initView() {
        // Runs before the first fetch, so the buttons and title show page 1 of 1 while loading.
        initCurrentPage();
        circleId = getIntent().getStringExtra("circleId");
        topicId = getIntent().getStringExtra("topic_id");

        allMessageList = new ArrayList<>();
        chatList = new ArrayList<>();
        adapter = new ConversationAdapter(this, chatList);
        listView.setAdapter(adapter);


        adapter.setOnContentClickListener(new ConversationAdapter.OnContentClickListenerWrapper() {
            @Override
            public void onContentTextLongClick(int position) {
                deleteTopicChat(position);
            }

            @Override
            public void onContentImageClick(int position, View view) {
                // For an image message the content holds the image reference, converted here to a
                // download URL; an empty result opens nothing.
                String imagePath = chatList.get(position).getContent();
                imagePath = ImageUtils.getDownloadUrlFromAvatar(imagePath);
                if (!TextUtils.isEmpty(imagePath)) {
                    ArrayList<String> imageList = new ArrayList<>();
                    imageList.add(imagePath);
                    BigPicScanActivity.startActivity(ChatHistoryActivity.this,
                            view, imageList);
                }
            }

            @Override
            public void onContentFileClick(int position, ChatMessageContentFile chatMessageContentFile) {
                DownLoadFileActivity.startActivity(ChatHistoryActivity.this,
                        chatMessageContentFile.getOriginalName(), chatMessageContentFile.getId(),
                        chatMessageContentFile.getFileType());
            }

            @Override
            public void onContentImageLongClick(int position) {
                deleteTopicChat(position);
            }

            @Override
            public void onContentFileLongClick(int position, ChatMessageContentFile chatMessageContentFile) {
                deleteTopicChat(position);
            }
        });

        //自己去查询这个话题的聊天记录,处理分页信息
        getChatHistory();
    }

    private void getChatHistory() {
        // The progress shown here is hidden again in onGetHistory.
        showProgress();
        mPresenter.requestTopicHistory(circleId, topicId, currentPage);
    }


    @OnClick({R.id.tv_last_page, R.id.tv_next_page})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_last_page:
                lastPage();
                break;
            case R.id.tv_next_page:
                nextPage();
                break;
            default:
                break;

        }
    }


    //请求上一页的话题的数据
    private void lastPage() {
        // Does nothing on page 1. Earlier pages are always served from allMessageList and never
        // requested again.
        if (currentPage > 1) {
            currentPage--;
            initCurrentPage();
            chatList.clear();
            // Pages of 20 below the current one, ending early where deletions shortened the cache.
            // For example, page 2 takes items 20 to 39.
            chatList.addAll(allMessageList.subList((currentPage - 1) * 20, Math.min(currentPage * 20, allMessageList.size())));
            adapter.notifyDataSetChanged();
        }
    }

    //请求下一页的话题的数据
    private void nextPage() {
        // Nothing happens past the last page.
        if (currentPage < totalPage) {
            currentPage++;
            initCurrentPage();
            int toatl = allMessageList.size();
            // Count of cached items before the target page. Moving to page 3 needs more than 40
            // cached to be served locally; otherwise page 3 is fetched.
            int maxCount = (currentPage - 1) * 20;
            if (toatl > maxCount) {
                chatList.clear();
                // Upper bound clipped to the cache size: with 45 cached, page 3 shows items 40 to
                // 44.
                int rightCount = currentPage * 20 > toatl ? toatl : currentPage * 20;
                chatList.addAll(allMessageList.subList((currentPage - 1) * 20, rightCount));
                adapter.notifyDataSetChanged();
            } else {
                // The response arrives in onGetHistory, which appends it to the cache, so a later
                // visit to this page is served locally.
                getChatHistory();
            }
        }
    }

    @Override
    public void onGetHistory(List<ChatMessageBean> historyMessageList,int totalCount) {
        hideProgress();
        // The second argument is taken as the page count; it bounds nextPage and appears in the
        // title.
        totalPage = totalCount;
        if (historyMessageList != null) {
            // Reversed in place before use, so the screen and the cache both hold this page in
            // reversed order.
            Collections.reverse(historyMessageList);
            chatList.clear();
            chatList.addAll(historyMessageList);

            // Appended rather than replacing, so the cache grows by one page per fetch. A null
            // list still updates totalPage but leaves the view and the cache untouched.
            allMessageList.addAll(historyMessageList);
            adapter.notifyDataSetChanged();
            // Refreshes the buttons and title now that totalPage may have changed.
            initCurrentPage();
        }
    }

    @Override
    public void onDeleteResult(boolean isSuccess) {
        if (isSuccess) {
            // Removes the item from the page on screen and from allMessageList, so it does not
            // come back when the user pages away and returns.
            allMessageList.remove(chatList.remove(deletePosition));
            adapter.notifyDataSetChanged();
        } else {
            // On failure both lists stay as they were and only a toast shows.
            UiUtil.showToast(R.string.net_error);
        }
    }

    @Override
    protected ChatHistoryPresenter createPresenter() {
        return new ChatHistoryPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void deleteTopicChat(final int position) {
        DialogUtils.showConfirmDialog(this, getString(R.string.confirm_delete_history),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recorded only on confirmation, so onDeleteResult knows which row to
                        // drop.
                        deletePosition = position;
                        ChatMessageBean chatMessageBean = chatList.get(position);
                        mPresenter.deleteTopicMessage(chatMessageBean.getMsgId(), topicId);
                    }
                });
    }

    private void initCurrentPage() {
        // Next turns grey on the last page and blue otherwise, and previous is blue from page 2
        // on. Clicks are still guarded by the checks in lastPage and nextPage.
        if (currentPage == totalPage) {
            tv_next_page.setTextColor(ContextCompat.getColor(this,
                    R.color.global_text_color_hint));
        } else {
            tv_next_page.setTextColor(ContextCompat.getColor(this,
                    R.color.global_blue));
        }
        if (currentPage > 1) {
            tv_last_page.setTextColor(ContextCompat.getColor(this,
                    R.color.global_blue));
        } else {
            tv_last_page.setTextColor(ContextCompat.getColor(this,
                    R.color.global_text_color_hint));
        }
        // Formats the title with the current page and the page count, for example 2 and 5.
        setTitleCenter(getString(R.string.title_chat_history, currentPage, totalPage));
    }
}
