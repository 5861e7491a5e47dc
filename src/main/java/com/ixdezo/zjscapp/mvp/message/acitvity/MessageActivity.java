package com.ixdezo.zjscapp.mvp.message.acitvity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.MessageListAdapter;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.bean.MessageBean;
import com.ixdezo.zjscapp.listener.OnItemContentClickListener;
import com.ixdezo.zjscapp.mvp.chat.TopicChatActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.MyCircleDetailActivity;
import com.ixdezo.zjscapp.mvp.message.contract.MessageContract;
import com.ixdezo.zjscapp.mvp.message.module.UnReadCountModel;
import com.ixdezo.zjscapp.mvp.message.module.VerifyMsgList;
import com.ixdezo.zjscapp.mvp.message.presenter.MessagePresenter;
import com.ixdezo.zjscapp.socket.response.SocketResponse;
import com.ixdezo.zjscapp.ui.application.SingleChatActivity;
import com.ixdezo.zjscapp.utils.DbUtils;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息首页
 */
public class MessageActivity extends BaseRxActivity<MessagePresenter> implements MessageContract.MessageView {

    @BindView(R.id.tv_unread_yyts)
    TextView notifyUnReadCountTv;
    @BindView(R.id.tv_unread_yzxx)
    TextView tv_unread_yzxx;
    @BindView(R.id.rv_chat_list)
    RecyclerView rv_chat_list;
    /**
     * Backing list shared with the adapter; chatSuccess refills this same instance rather than
     * replacing it, so the click listener's captured list stays current.
     */
    private List<MessageBean> mDatas;//会话列表
    private MessageListAdapter adapter;
    /**
     * Count of pending verification messages; a push of type "10" raises it by one, and
     * verifyMsgSuccess overwrites it with the server total.
     */
    private int totalNum = 0;//获取验证数量
    /**
     * Set when the verification list is opened so onResume knows to refetch the unread count on
     * return.
     */
    private boolean verifyListOpened = false;

    public MessageActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;

    }

    @Override
    protected void initView() {
        mDatas = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_chat_list.setLayoutManager(layoutManager);
        initCommonRecyclerView(rv_chat_list);
        initAdapter(mDatas);

    }

    @Override
    protected void initData() {
        getData();
    }



    /** 初始化会话适配器
     */
    private void initAdapter(final List<MessageBean> messageList) {
        // Rebuilt on every chatSuccess; each rebuild creates a new adapter and listener over the
        // same list.
        adapter = new MessageListAdapter(this, R.layout.item_message_list, messageList);
        adapter.setOnItemContentClickListener(new OnItemContentClickListener() {
            @Override
            public void onItemContentClick(View view, int position) {
                // Reads position from the captured list, so it must be the list the adapter
                // displays or indexes will not match.
                String msgType = messageList.get(position).getMsgType();
                Intent chatIntent = new Intent();
                LogUtils.i("列表："+messageList.get(position).toString());
                // Only types "3", "5" and "15" set a target; any other type leaves the intent
                // without a component before it is started.
                switch (msgType) {
                    case SocketResponse.MSG_TYPE_SINGLE:
                        chatIntent.setClass(MessageActivity.this, SingleChatActivity.class);//好友
                        chatIntent.putExtra("friendId", messageList.get(position).getSendId());
                        break;
                    case SocketResponse.MSG_TYPE_CIRCLE://商圈聊天
                        chatIntent.setClass(MessageActivity.this, MyCircleDetailActivity.class);
                        chatIntent.putExtra("circleId", messageList.get(position).getCircleId());
                        chatIntent.putExtra("circleName", messageList.get(position).getNickname());
                        break;
                    case SocketResponse.MSG_TYPE_TOPIC://话题聊天
                        chatIntent.setClass(MessageActivity.this, TopicChatActivity.class);
                        chatIntent.putExtra("circleId", messageList.get(position).getCircleId());
                        chatIntent.putExtra("topic_id", messageList.get(position).getTopicId());
                        break;
                    default:
                        LogUtils.i("onItemContentClick");
                }
                // Runs for every branch, including the default one where no class was set.
                commonStartActivity(chatIntent);
            }

            @Override
            public void onItemMoreClick(View view, int position, int childPosition) {

            }
        });
        rv_chat_list.setAdapter(adapter);
        rv_chat_list.requestFocusFromTouch();


    }



    private void getReqAndDelData() {
          mPresenter.getVerifyMessage();
    }


    /**
     * Three independent requests: verification count, push unread count and the conversation list.
     */
    protected void getData() {
        getReqAndDelData();//验证消息
        getUnReadCount();//推送消息
        parserMessage();//解析消息 聊天消息

    }

    private void getUnReadCount() {
        mPresenter.getPushMessage();

    }

    @OnClick({R.id.view_yyts, R.id.view_yzxx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_yyts://系统推送
                commonStartActivity(new Intent(this, MessagePushListActivity.class));
                // The push badge is hidden locally on open; it reappears only when pushMsgSuccess
                // runs again.
                notifyUnReadCountTv.setVisibility(View.GONE);
                break;
            case R.id.view_yzxx://验证消息
                commonStartActivity(new Intent(this, VerifyMessageListActivity.class));
                verifyListOpened = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从验证消息返回,需要刷新验证消息未读状态
        if (verifyListOpened){
            verifyListOpened = false;
            mPresenter.getVerifyMessage();
        }

    }

    @Override
    public void onUiEvent(UIEvent uiEvent) {
        super.onUiEvent(uiEvent);
        switch (uiEvent.getEvent()) {
            //接收到推送消息
            case "event_push_message":
                String message = uiEvent.getMessage();
                // An empty message skips parsing and falls through to a plain conversation reload.
                if (!TextUtils.isEmpty(message)) {
                    SocketResponse socketResponse = GsonUtils.parseJsonWithGson(uiEvent.getMessage(), SocketResponse.class);
                    //验证类消息时增加验证消息数量
                    if (socketResponse.getMsgType().equals(SocketResponse.MSG_TYPE_PUSH)) {
                        // Example: totalNum 2 plus one push gives the text "3".
                        totalNum = totalNum + 1;
                        new UIEvent("event_main_to_which_tab").setMessage("1").putExtra("event_message",true).post();
                        visible(tv_unread_yzxx);
                        tv_unread_yzxx.setText(String.valueOf(totalNum));
                        return;
                    }

                }
                    // Reached both for non-verification pushes and for empty messages.
                    parserMessage();

                break;
            case "event_get_msg_agree_and_no":
                //接收到同意和不同意后更新信息
                LogUtils.i("获取未读消息");
                getReqAndDelData();
                break;
            case "event_delete_friend_success":
                String deleteFriendId = uiEvent.getMessage();
                LogUtils.i("删除好友-会话页面 id: " + deleteFriendId);
                // Conversation types used for deletion match the click routing: "3" friend, "15"
                // topic, "5" circle.
                DbUtils.deleteConversation(String.valueOf(3), deleteFriendId);
                parserMessage();

                break;
            case "event_delete_topic_refresh_list":
                String deleteTopicId = uiEvent.getMessage();
                LogUtils.i("删除话题-会话页面 id: " + deleteTopicId);
                DbUtils.deleteConversation(String.valueOf(15), deleteTopicId);
                parserMessage();

                break;
            //退出商圈刷新会话列表
            case "event_exit_circle_success":
                DbUtils.deleteConversation("5", uiEvent.getMessage());
                mPresenter.getChatMsg();
                break;
            default:
                break;
        }
    }

    @Override
    public void verifyMsgSuccess(VerifyMsgList verifyMsgList) {
        // Logs the previous count, since the assignment follows.
        LogUtils.i("验证消息未读消息数："+totalNum);
        totalNum = verifyMsgList.getTotalNum();
        if (totalNum != 0) {
            // A non-zero count asks the main tab bar to show the message red dot; zero clears it.
            new UIEvent("event_main_to_which_tab").setMessage("1").putExtra("event_message",true).post();
            //有一个验证信息不为0时通知消息标题显示一个红点
            //通知tab红点
            visible(tv_unread_yzxx);
            tv_unread_yzxx.setText(String.valueOf(totalNum));
        } else {
            //消除红点
            new UIEvent("event_main_to_which_tab").setMessage("1").putExtra("event_message",false).post();
            gone(tv_unread_yzxx);
        }
    }

    @Override
    public void fail(boolean isVerify) {
        // isVerify true means the verification request failed, so only that badge is hidden and
        // the tab dot cleared.
        if (isVerify){
            new UIEvent("event_main_to_which_tab").setMessage("1").putExtra("event_message",false).post();
            tv_unread_yzxx.setVisibility(View.GONE);
        }else {
            // No unread push (or its request failed): only the push badge goes.
            notifyUnReadCountTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void pushMsgSuccess(UnReadCountModel model) {
        notifyUnReadCountTv.setVisibility(View.VISIBLE);
        notifyUnReadCountTv.setText(model.getData());
    }

    @Override
    public void chatSuccess(List<MessageBean> list) {
        // Clearing before the null check means a null result empties the list, but then the
        // adapter is not rebuilt, so the view may still show old rows until the next refresh.
        mDatas.clear();
        if (list!=null){
            mDatas.addAll(list);
            // Adapter is recreated instead of notified, resetting the list's scroll position.
            initAdapter(mDatas);
        }
    }

    /**
     * 解析聊天会话数据, 初始化会话列表
     */
    private void parserMessage() {
        mPresenter.getChatMsg();
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter();
    }
}
