/*
 * Shows one topic's details and lets managers change it. initView asks the presenter for the
 * detail, and onGetTopicDetail stores it and fills the views. The permission, close, history and
 * delete rows are revealed only to circle managers, as judged by Config, or to the topic's
 * creator. Toggling pin or close, or returning from the permission screen, sends all editable
 * fields at once through updateTopic, built from the loaded topic plus the current checkbox and
 * role state. A successful update posts UI events, including the close state that
 * TopicChatActivity listens for, and a successful delete closes the screen.
 */
package com.ixdezo.zjscapp.mvp.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.mvp.chat.contract.TopicDetailContract;
import com.ixdezo.zjscapp.mvp.chat.module.CirTopicBean;
import com.ixdezo.zjscapp.mvp.chat.module.TopicDetailModule;
import com.ixdezo.zjscapp.mvp.chat.presenter.TopicDetailPresenter;
import com.ixdezo.zjscapp.mvp.circle.module.CircleMember;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.DialogUtils;
import com.ixdezo.zjscapp.utils.FormatUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.CommonItem;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子话题详情
 */
public class TopicDetailActivity extends BaseRxActivity<TopicDetailPresenter> implements TopicDetailContract.ITopicDetailView {

    private String circleId;
    private String topicId;
    /**
     * Visibility code sent with updates: "1" for the whole circle and "0" for chosen members. It
     * takes the server's value once the detail loads.
     */
    private String role = "";

    /**
     * Both stay null until onGetTopicDetail; updateTopic reads cirTopicBean and onActivityResult
     * writes to topicDetail, so neither may run earlier.
     */
    TopicDetailModule.DataBean topicDetail;
    CirTopicBean cirTopicBean;

    @BindView(R.id.tv_topic_title)
    TextView tv_topic_title;
    @BindView(R.id.tv_topic_owner)
    TextView tv_topic_owner;
    @BindView(R.id.tv_topic_create_time)
    TextView tv_topic_create_time;
    @BindView(R.id.tv_topic_introduce)
    TextView tv_topic_introduce;
    @BindView(R.id.cb_stick)
    CheckBox cb_stick;
    @BindView(R.id.item_permission)
    CommonItem item_permission;
    @BindView(R.id.cb_over)
    CheckBox cb_over;
    @BindView(R.id.tv_delete_topic)
    TextView tv_delete_topic;
    @BindView(R.id.tv_close_state)
    TextView tv_close_state;
    @BindView(R.id.rl_permission)
    RelativeLayout rl_permission;
    @BindView(R.id.rl_over)
    RelativeLayout rl_over;
    @BindView(R.id.item_chat_history)
    CommonItem item_chat_history;
    @BindView(R.id.sdf_topic_photo)
    SimpleDraweeView sdf_topic_photo;

    /**
     * Invite IDs from the permission screen; once set, they are sent with every later update.
     */
    private String inviteMembersIds = "";
    private static final int REQUEST_CODE_PERMISSION_SETTING = 2;

    /**
     * Set only when the close checkbox is toggled and cleared after a successful update, so the
     * close event is posted for that change.
     */
    private boolean isChangeCloseState = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void initView() {
        circleId = getIntent().getStringExtra("circleId");
        topicId = getIntent().getStringExtra("topic_id");
        showProgress();
        mPresenter.getTopicDetail(topicId);
    }

    @OnClick({R.id.cb_stick, R.id.item_permission, R.id.cb_over, R.id.item_chat_history, R.id.tv_delete_topic})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete_topic:
                deleteTopic();
                break;
            case R.id.item_chat_history:
                Intent chatHistoryIntent = new Intent(this, ChatHistoryActivity.class);
                chatHistoryIntent.putExtra("circleId", circleId);
                chatHistoryIntent.putExtra("topic_id", topicId);
                commonStartActivity(chatHistoryIntent);
                break;
            case R.id.cb_over:
                isChangeCloseState = true;
                // The label follows the checkbox at once; onUpdateTopic does not change it back if
                // the server call fails.
                tv_close_state.setText(cb_over.isChecked() ? R.string.over : R.string.open);
                updateTopic();
                break;
            case R.id.cb_stick:
                updateTopic();
                break;
            case R.id.item_permission:
                Intent intent = new Intent(this, TopicPermissionSettingActivity.class);
                intent.putExtra("circleId", circleId);
                // The current visible members are passed so the permission screen can start from
                // them; none are passed when the list is empty.
                if (topicDetail != null && topicDetail.getMemberList() != null && topicDetail.getMemberList().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("original_members", (Serializable) topicDetail.getMemberList());
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent, REQUEST_CODE_PERMISSION_SETTING);
                break;
        }
    }

    private void deleteTopic() {
        DialogUtils.showConfirmDialog(this, getString(R.string.delete_topic_tip), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only after the user confirms the dialog; the outcome arrives in
                // onDeleteTopic.
                mPresenter.deleteTopic(topicId, circleId);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result is handled, and data is expected to be non-null then; a
        // cancelled permission screen changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_SETTING:
                    // A non-empty "invite_ids" means visibility is limited to chosen members (role
                    // "0"); anything else means the whole circle (role "1"). In both cases the
                    // change is saved at once through updateTopic.
                    if (data.getExtras() != null && !TextUtils.isEmpty(data.getExtras().getString("invite_ids"))) {
                        role = "0";//设置可见成员
                        item_permission.setRightText(getString(R.string.role_members));
                        inviteMembersIds = data.getExtras().getString("invite_ids", "");
                        //可见人员
                        List<CircleMember.ListBean> listBeanList = (List<CircleMember.ListBean>) data.getExtras().getSerializable(MemberListActivity.SELECT_RESULT);
                        if (listBeanList != null && listBeanList.size() > 0) {
                            // Storing the new list means the next visit to the permission screen
                            // starts from this selection.
                            topicDetail.setMemberList(listBeanList);
                        }
                        LogUtils.i("邀请的成员id : " + inviteMembersIds);
                    } else {
                        role = "1";//全圈可见
                        item_permission.setRightText(getString(R.string.role_public));
                    }
                    updateTopic();
                    break;
            }
        }
    }

    private void updateTopic() {
        // Name and description go unchanged from the loaded topic; pin and over are sent as "1" or
        // "0" from the checkboxes, together with the current role and invite IDs.
        mPresenter.updateTopicInfo(topicId, circleId,
                cirTopicBean.getName(), cirTopicBean.getDescription(), cb_stick.isChecked() ? "1" : "0", role, cb_over.isChecked() ? "1" : "0", inviteMembersIds);
    }

    @Override
    protected TopicDetailPresenter createPresenter() {
        return new TopicDetailPresenter();
    }

    @Override
    public void onGetTopicDetail(TopicDetailModule.DataBean topicDetail) {
        hideProgress();
        // A missing detail shows a network-error toast and closes the screen.
        if (topicDetail == null || topicDetail.getCirTopic() == null) {
            UiUtil.showToast(R.string.net_error);
            finish();
            return;
        }
        this.topicDetail = topicDetail;
        cirTopicBean = topicDetail.getCirTopic();
        // The management rows stay as laid out unless Config.isCircleOrMaster accepts the user's
        // role or the user created the topic.
        if (Config.isCircleOrMaster(topicDetail.getUserRole())|| TextUtils.equals(cirTopicBean.getCreateUser(),Config.getUserId())) {
            visible(rl_permission, rl_over, item_permission, item_chat_history, tv_delete_topic);
        }
        if (cirTopicBean != null) {
            tv_topic_title.setText(getString(R.string.title_topic_chat, cirTopicBean.getName()));
            tv_topic_owner.setText(getString(R.string.topic_create_person, cirTopicBean.getNickName()));
            tv_topic_create_time.setText(FormatUtils.longToDateCommen(cirTopicBean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            // Only topType "1" counts as pinned; any other value leaves the box unchecked.
            cb_stick.setChecked("1".equals(cirTopicBean.getTopType()));
            cb_over.setChecked(cirTopicBean.isOver());
            tv_close_state.setText(cirTopicBean.isOver() ? R.string.over : R.string.open);
            // Only role "1" shows as public; any other value, including null, shows as limited to
            // members.
            if ("1".equals(cirTopicBean.getRole())) {
                item_permission.setRightText(getString(R.string.role_public));
            } else {
                item_permission.setRightText(getString(R.string.role_members));
            }
            tv_topic_introduce.setText(cirTopicBean.getDescription());
            // Keeping the server's role means that checkbox-driven updates leave visibility as it
            // is.
            role = cirTopicBean.getRole();
        } else {
            UiUtil.showToast(R.string.net_error);
            finish();
            return;
        }
    }

    @Override
    public void onDeleteTopic(boolean result, String reason) {
        if (result) {
            UiUtil.showToast(R.string.delete_topic_success);
            finish();
        } else {
            // A failed delete keeps the screen open.
            UiUtil.showToast(R.string.delete_topic_failed);
        }
    }

    @Override
    public void onUpdateTopic(boolean result) {
        if (result) {
            // Every successful update posts event_update_topic_success. The close event follows
            // only after the close box was toggled and carries its checked state under "close".
            new UIEvent("event_update_topic_success").post();
            UiUtil.showToast(R.string.update_success);
            if (isChangeCloseState) {
                isChangeCloseState = false;
                new UIEvent("event_close_topic_success").putExtra("close", cb_over.isChecked()).post();
            }
        }
    }
}
