/*
 * Shows the invitation page reached from a scanned circle code. circleId and userId come from the
 * intent and drive two independent presenter requests. getInfoDataSuccess switches between the
 * member and non-member layouts and fills in the inviter and circle text, remembering role and
 * circleName for the navigation buttons. verification stores the circle's join policy, which the
 * join button reads when tapped.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.bean.CircleInvitePageBean;
import com.ixdezo.zjscapp.mvp.circle.contract.CircleScanResultContract;
import com.ixdezo.zjscapp.mvp.circle.module.VerificationJoinCricle;
import com.ixdezo.zjscapp.mvp.circle.presenter.CircleScanResultPresenter;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;

/**
 * description ：二维码扫描页面
 */
public class CircleScanResultActivity extends BaseRxActivity<CircleScanResultPresenter>
        implements CircleScanResultContract.CircleScanResultView {
    @BindView(R.id.tv_invite_nickName)
    TextView tv_invite_nickName;
    @BindView(R.id.tv_circle_name)
    TextView tv_circle_name;
    @BindView(R.id.tv_circle_name1)
    TextView tv_circle_name1;
    @BindView(R.id.tv_circle_scene)
    TextView tv_circle_scene;
    @BindView(R.id.tv_circle_introduce)
    TextView tv_circle_introduce;
    @BindView(R.id.ll_is_member)
    LinearLayout ll_is_member;
    @BindView(R.id.ll_no_member)
    LinearLayout ll_no_member;
    @BindView(R.id.tv_circle_name2)
    TextView tv_circle_name2;
    @BindView(R.id.tv_join_circle)
    TextView tv_join_circle;

    private String circleId;
    private String userId;
    private String circleName = "";
    private String role;
    /**
     * Intent keys for the incoming ids. CIRCLE_ID is also reused when passing the circle on to the
     * detail and member screens.
     */
    public static final String USER_ID = "user_id";
    public static final String CIRCLE_ID = "circleId";
    /**
     * Join policy. It stays 3 until verification replies, and 3 falls into the default branch of
     * onClick, which joins directly.
     */
    private int circleIsApply = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_scan_result;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, so both ids can be null when they are
        // sent to the presenter.
        if (intent != null) {
            circleId = intent.getStringExtra(CIRCLE_ID);
            userId = intent.getStringExtra(USER_ID);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The two requests are issued back to back and answered independently. A join tap before
        // verification arrives therefore still uses the default policy.
        mPresenter.getInfoData(circleId, userId);
        mPresenter.verificationCircle(circleId);
    }

    /**
     * Non-member layout: the join button and its block are visible, and the member block is
     * hidden.
     */
    private void initPageNoMember() {
        visible(ll_no_member, tv_join_circle);
        gone(ll_is_member);
    }

    /**
     * Member layout: the opposite of initPageNoMember, with the join button hidden.
     */
    private void initPageIsMember() {
        gone(ll_no_member, tv_join_circle);
        visible(ll_is_member);
    }

    @OnClick({R.id.tv_join_circle, R.id.tv_my_circle_member, R.id.tv_to_my_circle_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_join_circle:
                // 0 blocks joining with a toast, 1 joins directly, 2 sends an application, and any
                // other value joins directly.
                switch (circleIsApply) {
                    //不允许加入
                    case 0:
                        UiUtil.showToast("此商圈禁止加入");
                        break;
                    //可以直接加入
                    case 1:
                        mPresenter.joinCircle(circleId);
                        break;
                    //可以申请加入
                    case 2:
                        mPresenter.applyJoinCircle(circleId);
                        break;
                    default:
                        mPresenter.joinCircle(circleId);
                        break;
                }
                break;
            case R.id.tv_to_my_circle_detail:
                Intent intent = new Intent(this, MyCircleDetailActivity.class);
                intent.putExtra(CIRCLE_ID, circleId);
                intent.putExtra("circleName", circleName);
                commonStartActivity(intent);
                // Closing after the start keeps this result page out of the back stack.
                finish();
                break;
            case R.id.tv_my_circle_member:
                Intent intent1 = new Intent(this, CircleMemberActivity.class);
                intent1.putExtra(CIRCLE_ID, circleId);
                // role is set only when getInfoDataSuccess found a member, so otherwise null is
                // passed.
                intent1.putExtra(CircleMemberActivity.ADMIN_MEMBER, role);
                commonStartActivity(intent1);
                finish();
                break;
        }
    }

    @Override
    public void getInfoDataSuccess(CircleInvitePageBean circleInvitePageBean) {
        CircleInvitePageBean.MemberBean member = circleInvitePageBean.getMember();
        // A non-null member selects the member layout. A null member shows the join option.
        if (member != null) {
            role = member.getRole();
            initPageIsMember();
        } else {
            initPageNoMember();
        }
        CircleInvitePageBean.InvitorBean invitor = circleInvitePageBean.getInvitor();
        if (invitor != null) {
            // The nickname is taken from invitor, not from member.
            tv_invite_nickName.setText(invitor.getNickName());
        }
        CircleInvitePageBean.CircleBean circle = circleInvitePageBean.getCircle();
        if (circle != null) {
            // Kept so the detail-screen button can forward the name as "circleName".
            circleName = circle.getCircleName();
            tv_circle_name.setText(circleName);
            tv_circle_name1.setText(circleName);
            tv_circle_name2.setText(circleName);
            // The scene id is shown as it arrives, not mapped to a name.
            tv_circle_scene.setText(circle.getScenesId());
            tv_circle_introduce.setText(circle.getCircleIntroduction());
        }
    }

    @Override
    public void joinCircleSuccess(String tip) {
        UiUtil.showToast(tip);
        // Posts a UIEvent named event_join_new_circle before closing.
        new UIEvent("event_join_new_circle").post();
        finish();
    }

    @Override
    public void verification(VerificationJoinCricle circleIsApply) {
        // Overwrites the default policy with the server's value.
        this.circleIsApply = circleIsApply.getMemberJoinCircle();

    }

    @Override
    public void fail() {
        UiUtil.showToast(R.string.net_error);
        finish();
    }

    @Override
    protected CircleScanResultPresenter createPresenter() {
        return new CircleScanResultPresenter();
    }
}
