/*
 * Shows one circle member's profile and lets the viewer message that member, add them as a friend
 * or delete them as a friend. initView reads the member and circle ids and asks the presenter for
 * the member. The presenter answers through success, which fills the views, stores the friend
 * state and requests the area name for the address; that name arrives later in
 * onGetAreaNameResult. Button clicks read the stored friend state to choose between chat and
 * add-friend. A confirmed delete calls the presenter, whose delFriend callback posts an event and
 * closes the screen.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.mvp.circle.contract.CircleMemberInfoContract;
import com.ixdezo.zjscapp.mvp.circle.module.CircleMember;
import com.ixdezo.zjscapp.mvp.circle.presenter.CircleMemberInfoPresenter;
import com.ixdezo.zjscapp.ui.application.SingleChatActivity;
import com.ixdezo.zjscapp.utils.DialogUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.DrawableTextView;

/**
 * 商圈成员和圈友详情统一界面
 */
public class CircleMemberInfoActivity extends BaseRxActivity<CircleMemberInfoPresenter> implements CircleMemberInfoContract.CircleMemberInfoView {
    public static final String CIRCLE_ID = "circleID";
    public static final String MEMBER_ID = "memberId";

    @BindView(R.id.sdf_friend_photo)
    SimpleDraweeView sdf_avatar;

    @BindView(R.id.tv_nickname_top)
    TextView tv_nickname_top;

    @BindView(R.id.tv_nickname)
    DrawableTextView tv_nickname;

    @BindView(R.id.tv_phone_num)
    DrawableTextView tv_phone_num;

    @BindView(R.id.tv_address)
    DrawableTextView tv_adress;

    @BindView(R.id.tv_email)
    DrawableTextView tv_email;

    @BindView(R.id.tv_send_message)
    TextView tv_send_message;

    @BindView(R.id.tv_del)
    TextView tv_del;

    @BindView(R.id.rl_editnickname)
    RelativeLayout rl_editnickname;

    private String memberId = "";
    /**
     * 是否是自己的好友 1：是好友，0：不是好友，5：未知
     */
    private String ifFriend = "";

    private String circleId = "";

    private View mViewNeedOffset;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_info_new;
    }

    @Override
    protected void initView() {
        setTitleCenter("圈友资料");
        Intent fromIntent = getIntent();
        // Extras are read only when present, so a missing id stays the empty string and is still
        // sent to the presenter.
        if (fromIntent.hasExtra(MEMBER_ID)) {
            memberId = fromIntent.getStringExtra(MEMBER_ID);
        }
        if (fromIntent.hasExtra(CIRCLE_ID)) {
            circleId = fromIntent.getStringExtra(CIRCLE_ID);
        }
        mPresenter.getMemberInfo(circleId, memberId);
    }

    @Override
    public void success(CircleMember.ListBean listBean) {
        String avatar = listBean.getMemberPhoto();
        sdf_avatar.setImageURI(ImageUtils.getDownloadUrlFromAvatar(avatar));
        // TextUtils.isEmpty covers null too, so a missing nickname or mobile shows as blank text.
        tv_nickname_top.setText(TextUtils.isEmpty(listBean.getNickName()) ? "" : listBean.getNickName());
        tv_nickname.setText(TextUtils.isEmpty(listBean.getNickName()) ? "" : listBean.getNickName());
        tv_phone_num.setText(TextUtils.isEmpty(listBean.getMemberMobile()) ? "" : listBean.getMemberMobile());
        // The member address is passed to getAreaNameById, and the resolved name is set on
        // tv_adress in onGetAreaNameResult.
        mPresenter.getAreaNameById(listBean.getMemberAddress());
        tv_email.setText("");
        // A missing friend flag is treated as "5". Every value except "1" shows only the
        // add-friend button, while "1" also reveals delete and relabels the button to send
        // message.
        ifFriend = TextUtils.isEmpty(listBean.getIfFriend()) ? "5" : listBean.getIfFriend();

        switch (ifFriend) {
            case "1":
                visible(tv_send_message);
                visible(tv_del);
                tv_send_message.setText(R.string.send_message);
                break;
            case "0":
                visible(tv_send_message);
                gone(tv_del);
                tv_send_message.setText(R.string.add_to_friend);
                break;
            case "5":
            default:
                visible(tv_send_message);
                gone(tv_del);
                tv_send_message.setText(R.string.add_to_friend);
        }
    }

    @Override
    public void fail() {

    }

    @OnClick({R.id.tv_del, R.id.tv_send_message, R.id.rl_editnickname})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_send_message:
                // "1" opens the single chat with memberId passed as friendId. Any other value
                // sends an add-friend request, including the empty string held before success has
                // run.
                switch (ifFriend) {
                    case "1":
                        Intent intent = new Intent(this, SingleChatActivity.class);
                        intent.putExtra("friendId", memberId);
                        commonStartActivity(intent);
                        break;
                    case "5":
                    case "0":
                    default:
                        mPresenter.addFriend(memberId);
                        break;
                }
                break;
            case R.id.rl_editnickname:
                UiUtil.showToast("暂无修改成员备注权限");
                break;
            case R.id.tv_del:
                // Deletion waits for the confirm dialog. The progress indicator is shown before
                // the request, and on success delFriend posts the event and finishes.
                DialogUtils.showConfirmDialog(this, getString(R.string.del_friend_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress();
                        mPresenter.delFriend(memberId);
                    }
                });
                break;
        }
    }

    @Override
    public void delFriend() {
        // Posts the "event_get_new_friend" UI event for any listeners, then closes this screen.
        new UIEvent("event_get_new_friend").post();
        finish();
    }

    @Override
    protected CircleMemberInfoPresenter createPresenter() {
        return new CircleMemberInfoPresenter();
    }

    @Override
    protected void setStatusBar() {
        mViewNeedOffset = findViewById(R.id.view_need_offset);
        StatusBarUtil.setTranslucentForImageView(this, null);
    }

    @Override
    public void onGetAreaNameResult(String result) {
        tv_adress.setText(result);
    }
}
