/*
 * Shows the chat for one circle topic under a header with the topic's details. initView adds a
 * ChatFragment for the topic ID and wires it to the input view and the circle ID. It then attaches
 * a hand-built presenter and requests the topic detail, which fills the title and description in
 * onGetTopicDetail. Both that reply and the close event posted by TopicDetailActivity show or hide
 * myChatView, and a delete event closes the screen.
 */
package com.ixdezo.zjscapp.mvp.chat;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.mvp.chat.contract.TopicDetailContract;
import com.ixdezo.zjscapp.mvp.chat.module.CirTopicBean;
import com.ixdezo.zjscapp.mvp.chat.module.TopicDetailModule;
import com.ixdezo.zjscapp.mvp.chat.presenter.TopicDetailPresenter;
import com.ixdezo.zjscapp.ui.application.BaseChatActivity;
import com.ixdezo.zjscapp.ui.application.fragment.ChatFragment;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.widget.AutoTextView;
import com.ixdezo.zjscapp.widget.chat.MyChatView;

public class TopicChatActivity extends BaseChatActivity implements TopicDetailContract.ITopicDetailView {

    private String circleId = "";

    private String topicId = "";

    private TopicDetailPresenter topicDetailPresenter;

    private String text = "张三：今天是周五，大家开始汇报工作吧。请注意汇报的格式不要填错，填错要扣工资的哦。" +
            "填错要扣工资的哦。填错要扣工资的哦。填错要扣工资的哦。填错要扣工资的哦。填错要扣工资的哦。" +
            "填错要扣工资的哦。填错要扣工资的哦。";

    @BindView(R.id.myChatView)
    MyChatView myChatView;

    @BindView(R.id.layout_topic_top)
    View layout_topic_top;

    @BindView(R.id.atv_topic_content)
    AutoTextView tv_topic_content;

    @BindView(R.id.sdf_topic_owner_photo)
    SimpleDraweeView sdf_topic_owner_photo;

    @BindView(R.id.tv_more)
    TextView tv_more;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_chat;
    }

    @Override
    protected void initView() {
        Intent fromIntent = getIntent();
        circleId = fromIntent.getStringExtra("circleId");
        topicId = fromIntent.getStringExtra("topic_id");

        // The fragment gets the circle ID and chat view before the transaction is committed, so it
        // has them once it is attached.
        chatFragment = ChatFragment.newInstance(topicId, ChatFragment.TYPE_TOPIC);
        chatFragment.setCircleId(circleId);
        chatFragment.setChatView(myChatView);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.frameLayout, chatFragment).commit();
        topicDetailPresenter = new TopicDetailPresenter();
        topicDetailPresenter.attachView(this);
        // showProgress and hideProgress are empty in this class, so these calls change nothing on
        // screen.
        showProgress();
        topicDetailPresenter.getTopicDetail(topicId);
    }

    @OnClick({R.id.iv_title_right, R.id.tv_more, R.id.iv_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // Hides the topic header; nothing in this class makes it visible again.
                gone(layout_topic_top);
                break;
            case R.id.tv_more:
            case R.id.iv_title_right:
                goTopicDetail();
                break;

        }
    }

    @Override
    public void onGetTopicDetail(TopicDetailModule.DataBean topicDetail) {
        // A missing detail or topic closes the chat screen at once.
        if (topicDetail == null || topicDetail.getCirTopic() == null) {
            finish();
            return;
        }
        hideProgress();
        CirTopicBean cirTopicBean = topicDetail.getCirTopic();
        setTitleCenter(getString(R.string.title_topic_chat, cirTopicBean.getName()));
        tv_topic_content.setAutoText(cirTopicBean.getDescription());
        // A topic that is already over hides myChatView, the same view the close event toggles.
        if (topicDetail.getCirTopic().isOver()) {
            //话题已关闭
            myChatView.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty: this screen neither deletes nor updates topics and only fulfils the view
     * contract.
     */
    @Override
    public void onDeleteTopic(boolean result, String reason) {

    }

    @Override
    public void onUpdateTopic(boolean result) {

    }

    /**
     * Errors are ignored, so a failed detail request leaves the header as laid out.
     */
    @Override
    public void showError(String message) {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    /**
     * The detail screen reads the same "circleId" and "topic_id" extras that this screen was
     * started with.
     */
    private void goTopicDetail() {
        Intent intent = new Intent(this, TopicDetailActivity.class);
        intent.putExtra("circleId", circleId);
        intent.putExtra("topic_id", topicId);
        commonStartActivity(intent);
    }

    @Override
    public void onUiEvent(UIEvent uiEvent) {
        super.onUiEvent(uiEvent);
        switch (uiEvent.getEvent()) {
            case "event_delete_topic_refresh_list":
                finish();
                break;
            case "event_close_topic_success":
                // TopicDetailActivity puts its over checkbox state under "close"; if the key is
                // missing, true is used and the chat view is hidden.
                boolean state = uiEvent.getBundle().getBoolean("close", true);
                myChatView.setVisibility(state ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
