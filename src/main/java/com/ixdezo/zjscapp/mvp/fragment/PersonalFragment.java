/*
 * Shows the signed-in user's profile page: three animated header waves, the avatar and display
 * name, and a menu of entries that each open another screen. Once the view exists the presenter is
 * asked for the profile. Its answer is cached in personalInfoBean, fills the header, posts an
 * unread-message event and starts an area-name lookup whose result is kept for the QR-code dialog.
 * Circle creation and logout go through the presenter and come back through the view callbacks
 * further down. A scan result comes back through onActivityResult and goes to a circle invite, a
 * friend profile or a web page, and the waves animate only between onResume and onPause.
 */
package com.ixdezo.zjscapp.mvp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdezo.zjscapp.AppConstant;
import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxFragment;
import com.ixdezo.zjscapp.bean.PersonalInfoBean;
import com.ixdezo.zjscapp.mvp.application.activity.ApplicationActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.CreateCircleActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleScanResultActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.InviteJoinCircleActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.NewFriendInfoActivity;
import com.ixdezo.zjscapp.mvp.contract.MineFragmentContract;
import com.ixdezo.zjscapp.mvp.mine.MineFragmentPresenter;
import com.ixdezo.zjscapp.ui.AboutUsActivity;
import com.ixdezo.zjscapp.ui.LoginActivity;
import com.ixdezo.zjscapp.ui.MyIntegralActivity;
import com.ixdezo.zjscapp.ui.ScanActivity;
import com.ixdezo.zjscapp.ui.SimpleWebActivity;
import com.ixdezo.zjscapp.ui.personal.AccountSecurityActivity;
import com.ixdezo.zjscapp.ui.personal.InviteFriendActivity;
import com.ixdezo.zjscapp.ui.personal.CommonSettingActivity;
import com.ixdezo.zjscapp.ui.personal.MessageNotifySettingActivity;
import com.ixdezo.zjscapp.ui.personal.MyPayActivity;
import com.ixdezo.zjscapp.ui.personal.PersonalInfoActivity;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.DialogUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.CommonItem;
import com.ixdezo.zjscapp.widget.waveview.HeaderWaveHelper;
import com.ixdezo.zjscapp.widget.waveview.HeaderWaveView;

/**
 * mPresenter is used without null checks from onViewCreated onward, both in getPersonalInfo and in
 * the click handlers, so it must be in place by then.
 */
public class PersonalFragment extends BaseRxFragment<MineFragmentPresenter>
        implements MineFragmentContract.MineFragmentView {

    @BindView(R.id.sdf_personal_photo)
    SimpleDraweeView sdf_personal_photo;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    /**
     * Besides being a menu entry, this item's right-hand text is where the invite code from
     * onInviteCode is kept, and the invite click reads it back from there.
     */
    @BindView(R.id.item_invite_friend)
    CommonItem inviteItem;

    @BindView(R.id.waveview)
    HeaderWaveView waveView;
    @BindView(R.id.waveview2)
    HeaderWaveView waveView2;
    @BindView(R.id.waveview3)
    HeaderWaveView waveView3;
    /**
     * There is one helper per wave view. All three share the same begin and end colours and are
     * always started and cancelled together.
     */
    private HeaderWaveHelper mHeaderWaveHelper;
    private HeaderWaveHelper mHeaderWaveHelper2;
    private HeaderWaveHelper mHeaderWaveHelper3;

    /**
     * Tags the ScanActivity launch so that onActivityResult can tell its answer apart.
     */
    private static final int REQUEST_CODE_SCAN = 101;

    /**
     * Starts empty so the QR dialog can open before the area lookup answers; onGetAreaNameResult
     * replaces it.
     */
    private String areaName = "";
    /**
     * Holds the last non-null profile received. It stays null until the first onGetPersonalInfo
     * with data, and while it is null the QR-code entry does nothing.
     */
    PersonalInfoBean personalInfoBean;

    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    /**
     * The helpers are created here, and onResume and onPause call them without null checks, so
     * this must run before the fragment first resumes.
     */
    @Override
    protected void initView() {
        mHeaderWaveHelper = new HeaderWaveHelper(waveView,getResources().getColor(R.color.personal_wave_begin)
                ,getResources().getColor(R.color.personal_wave_end));
        mHeaderWaveHelper2 = new HeaderWaveHelper(waveView2,getResources().getColor(R.color.personal_wave_begin)
                ,getResources().getColor(R.color.personal_wave_end));
        mHeaderWaveHelper3 = new HeaderWaveHelper(waveView3,getResources().getColor(R.color.personal_wave_begin)
                ,getResources().getColor(R.color.personal_wave_end));
    }

    /**
     * This is the single handler for every entry listed in the annotation. A new entry only reacts
     * if its id is added both to the annotation and to the switch.
     */
    @OnClick({R.id.item_qrCode, R.id.sdf_personal_photo, R.id.item_create_shopCircle, R.id.item_find_friend,
            R.id.item_scan, R.id.item_myintegral, R.id.item_myapplication, R.id.item_my_pay, R.id.item_invite_friend,
            R.id.item_account_safety, R.id.item_about, R.id.item_notify_setting, R.id.item_common_setting, R.id.btn_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_qrCode:
                // A tap that comes before the profile has arrived is ignored without any message.
                if (personalInfoBean == null) {
                    break;
                }
                // The QR payload is AppConstant.URL_ADD_FRIEND followed by the user id.
                // onActivityResult strips that same prefix when such a code is scanned, so the two
                // places must change together.
                DialogUtils.showQrCodeDialog(getActivity(),
                        AppConstant.URL_ADD_FRIEND + personalInfoBean.getId(), personalInfoBean, areaName);
                break;
            case R.id.sdf_personal_photo:
                commonStartActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                break;
            // Circle creation is not opened directly. The presenter checks first and answers
            // through onCheckCreateCircleResult.
            case R.id.item_create_shopCircle:
                //创建圈子
                mPresenter.checkCreateCircle();
                break;
            case R.id.item_find_friend:
                //查找朋友
                Intent intent = new Intent(getActivity(), InviteJoinCircleActivity.class);
                // The circle-invite screen is reused here, with find_friend set to true.
                intent.putExtra("find_friend", true);
                commonStartActivity(intent);

                break;
            case R.id.item_scan:
                //扫一扫
                startScan();
                break;
            case R.id.item_myintegral:
                //我的积分
                commonStartActivity(new Intent(getActivity(), MyIntegralActivity.class));
                break;
            case R.id.item_myapplication:
                //我的应用
                commonStartActivity(new Intent(getActivity(), ApplicationActivity.class));
                break;
            case R.id.item_my_pay:
                //我的支付
                commonStartActivity(new Intent(getActivity(), MyPayActivity.class));
                break;
            case R.id.item_invite_friend:
                //邀请好友
                Intent inviteIntent = new Intent(getActivity(), InviteFriendActivity.class);
                // The code is only passed once one has been shown. Before onInviteCode runs, or if
                // it set empty text, the activity starts without the extra.
                if (!TextUtils.isEmpty(inviteItem.getRightText())) {
                    inviteIntent.putExtra("invite_code", inviteItem.getRightText());
                }

                commonStartActivity(inviteIntent);
                break;
            case R.id.item_account_safety:
                //帐号安全
                commonStartActivity(new Intent(getActivity(), AccountSecurityActivity.class));
                break;
            case R.id.item_about:
                //关于
                commonStartActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.item_notify_setting:
                //消息通知设置
                commonStartActivity(new Intent(getActivity(), MessageNotifySettingActivity.class));
                break;
            case R.id.item_common_setting:
                //通用设置
                commonStartActivity(new Intent(getActivity(), CommonSettingActivity.class));
                break;
            case R.id.btn_exit:
                //退出登录
                DialogUtils.showConfirmDialog(getActivity(), getString(R.string.confirm_exit), new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the dialog's confirm click gets here. The progress shown now is
                        // hidden by whichever of onExitAccountSuccess or onExitAccountFailed the
                        // presenter calls.
                        showProgress();
                        mPresenter.exitAccount();
                    }
                });

                break;
        }
    }

    private void startScan() {
        // The launch is for a result, so the decoded text returns to onActivityResult under
        // REQUEST_CODE_SCAN.
        Intent intent = new Intent(getActivity(), ScanActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarted on every resume and paired with the cancels in onPause, so the waves do not
        // run while the page is hidden.
        mHeaderWaveHelper.start();
        mHeaderWaveHelper2.start();
        mHeaderWaveHelper3.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mHeaderWaveHelper.cancel();
        mHeaderWaveHelper2.cancel();
        mHeaderWaveHelper3.cancel();
    }

    @Override
    protected MineFragmentPresenter createPresenter() {
        return new MineFragmentPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The profile is fetched once per view creation, not on every resume. Later refreshes
        // arrive through the event_refresh_personal_info event.
        mPresenter.getPersonalInfo();

    }

    @Override
    public void onFirstUserVisible() {

    }

    @Override
    public void onInviteCode(String code) {
        // The code is stored only as the invite item's visible text; no field keeps it.
        inviteItem.setRightText(code);
    }

    @Override
    public void onGetAreaNameResult(String result) {
        areaName = result;
    }

    @Override
    public void onGetPersonalInfo(PersonalInfoBean personalInfoBean) {
        // A null argument is ignored and the previous header stays. Each non-null call posts the
        // unread-message event and requests the area name again. The display name falls back to
        // the username when the nickname is empty: a nickname of "" and a username of "abc" shows
        // "abc".
        if (personalInfoBean != null) {
            this.personalInfoBean = personalInfoBean;
            tv_nickname.setText(TextUtils.isEmpty(personalInfoBean.getNickName()) ?
                    personalInfoBean.getUsername() : personalInfoBean.getNickName());
            sdf_personal_photo.setImageURI(ImageUtils.getProtraitUrl(personalInfoBean.getAvatar()));

            //发送事件以获取未读消息
            new UIEvent("event_get_msg_read").post();

            mPresenter.getAreaNameById(personalInfoBean.getNowArea());
        }
    }

    @Override
    public void onUiEvent(UIEvent uiEvent) {
        super.onUiEvent(uiEvent);
        switch (uiEvent.getEvent()) {
            case "event_refresh_personal_info":
                //刷新个人信息
                onGetPersonalInfo(CustomApplication.personalInfoBean);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK answers are handled, so a cancelled scan does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN:
                    String scanResultUrl = data.getStringExtra("scan_result");
                    // A circle invite (InviteCircleMemberActivity's QR) opens the invite page.
                    if (scanResultUrl != null && scanResultUrl.contains("/circle/front/share/jc-tip?circleId=")) {
                        android.net.Uri invite = android.net.Uri.parse(scanResultUrl);
                        commonStartActivity(new Intent(getActivity(), CircleScanResultActivity.class)
                                .putExtra(CircleScanResultActivity.CIRCLE_ID, invite.getQueryParameter("circleId"))
                                .putExtra(CircleScanResultActivity.USER_ID, invite.getQueryParameter("accId")));
                        break;
                    }
                    // A friend's card (the Me QR code) opens that user's profile.
                    if (scanResultUrl != null && scanResultUrl.startsWith(AppConstant.URL_ADD_FRIEND)) {
                        commonStartActivity(new Intent(getActivity(), NewFriendInfoActivity.class)
                                .putExtra(NewFriendInfoActivity.FRIEND_ID, scanResultUrl.substring(AppConstant.URL_ADD_FRIEND.length()))
                                .putExtra(NewFriendInfoActivity.FROM_WHERE, NewFriendInfoActivity.FROM_QRCODE));
                        break;
                    }
                    // Any other text, null included, goes to the web screen as the URL to load.
                    Intent intent = new Intent(getActivity(), SimpleWebActivity.class);
                    intent.putExtra("from_load_url", scanResultUrl);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public void onCheckCreateCircleResult(boolean result, String reason) {
        // When the check passes, the create screen opens; otherwise the reason text from the
        // presenter is shown as a toast.
        if (result) {
            commonStartActivity(new Intent(getActivity(), CreateCircleActivity.class));
        } else {
            UiUtil.showToast(reason);
        }
    }

    @Override
    public void onExitAccountSuccess() {
        hideProgress();
        // The cached profile and the stored login are cleared before the login screen opens and
        // the host activity finishes.
        CustomApplication.personalInfoBean = null;
        Config.clearLoginCache();
        commonStartActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }

    @Override
    public void onExitAccountFailed() {
        // Failure takes exactly the same path as success, so the user ends up signed out locally
        // either way.
        hideProgress();
        CustomApplication.personalInfoBean = null;
        Config.clearLoginCache();
        commonStartActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }
}
