/*
 * Shows one conversation (circle, friend or topic) in a pull-down list and keeps it in step with
 * storage, the presenter and the socket. It loads locally stored messages and paged server history
 * through the presenter, and it appends pushed socket messages that arrive as UI events. Text and
 * uploaded images are shown at once and queued in pendingSentList, and each server confirmation
 * takes the oldest queued message and fills in its send time, id and avatar. Presenter results are
 * kept only when their target id matches this conversation's unique id, and the whole list is
 * saved to the database when the view is destroyed.
 */
package com.ixdezo.zjscapp.ui.application.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rockerhieu.emojicon.EmojiconsFragment;
import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.BaseRxFragment;
import com.ixdezo.zjscapp.bean.ChatMessageBean;
import com.ixdezo.zjscapp.bean.ChatMessageContentFile;
import com.ixdezo.zjscapp.bean.ImageBean;
import com.ixdezo.zjscapp.bean.UploadImageBean;
import com.ixdezo.zjscapp.mvp.circle.module.FriendList;
import com.ixdezo.zjscapp.mvp.contract.ChatFragmentContract;
import com.ixdezo.zjscapp.mvp.presenter.ChatFragmentPresenter;
import com.ixdezo.zjscapp.socket.response.SocketResponse;
import com.ixdezo.zjscapp.ui.BigPicScanActivity;
import com.ixdezo.zjscapp.ui.DownLoadFileActivity;
import com.ixdezo.zjscapp.ui.application.adapter.ConversationAdapter;
import com.ixdezo.zjscapp.utils.BitmapLoader;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.DbUtils;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.StringUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.chat.DropDownListView;
import com.ixdezo.zjscapp.widget.chat.MyChatView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatFragment extends BaseRxFragment<ChatFragmentPresenter> implements ChatFragmentContract.IChatFragmentView {

    /**
     * Conversation type codes: they are passed as targetType and compared as strings with a pushed
     * message's type, so TYPE_CIRCLE matches a push whose type is "5".
     */
    public static final int TYPE_TOPIC = 15;//话题消息
    public static final int TYPE_CIRCLE = 5;//圈子消息
    public static final int TYPE_FRIEND = 3;//好友消息
    @BindView(R.id.listView)
    DropDownListView listView;
    /**
     * Argument keys for newInstance; the CIRCLE_ID value is read into targetId, while the circleId
     * field is set only through setCircleId.
     */
    private static final String CIRCLE_ID = "circleId";
    private static final String TARGET_TYPE = "targetType";
    private ConversationAdapter adapter;
    private List<ChatMessageBean> chatList;
    /**
     * Passed to getHistory next to targetId; it stays null unless setCircleId is called.
     */
    private String circleId;
    private int targetType = TYPE_CIRCLE;
    /**
     * History page to request, starting at 1; each pull-down adds one while hasMore is true, and
     * page 1 replaces the list instead of prepending to it.
     */
    private int pageNum = 1;
    private String targetId;
    /**
     * Holds only the most recently started 5-second progress timer, which onDestroyView cancels.
     */
    Subscription subscription;
    private String friendNickName = "";
    FriendList friendInfo;
    /**
     * Set false once a history page returns fewer than 20 messages; after that a pull-down only
     * hides the header.
     */
    private boolean hasMore = true;
    private String myCirclePhoto = "";
    private static final String TAG = "ChatFragment";
    /**
     * Counts pushed messages that arrived while the user was more than five items above the
     * bottom; it resets when the list comes to rest at its last item.
     */
    private int unReadCount = 0;
    /**
     * Messages shown locally but not yet confirmed, in send order; onSendSuccess removes from the
     * front.
     */
    private final List<ChatMessageBean> pendingSentList = new ArrayList<>();
    @BindView(R.id.tv_unRead)
    TextView tv_unRead;

    public static ChatFragment newInstance(String circleId, int type) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString(CIRCLE_ID, circleId);
        args.putInt(TARGET_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initView() {
        // Arguments must be read before initListView, because it immediately requests history with
        // targetId and targetType.
        Bundle arguments = getArguments();
        if (arguments != null) {
            targetId = arguments.getString(CIRCLE_ID);
            // Publishes the open conversation's id globally while this view exists; onDestroyView
            // resets it to "".
            Config.chatTargetId = targetId;
            targetType = arguments.getInt(TARGET_TYPE, TYPE_CIRCLE);
        }
        initListView();
        initChatView();
        // Marks the conversation read in the database and posts event_message_has_read with the
        // type and id.
        DbUtils.setChatRead(targetType + "", targetId);
        UIEvent uiEvent = new UIEvent("event_message_has_read");
        uiEvent.putExtra("targetType", targetType);
        uiEvent.putExtra("targetId", targetId);
        uiEvent.post();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        //当前最后一个可见的index == 数据的总数减1（即，滑到了底部）
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            unReadCount = 0;
                            gone(tv_unRead);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    @OnClick({R.id.tv_unRead})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_unRead:
                gone(tv_unRead);
                // Aims at index chatList.size(), one past the last message, so the scroll runs to
                // the end of the list.
                listView.smoothScrollToPosition(chatList.size());
                break;
        }
    }

    @Override
    protected ChatFragmentPresenter createPresenter() {
        return new ChatFragmentPresenter();
    }


    public void setFriendNickName(String friendNickName) {
        this.friendNickName = friendNickName;
    }

    public void setFriendInfo(FriendList friendInfo) {
        this.friendInfo = friendInfo;
    }

    private void initChatView() {
        EmojiconsFragment fragment = EmojiconsFragment.newInstance(true);
        // Puts the emoji picker into the hosting activity's id_emoji_emojicons container.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.id_emoji_emojicons, fragment).commit();
    }

    private void initListView() {
        chatList = new ArrayList<>();
        // The adapter gets this same list; code below reads chatList.size() and chatList.get()
        // right after adapter additions, so both must keep sharing it.
        adapter = new ConversationAdapter(getActivity(), chatList);
        listView.onDropDownComplete();
        listView.setHeaderLayoutHide();
        listView.setAdapter(adapter);
        listView.setOnDropDownListener(new DropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
                if (!hasMore) {//没有更多聊天记录
                    listView.setHeaderLayoutHide();
                    listView.onDropDownComplete();
                } else {
                    // Asks for the next older page; the header is hidden after one second whether
                    // or not the response has arrived.
                    pageNum++;
                    getHistoryMessages();
                    //1秒后自动隐藏头布局
                    Observable.timer(1000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MySubscribe<Long>() {
                                @Override
                                public void onNext(Long aLong) {
                                    listView.setHeaderLayoutHide();
                                    listView.onDropDownComplete();
                                }
                            });
                }
            }
        });
        adapter.setOnContentClickListener(new ConversationAdapter.OnContentClickListenerWrapper() {

            @Override
            public void onContentTextLongClick(int position) {
                // The position indexes chatList directly, so it must match the adapter's row
                // order.
                UiUtil.copy(chatList.get(position).getContent());
                UiUtil.showToast("已复制");
            }

            @Override
            public void onContentImageClick(int position, View view) {
                String imagePath = chatList.get(position).getContent();
                // If the content gives no download URL, nothing opens.
                imagePath = ImageUtils.getDownloadUrlFromAvatar(imagePath);
                if (!TextUtils.isEmpty(imagePath)) {
                    ArrayList<String> imageList = new ArrayList<>();
                    imageList.add(imagePath);
                    BigPicScanActivity.startActivity(getActivity(), view, imageList);
                }

            }

            @Override
            public void onContentFileClick(int position, ChatMessageContentFile chatMessageContentFile) {
                DownLoadFileActivity.startActivity(getActivity(),
                        chatMessageContentFile.getOriginalName(), chatMessageContentFile.getId(), chatMessageContentFile.getFileType());
            }
        });
        // Cached messages show first, then server page 1 is requested; both results replace the
        // list while pageNum is 1.
        mPresenter.getLocalHistory(targetType + "", targetId);
        getHistoryMessages();
    }

    private void getHistoryMessages() {
        // The reply does not come back here; it arrives as an event_push_message history event and
        // goes through handleHistory to onHandlerHistoryResult.
        mPresenter.getHistory(targetType, targetId, circleId, pageNum);
        // Any pushed event also hides the progress indicator, and this timer hides it after 5
        // seconds if none arrives.
        subscription = Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        hideProgress();
                    }
                });
    }

    /**
     * The host must call this with its input view; without it, nothing can be sent.
     */
    public void setChatView(MyChatView view) {
        view.setCanSendImage(true);
        view.setOnSendClickListener(new MyChatView.OnSendClickListener() {
            @Override
            public void onSendClick(String value) {
                //直接在view中添加加用户的消息。然后再发送
                ChatMessageBean chatMessageBean = mPresenter.generateMessageBean(targetType, myCirclePhoto, targetId, value, 2);
                // A null bean gives a network-error toast and nothing is shown or sent.
                if (chatMessageBean == null) {
                    UiUtil.showToast(R.string.net_error);
                } else {
                    if (adapter != null) {
                        adapter.addMsgToBottom(chatMessageBean);
                        // Queued before sending, so the confirmation in onSendSuccess finds it at
                        // the front in send order.
                        pendingSentList.add(chatMessageBean);
                        listView.setSelection(chatList.size() - 1);
                        mPresenter.sendMessage(targetType, targetId, value, 1);
                    }
                }
            }
        });


    }

    @Override
    public void onUiEvent(UIEvent uiEvent) {
        super.onUiEvent(uiEvent);
        switch (uiEvent.getEvent()) {
            // Socket traffic arrives as JSON in event_push_message and is parsed into a
            // SocketResponse only to pick the branch; the raw string goes to the presenter.
            case "event_push_message":
                hideProgress();
                String message = uiEvent.getMessage();
                SocketResponse response = GsonUtils.parseJsonWithGson(message, SocketResponse.class);
                if (response != null) {
                    switch (response.getMsgType()) {
                        case SocketResponse.MSG_TYPE_SINGLE://好友消息
                        case SocketResponse.MSG_TYPE_CIRCLE://圈子消息
                        case SocketResponse.MSG_TYPE_TOPIC://话题消息
                            // Only pushes whose type equals this conversation's type go to the
                            // presenter, and onHandlerPushMessage checks the target id again.
                            if (TextUtils.equals(response.getMsgType(), targetType + "")) {
                                mPresenter.handlerPushMessage(message, targetId);
                            }
                            break;
                        case SocketResponse.MSG_TYPE_RESPONSE_HISTORY://历史消息
                            // History responses that contain "receiveType" are skipped, except
                            // that topic conversations handle all of them.
                            if (!message.contains("receiveType") || targetType == TYPE_TOPIC) {
                                mPresenter.handleHistory(targetType, targetId, message, friendNickName, friendInfo);
                            }
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onGetLocalHistory(List<ChatMessageBean> result) {
        // Drops local history that belongs to another conversation; an empty result is ignored and
        // leaves the list unchanged.
        if (isCurrentPageData(result)) {
            chatList.clear();
            chatList.addAll(result);
            adapter.notifyDataSetChanged();
            int selection = result.size();
            // Index result.size() is past the last message, so the list opens at its newest entry.
            listView.setSelection(selection);
        }
    }

    /**
     * 是否当前数据
     */
    private boolean isCurrentPageData(List<ChatMessageBean> messageList) {
        // Only the first message is checked, on the basis that a result never mixes conversations;
        // an empty list counts as not current.
        if (messageList.size() > 0) {
            ChatMessageBean chatMessageBean = messageList.get(0);
            return isCurrentPageData(chatMessageBean);
        }
        return false;
    }

    /**
     * 是否当前数据
     */
    private boolean isCurrentPageData(ChatMessageBean message) {
        // A message's target id must equal the unique id built from this type and targetId, as in
        // getMessageUnqueId("5", targetId) for a circle.
        return message != null && TextUtils.equals(message.getTargetId(), StringUtils.getMessageUnqueId(targetType + "", targetId));
    }

    @Override
    public void onHandlerHistoryResult(List<ChatMessageBean> historyMessageList) {
        if (historyMessageList == null || historyMessageList.size() == 0) {
            return;
        }
        if (!isCurrentPageData(historyMessageList)) {
            return;
        }
        if (historyMessageList.size() > 0) {
            ChatMessageBean chatMessageBean = historyMessageList.get(0);
            String targetId = chatMessageBean.getTargetId();
            if (!TextUtils.equals(targetId, StringUtils.getMessageUnqueId(targetType + "", this.targetId))) {
                return;
            }
        }

        // Page 1 replaces the list only when it already holds messages, such as the local cache;
        // an empty list and every later page go through addMsgToTopList instead.
        if (pageNum == 1 && chatList.size() > 0) {
            chatList.clear();
            chatList.addAll(historyMessageList);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addMsgToTopList(historyMessageList);
        }
        int selection = historyMessageList.size();
        LogUtils.i("添加了" + selection);
        // Pages hold at most 20, so a page of 12 means the oldest messages have been reached.
        if (selection < 20) {//没有更多聊天记录
            hasMore = false;
            listView.setHeaderLayoutHide();
            listView.onDropDownComplete();
        }
        // After prepending n messages, index n is the message that was on top before, so the view
        // does not jump to the oldest one.
        listView.setSelection(selection);
        historyMessageList.clear();
    }

    @Override
    public void onHandlerPushMessage(ChatMessageBean chatMessageBean) {
        if (isCurrentPageData(chatMessageBean)) {
            adapter.addMsgToBottom(chatMessageBean);
            //当前最后可见的 item 位置
            int position = listView.getLastVisiblePosition();
            // With 40 messages, a last visible index of 30 (below 35) raises the badge, while 36
            // jumps to the newest message.
            if (position < chatList.size() - 5) {//当前不在最新
                unReadCount++;
                tv_unRead.setText(String.valueOf(unReadCount));
                visible(tv_unRead);
            } else {//在最新。跳转
                listView.setSelection(chatList.size() - 1);
            }
        }
    }

    public void setMyCirclePhoto(String myCirclePhoto) {
        this.myCirclePhoto = myCirclePhoto;
    }

    @Override
    public void onSendSuccess(ChatMessageBean chatMessageBean) {
        // The confirmed message is the oldest sent message still awaiting confirmation, in send
        // order.
        if (isCurrentPageData(chatMessageBean)) {
            LogUtils.i(TAG, "onSendSuccess: " + chatMessageBean);
            // If nothing is queued, the confirmation falls back to the last message in the list.
            ChatMessageBean sentMessage = pendingSentList.isEmpty()
                    ? chatList.get(chatList.size() - 1) : pendingSentList.remove(0);
            sentMessage.setSendTime(chatMessageBean.getSendTime());
            sentMessage.setMsgId(chatMessageBean.getMsgId());
            // Friend confirmations carry the avatar id directly; the other types carry a JSON
            // image array, and its first id is used, with an empty or unparsable array leaving the
            // avatar unchanged.
            if (targetType == TYPE_FRIEND) {
                sentMessage.setAvatarId(chatMessageBean.getAvatarId());
            } else {
                List<ImageBean> imageBeanList = GsonUtils.parseJsonArrayWithGson(chatMessageBean.getAvatarId(), ImageBean.class);
                if (imageBeanList != null && imageBeanList.size() > 0) {
                    sentMessage.setAvatarId(imageBeanList.get(0).getId());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isChat is true only while this fragment is resumed.
        CustomApplication.isChat = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        CustomApplication.isChat = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        Config.chatTargetId = "";
        Config.chatTargetName = "";
        // Saves the whole shown list under this type and id, including messages still awaiting
        // confirmation.
        DbUtils.saveChatMessage(targetType + "", targetId, chatList);
    }

    public void onTakePicResult(String result) {
        LogUtils.i(TAG, "拍照结果：" + result);
        sendImageMessage(result);
    }

    public void onChoosePicResult(List<String> pics) {
        LogUtils.i(TAG, "选择本地图片结果：" + pics);
        // Each image is uploaded and sent on its own; a message enters pendingSentList only when
        // its upload succeeds, so send order follows those success callbacks.
        for (String imgPath : pics) {
            LogUtils.i(TAG, "图片路径：" + imgPath);
            sendImageMessage(imgPath);
        }
    }

    private void sendImageMessage(String imagePath) {
        // The picture is decoded with 780 and 1300 as its bounds, saved locally, and the saved
        // copy is uploaded.
        ImageUtils.uploadImage(BitmapLoader.saveBitmapToLocal(getActivity(), BitmapLoader.getBitmapFromFile(imagePath, 780, 1300)), new ImageUtils.UploadImageResult() {
            @Override
            public void onSuccess(UploadImageBean uploadImageBean) {
                LogUtils.i(TAG, "发送图片成功");
                String avatar = GsonUtils.parseClassToJson(uploadImageBean.getData().get(0));
                // The message content is a JSON array holding only the first uploaded image's
                // descriptor.
                StringBuilder result = new StringBuilder("[").append(avatar).append("]");
                //直接在view中添加加用户的消息。然后再发送
                ChatMessageBean chatMessageBean = mPresenter.generateMessageBean(targetType, myCirclePhoto, targetId, result.toString(), 4);
                if (chatMessageBean == null) {
                    UiUtil.showToast(R.string.net_error);
                } else {
                    if (adapter != null) {
                        adapter.addMsgToBottom(chatMessageBean);
                        pendingSentList.add(chatMessageBean);
                        listView.setSelection(chatList.size() - 1);
                        mPresenter.sendMessage(targetType, targetId, result.toString(), 2);
                    }
                }
            }

            @Override
            public void onFail() {
                // On failure nothing is added to the list or the pending queue.
                LogUtils.i(TAG, "发送图片失败");
                UiUtil.showToast("发送失败");
            }
        });
    }
}
