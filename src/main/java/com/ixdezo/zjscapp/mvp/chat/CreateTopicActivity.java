/*
 * Form for creating a topic in a circle: a title, a description, a stick checkbox and a
 * participation permission. Tapping the permission item opens TopicPermissionSettingActivity for a
 * result, and that result sets role and inviteMembersIds. Publishing checks the fields and then
 * sends everything to the presenter. The presenter replies through onCreateResult, which hides the
 * progress and, on success, posts an event and closes the screen.
 */
package com.ixdezo.zjscapp.mvp.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.mvp.chat.contract.CreateTopicContract;
import com.ixdezo.zjscapp.mvp.chat.presenter.CreateTopicPresenter;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.CommonItem;
import com.ixdezo.zjscapp.widget.MyEmojiEditText;

/**
 * 创建话题页面
 */

public class CreateTopicActivity extends BaseRxActivity<CreateTopicPresenter>
        implements CreateTopicContract.ICreateTopicView {
    public static final String INVITE_MEMBERS = "invite_members";
    /**
     * Extra key read from the permission screen's result; a non-empty value switches role to
     * invited members.
     */
    public static final String INVITE_IDS = "invite_ids";
    private static final int REQUEST_CODE_PERMISSION_SETTING = 2;

    /**
     * String codes passed to createTopic. The stick flag comes from the checkbox, and the over
     * state is always sent as OVER_NOTMAL on creation.
     */
    public static final String NOT_STICK = "0";//不置顶
    public static final String STICK = "1";//置顶
    public static final String OVER_NOTMAL = "0";//正常状态
    public static final String OVER_CLOSE = "1";//关闭状态

    /**
     * Sent as the role argument, and chosen in onActivityResult from whether any member ids came
     * back.
     */
    public static final String ROLE_PUBLIC = "1";//所有人
    public static final String ROLE_INVITE_MEMBER = "0";//指定成员

    @BindView(R.id.et_title)
    MyEmojiEditText et_title;

    @BindView(R.id.cb_stick)
    CheckBox cb_stick;

    @BindView(R.id.et_detail_introduce)
    EditText et_detail_introduce;

    @BindView(R.id.item_permission)
    CommonItem item_permission;
    private String circleId;

    //参与权限 1 所有人 0 指定成员
    private String role = ROLE_PUBLIC;
    //邀请的人员ids
    private String inviteMembersIds = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_topic;
    }

    @Override
    protected void initView() {
        // circleId stays null when the intent has no such extra, and it is forwarded unchanged to
        // the permission screen and to createTopic.
        if (getIntent() != null) {
            circleId = getIntent().getStringExtra("circleId");
        }
        // The label matches the default role, ROLE_PUBLIC.
        item_permission.setRightText(getString(R.string.role_public));
    }

    @OnClick({R.id.tv_title_right, R.id.item_permission})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                doPublish();
                break;
            case R.id.item_permission:
                //跳转到话题权限页面
                Intent intent = new Intent(this, TopicPermissionSettingActivity.class);
                intent.putExtra("circleId", circleId);
                startActivityForResult(intent, REQUEST_CODE_PERMISSION_SETTING);
                break;
        }
    }

    //创建新的话题
    private void doPublish() {
        String title = et_title.getText().toString().trim();
        String desc = et_detail_introduce.getText().toString().trim();
        // Title is checked before the description, so only one toast shows when both are empty;
        // whitespace-only input counts as empty after trim().
        if (TextUtils.isEmpty(title)) {
            UiUtil.showToast("请输入标题");
        } else if (TextUtils.isEmpty(desc)) {
            UiUtil.showToast("请填写详细描述");
        } else {
            // The progress shown here is hidden in onCreateResult.
            showProgress();
            mPresenter.createTopic(circleId, title, desc,
                    cb_stick.isChecked() ? STICK : NOT_STICK,
                    role, OVER_NOTMAL, inviteMembersIds);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave role and inviteMembersIds unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PERMISSION_SETTING:
                    // A missing extras bundle or an empty id string falls back to everyone.
                    if (data.getExtras() == null
                            || TextUtils.isEmpty(data.getExtras().getString(INVITE_IDS))) {
                        role = ROLE_PUBLIC;
                        item_permission.setRightText(getString(R.string.role_public));
                    } else {
                        role = ROLE_INVITE_MEMBER;
                        item_permission.setRightText(getString(R.string.role_members));
                        // Kept as the raw string from the result and sent unchanged to
                        // createTopic.
                        inviteMembersIds = data.getExtras().getString(INVITE_IDS, "");
                        LogUtils.i("邀请的成员id : " + inviteMembersIds);
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreateResult(boolean isCreateSuccess, String errorTip) {
        hideProgress();
        if (isCreateSuccess) {
            UiUtil.showToast(R.string.create_success);
            // Posts the event under this name before the screen closes.
            new UIEvent("event_create_topic_success").post();
            finish();
        } else {
            // errorTip is not shown; every failure gives the same toast.
            UiUtil.showToast(R.string.create_failed);
        }
    }

    @Override
    protected CreateTopicPresenter createPresenter() {
        return new CreateTopicPresenter();
    }
}
