/*
 * Shows one circle comment with a paged list of its replies, and lets the user like the comment or
 * a reply, switch the sort order and post a reply through the chat view and its emoji panel.
 * initData asks the presenter for page pageNum of replies in the order given by type. replySuccess
 * fills the comment header and either replaces or extends list. The fields pageNum, type, list and
 * canLoadMore are shared by every handler. The load-more, sort, send and success() paths each set
 * pageNum before a request goes out, so replySuccess knows whether to replace the list or add to
 * it.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconCustomGridFragment;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.custom.ui.EmojiKeyboard;
import com.rockerhieu.emojicon.custom.ui.EmojiTextView;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.mvp.circle.adapter.CommentReplyAdapter;
import com.ixdezo.zjscapp.mvp.circle.contract.CircleReplyContract;
import com.ixdezo.zjscapp.mvp.circle.module.CommentReply;
import com.ixdezo.zjscapp.mvp.presenter.CircleReplyPresenter;
import com.ixdezo.zjscapp.utils.AnimatorUtils;
import com.ixdezo.zjscapp.utils.FormatUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.chat.MyChatView;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：CircleReplyActivity  回复列表
 */
public class CircleReplyActivity extends BaseRxActivity<CircleReplyPresenter>
        implements CircleReplyContract.CircleReplyView, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconCustomGridFragment.EventListener {
    @BindView(R.id.sdv_comment_icon)
    SimpleDraweeView sdv_comment_icon;
    @BindView(R.id.tv_comment_user)
    TextView tv_comment_user;
    @BindView(R.id.tv_comment_time)
    TextView tv_comment_time;
    @BindView(R.id.tv_fabulous_num)
    TextView tv_fabulous_num;
    @BindView(R.id.tv_comment_content)
    EmojiTextView tv_comment_content;
    @BindView(R.id.tv_comment_list)
    RecyclerView tv_comment_list;
    @BindView(R.id.myChatView)
    MyChatView myChatView;
    /**
     * Backs commentReplyAdapter and is changed in place, so every change must be followed by a
     * notify on loadMoreWrapper, which is the adapter the RecyclerView actually shows.
     */
    private List<CommentReply.DataBean.ReplyBean> list;
    private CommentReplyAdapter commentReplyAdapter;
    private String commentId = "";
    private String circleId = "";
    /**
     * Set by replySuccess to true only when the last page came back full (pageSize items), and
     * read by onLoadMoreRequested.
     */
    private boolean canLoadMore = false;
    /**
     * Page size sent with every request and also the full-page threshold: 10 replies keeps
     * load-more on, while 9 turns it off.
     */
    private int pageSize = 10;
    /**
     * Sort key sent to the presenter. onClick sets it to "0" with the heat label and to "1" with
     * the time label.
     */
    private String type = "0";
    /**
     * Page counter that starts at 1. It is reset to 1 on a sort switch, before sending a reply and
     * in success(), so the next response replaces list instead of extending it.
     */
    private int pageNum = 1;
    @BindView(R.id.tv_sort)
    TextView tv_sort;
    /**
     * Tracks the current sort. false goes with type "0", so the first tap on tv_sort switches to
     * type "1".
     */
    private boolean isTime = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_reply;
    }

    @Override
    protected void initView() {
        // The chat view is capped at 180 characters, and onSendClick separately refuses content of
        // 200 characters or more.
        myChatView.setMaxInputLength(180);
        // Without extras both ids keep their empty default. With extras, a missing key makes
        // Bundle.getString return null.
        if (getIntent().getExtras() != null) {
            commentId = getIntent().getExtras().getString("commentId");
            circleId = getIntent().getExtras().getString("circleId");
        }

        list = new ArrayList<>();

        commentReplyAdapter = new CommentReplyAdapter(this, R.layout.item_reply_list, list);
        // initLoadMoreWrapper wraps commentReplyAdapter, and the resulting loadMoreWrapper is what
        // the RecyclerView displays and what every later notify goes through.
        initLoadMoreWrapper(commentReplyAdapter);
        tv_comment_list.setAdapter(loadMoreWrapper);
        tv_comment_list.setLayoutManager(new LinearLayoutManager(this));

        // A like tap on a reply sends that reply's id together with its position. success(int
        // position) later uses a position to flip the like state of that row in list.
        commentReplyAdapter.setTextClickListener(new CommentReplyAdapter.TextClickListener() {
            @Override
            public void clickListener(int position) {
                showProgress();
                mPresenter.replyDainzan(list.get(position).getId(), position);
            }
        });

        // Places the emoji fragment before the send listener is attached. The emoji callbacks
        // further down write into the same chat input.
        initChatView();
        myChatView.setOnSendClickListener(new MyChatView.OnSendClickListener() {

            @Override
            public void onSendClick(String content) {
                // Empty content is ignored without feedback, and content of 200 or more characters
                // only raises a toast.
                if (!TextUtils.isEmpty(content)) {
                    if (content.length() < 200) {
                        // Empties the list and goes back to page 1 before the reply is sent, so
                        // the rows shown restart from the first page.
                        if (list != null) {
                            pageNum = 1;
                            LogUtils.e(type);
                            list.clear();
                            loadMoreWrapper.notifyDataSetChanged();
                        }
                        mPresenter.setReply(circleId, commentId, content);
                        myChatView.setCurrentState(0);
                        LogUtils.e("content==" + content);
                    } else {
                        UiUtil.showToast("输入内容过长");
                    }
                }
            }
        });

    }

    /**
     * Puts a new EmojiconsFragment into the id_emoji_emojicons container. Its clicks come back
     * through the listener interfaces this activity implements.
     */
    private void initChatView() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager
                .beginTransaction();
        fragmentTransaction.replace(R.id.id_emoji_emojicons, EmojiconsFragment
                .newInstance(true));
        fragmentTransaction.commit();
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.getCommentData(commentId, pageNum, pageSize, type);
    }

    @Override
    public void onLoadMoreRequested() {
        if (canLoadMore) {
            pageNum++;
            initData();
            LogUtils.e("add1");
        }
    }

    @Override
    public void replySuccess(CommentReply.DataBean dataBean) {
        tv_comment_user.setText(dataBean.getNickName());
        String img = dataBean.getAvatar();
        // Fallback avatar, a bundled resource. It is used when the avatar value is empty or 5
        // characters or fewer.
        Uri uri = Uri.parse("res://" + getPackageName() + "/" + R.drawable.circle_friends_person_circle);
        if (!TextUtils.isEmpty(img)) {
            // Avatars longer than 5 characters are turned into a download URL by ImageUtils. The
            // default person drawable is set as the failure image, so it shows if that load fails.
            if (img.length() > 5) {
                String imgUrl = ImageUtils.getDownloadUrlFromAvatar(img);
                sdv_comment_icon.setImageURI(imgUrl);
                GenericDraweeHierarchy hierarchy = sdv_comment_icon.getHierarchy();
                Drawable drawable = getResources().getDrawable(R.drawable.circle_friends_person_circle);
                hierarchy.setFailureImage(drawable);

            } else {
                sdv_comment_icon.setImageURI(uri);
            }
        } else {
            sdv_comment_icon.setImageURI(uri);
        }
        // submitTime is rendered as a date only, for example 2020.03.15.
        tv_comment_time.setText(FormatUtils.longToDateCommen(dataBean.getSubmitTime(), "yyyy.MM.dd"));

        tv_fabulous_num.setText("" + dataBean.getLikeCount());
        // "0" shows the grey like icon in colorAccent, and "1" shows the filled icon in
        // tab_text_selected. Any other value, or an empty one, leaves the icon and color as they
        // were.
        String isZan = dataBean.getHaveLikes();
        if (!TextUtils.isEmpty(isZan)) {
            switch (isZan) {
                case "0":
                    Drawable drawable = getResources().getDrawable(R.drawable.dianzan_hui);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_fabulous_num.setCompoundDrawables(drawable, null, null, null);
                    tv_fabulous_num.setTextColor(getResources().getColor(R.color.colorAccent));
                    break;
                case "1":
                    Drawable drawable2 = getResources().getDrawable(R.drawable.dianzan);
                    /// 这一步必须要做,否则不会显示.
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    tv_fabulous_num.setCompoundDrawables(drawable2, null, null, null);
                    tv_fabulous_num.setTextColor(getResources().getColor(R.color.tab_text_selected));
                    break;
            }
        }
        tv_comment_content.setText(dataBean.getContent());
        if (dataBean.getReplies() != null && dataBean.getReplies().size() > 0) {

            LogUtils.e("data size== " + dataBean.getReplies().size());
            // With pageSize 10, a page of 7 replies ends paging, while a page of exactly 10
            // assumes more may follow.
            if (dataBean.getReplies().size() < pageSize) {
                canLoadMore = false;
                hasMore(canLoadMore, dataBean.getReplies());
            } else {
                //可能还能加载更多
                canLoadMore = true;
                hasMore(true, dataBean.getReplies());
            }
            // Page 1 replaces the rows, and any later page is appended after the existing ones.
            if (pageNum == 1) {
                list.clear();
            }
            LogUtils.e("pageNum==" + pageNum);
            list.addAll(dataBean.getReplies());
            loadMoreWrapper.notifyDataSetChanged();
        } else {
            LogUtils.e("no data");
            //不能加载更多
            canLoadMore = false;
            loadMoreWrapper.setLoadOver(false);
            loadMoreWrapper.notifyDataSetChanged();
        }
    }


    @OnClick({R.id.tv_fabulous_num, R.id.tv_sort})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sort:
                // isTime true means time order is active, so this branch switches back to heat
                // order.
                if (isTime) {
                    type = "0";
                    isTime = !isTime;
                    pageNum = 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.sort_by_heat);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_sort.setCompoundDrawables(drawable, null, null, null);
                    tv_sort.setText("按热度");
                    initData();
                } else {
                    type = "1";
                    isTime = !isTime;
                    pageNum = 1;
                    Drawable drawable2 = getResources().getDrawable(R.drawable.sort_time);
                    /// 这一步必须要做,否则不会显示.
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    tv_sort.setCompoundDrawables(drawable2, null, null, null);
                    tv_sort.setText("按时间");
                    initData();
                }
                break;
            case R.id.tv_fabulous_num:
                LogUtils.e("zhixing");
                AnimatorUtils.scale(tv_fabulous_num);
                showProgress();
                mPresenter.commentZan(commentId);
                break;
        }
    }

    @Override
    public void fail() {
        loadMoreWrapper.setLoadOver(false);
        loadMoreWrapper.notifyDataSetChanged();
        finish();
    }

    @Override
    public void success(int position) {
        hideProgress();
        if (list == null || list.get(position) == null) return;
        String isfabulous = list.get(position).getHaveLikes();
        switch (isfabulous) {
            case "0":
                list.get(position).setHaveLikes("1");
                int like1 = Integer.parseInt(list.get(position).getLikeCount());
                like1++;
                list.get(position).setLikeCount("" + like1);
                loadMoreWrapper.notifyDataSetChanged();
                break;
            case "1":
                list.get(position).setHaveLikes("0");
                int like2 = Integer.parseInt(list.get(position).getLikeCount());
                like2--;
                list.get(position).setLikeCount("" + like2);
                loadMoreWrapper.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void success() {
        hideProgress();
        // Reloads from page 1 with the current type, so the response replaces the list.
        pageNum = 1;
        initData();
    }

    @Override
    protected CircleReplyPresenter createPresenter() {
        return new CircleReplyPresenter();
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        LogUtils.i("onEmojiconClicked");
        if (myChatView == null) {
            myChatView = ButterKnife.findById(this, R.id.myChatView);
        }
        EmojiconsFragment.input(myChatView.getChat_input_et(),
                emojicon);
    }

    @Override
    public void onEmojiSelected(String res) {
        LogUtils.i("onEmojiSelected");
        if (myChatView == null) {
            myChatView = ButterKnife.findById(this, R.id.myChatView);
        }
        EmojiKeyboard.input(myChatView.getChat_input_et(),
                res);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        LogUtils.i("onEmojiconBackspaceClicked");
        if (myChatView == null) {
            myChatView = ButterKnife.findById(this, R.id.myChatView);
        }
        EmojiconsFragment.backspace(myChatView.getChat_input_et());

    }
}
