/*
 * Login screen offering three ways in: account and password, phone number with a verification
 * code, and QQ, WeChat or Weibo. Clicks are validated here and then handed to LoginPresenter.
 * Results come back through the LoginContract.LoginView callbacks: onLogin, onFail, onThreeLogin
 * and the verification-code callbacks. For third-party login, the click records the provider in
 * threeLoginType; onThreeLogin later receives the openId and asks the server through HttpUtils for
 * a token. With a token the user goes to MainActivity; without one, they go to an account-binding
 * screen. currentLoginWay chooses the visible input layout and which method the login button
 * calls. The screen also hides the keyboard on taps outside the focused field and warns when no
 * network is available.
 */
package com.ixdezo.zjscapp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.ixdezo.zjscapp.MainActivity;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.bean.AccountLoginResultBean;
import com.ixdezo.zjscapp.bean.ThreeLoginResultBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.contract.LoginContract;
import com.ixdezo.zjscapp.mvp.login.LoginPresenter;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.DialogUtils;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.MyCountDownTimer;
import com.ixdezo.zjscapp.utils.NetworkUtils;
import com.ixdezo.zjscapp.utils.RegularUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.InputItemView;

public class LoginActivity extends BaseRxActivity<LoginPresenter> implements LoginContract.LoginView {

    @BindView(R.id.iv_login_way)
    ImageView iv_login_way;
    @BindView(R.id.input_account)
    InputItemView input_account;
    @BindView(R.id.input_password)
    InputItemView input_password;

    @BindView(R.id.input_phone)
    InputItemView input_phone;
    @BindView(R.id.input_verify_code)
    InputItemView input_verify_code;
    @BindView(R.id.tv_send_verify_code)
    TextView tv_send_verify_code;

    @BindView(R.id.layout_login_by_account)
    View layout_login_by_account;
    @BindView(R.id.layout_login_by_phone)
    View layout_login_by_phone;
    /**
     * 倒计时timer
     */
    private MyCountDownTimer countDownTimer;

    /**
     * Obtained in initView. It is passed to each third-party login call and receives activity
     * results in onActivityResult.
     */
    private UMShareAPI mShareAPI;

    @BindView(R.id.tv_login_by_another)
    TextView tv_login_by_another;

    /**
     * 手机号码登录：1
     * 账户登录：2
     */
    public static final int LOGIN_WAY_PHONE = 1;
    /**
     * These two values are the only ones switchLoginWay assigns to currentLoginWay, and
     * initLoginWay has a case for each.
     */
    public static final int LOGIN_WAY_ACCOUNT = 2;

    /**
     * 默认登录方式：账户登录
     */
    private int currentLoginWay = LOGIN_WAY_ACCOUNT;
    /**
     * 第三方登录类型
     */
    private String threeLoginType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Applies the default account layout before the saved username is prefilled.
        initLoginWay();

        mShareAPI = UMShareAPI.get(this);

        String account = Config.getString("username");
        // The field is filled only when a non-empty "username" is stored in Config.
        if (!TextUtils.isEmpty(account)) {
            input_account.setEditTextString(account);
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onLogin() {
        onLoginSuccess();
    }

    /**
     * Shared by onLogin and the third-party token path. The progress dialog is dismissed and a
     * toast shown before the new task replaces this one.
     */
    private void onLoginSuccess() {
        hideProgress();
        UiUtil.showToast(R.string.login_success);
        Intent intent = new Intent(this, MainActivity.class);
        //在新任务中打开主页，并清空当前任务中已有的Activity
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        commonStartActivity(intent);
        finish();
    }

    @Override
    public void onFail(String msg) {
        hideProgress();
        UiUtil.showToast(msg);
    }

    @OnClick({R.id.tv_send_verify_code, R.id.tv_title_right, R.id.tv_login, R.id.tv_forget_passWord, R.id.tv_login_by_another,
            R.id.iv_qq_login, R.id.iv_wechat_login, R.id.iv_sina_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_verify_code://获取验证码
                verifyAndStartCountDown();
                break;
            case R.id.tv_forget_passWord://忘记密码
                commonStartActivity(new Intent(this, FindPasswordActivity.class));
                break;
            case R.id.tv_login://登录
                // Any value other than LOGIN_WAY_ACCOUNT is treated as phone login.
                if (currentLoginWay == LOGIN_WAY_ACCOUNT) {
                    loginByAccount();
                } else {
                    loginByPhone();
                }
                break;
            case R.id.tv_login_by_another://其他方式登录
                switchLoginWay();
                break;
            // Each provider click sets threeLoginType before calling the presenter. onThreeLogin
            // later reads it both as the server's type parameter and as the openType extra, so it
            // must match the provider that produced the openId.
            case R.id.iv_qq_login://QQ登录
                threeLoginType = "qq";
                mPresenter.loginByQQ(this, mShareAPI);
                break;
            case R.id.iv_wechat_login://微信登录
                threeLoginType = "wechat";
                mPresenter.loginByWechat(this, mShareAPI);
                break;
            case R.id.iv_sina_login://微博登录
                threeLoginType = "sina_weibo";
                mPresenter.loginByWeibo(this, mShareAPI);
                break;
            //注册
            case R.id.tv_title_right:
                commonStartActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    @Override
    public void onThreeLogin(final String openId) {
        showProgress(R.string.login_ing);
        // On a response, a parsed result with a non-null token has its access_token stored as the
        // session before onLoginSuccess. An unparsable response or a missing token opens
        // BindQuickLoginActivity with the openId and provider type, and this activity stays open.
        HttpUtils.getUserIdByThreeId(openId, threeLoginType, new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                LogUtils.i(threeLoginType + "  2.15根据第三方openId获取用户id结果：" + response);

                ThreeLoginResultBean resultBean = GsonUtils.parseJsonWithGson(response, ThreeLoginResultBean.class);
                if (resultBean != null && resultBean.getToken() != null) {
                    //登录成功
                    AccountLoginResultBean bean = resultBean.getToken();

                    Config.setSession(bean.getAccess_token());

                    onLoginSuccess();

                } else {
                    //绑定账号，一键登录
                    Intent intent = new Intent(LoginActivity.this, BindQuickLoginActivity.class);
                    intent.putExtra("openId", openId);
                    intent.putExtra("openType", threeLoginType);
                    commonStartActivity(intent);
                }
            }
        });
    }

    /**
     * 获取验证码成功
     */
    @Override
    public void onGetVerifyCodeSuccess() {
        UiUtil.showToast(R.string.get_success);

        //开启倒计时
        countDownTimer = new MyCountDownTimer(60 * 1000, 1000, tv_send_verify_code);
        tv_send_verify_code.setEnabled(false);
        countDownTimer.start();
    }

    /**
     * 获取验证码失败
     */
    @Override
    public void onGetVerifyCodeFailed(String msg) {
        // Re-enables the button and restores the label that verifyAndStartCountDown replaced with
        // the sending text.
        tv_send_verify_code.setEnabled(true);
        tv_send_verify_code.setText(R.string.send_verification_code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the result of the provider's login screen to complete the third-party
        // authorization.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 输入手机号码
     */
    private void verifyAndStartCountDown() {
        // The phone number must pass the simple mobile check before any request is sent. After the
        // request, the button stays disabled until one of the verification-code callbacks runs,
        // which blocks repeated taps from sending duplicate requests.
        if (!RegularUtils.isMobileSimple(input_phone.getEditTextString())) {
            UiUtil.showToast(getString(R.string.please_input_right_phone));
            return;
        }

        mPresenter.getVerifyCode(input_phone.getEditTextString(), "login");
        tv_send_verify_code.setEnabled(false);
        tv_send_verify_code.setText(R.string.sending);
    }

    /**
     * 账号密码登录
     */
    private void loginByAccount() {
        String account = input_account.getEditTextString();
        String password = input_password.getEditTextString();

        // Fields are checked in order, so only the first missing one is reported.
        if (TextUtils.isEmpty(account)) {
            UiUtil.showToast(R.string.input_hint_5);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            UiUtil.showToast(R.string.input_hint_6);
            return;
        }

        showProgress(R.string.login_ing);
        mPresenter.loginByAccount(input_account.getEditTextString(), input_password.getEditTextString());
    }

    /**
     * 手机号验证码登录
     */
    private void loginByPhone() {
        String phone = input_phone.getEditTextString();
        String verifyCode = input_verify_code.getEditTextString();

        // The phone number and the code format are both checked here before the presenter is
        // called.
        if (!RegularUtils.isMobileSimple(phone)) {
            UiUtil.showToast(getString(R.string.please_input_right_phone));
            return;
        }

        if (!RegularUtils.isVerifyCode(verifyCode)) {
            UiUtil.showToast(getString(R.string.input_hint_7));
            return;
        }
        mPresenter.loginByMobile(phone, verifyCode);
    }

    /**
     * 切换登录方式
     */
    private void switchLoginWay() {
        // Toggles between the two ways and then refreshes the layout to match.
        if (currentLoginWay == LOGIN_WAY_ACCOUNT) {
            currentLoginWay = LOGIN_WAY_PHONE;
        } else {
            currentLoginWay = LOGIN_WAY_ACCOUNT;
        }
        initLoginWay();
    }

    /**
     * 设置默认登录方式
     */
    private void initLoginWay() {
        // Shows one input layout and hides the other. The switch link and icon advertise the way
        // that is not currently active.
        switch (currentLoginWay) {
            case LOGIN_WAY_PHONE: {
                visible(layout_login_by_phone);
                gone(layout_login_by_account);
                tv_login_by_another.setText(R.string.other_login_way_account);
                iv_login_way.setImageResource(R.drawable.icon_account);
                break;
            }
            case LOGIN_WAY_ACCOUNT: {
                visible(layout_login_by_account);
                gone(layout_login_by_phone);
                tv_login_by_another.setText(R.string.other_login_way_phone);
                iv_login_way.setImageResource(R.drawable.icon_mobile);
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        /**
         * 网络判断
         */
        if (!NetworkUtils.isAvailable(this)) {
            DialogUtils.showTitleDialog(this, getString(R.string.no_net)
                    , null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NetworkUtils.openWirelessSettings(LoginActivity.this);
                        }
                    });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no ticks arrive after the activity is gone; it is null if no code
        // was ever requested successfully.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * 增加点击键盘外界收回键盘效果
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN can hide the keyboard, and only when the focused view is an EditText
        // and the touch falls outside it; the event then goes through normal dispatch. Other
        // actions go to the window and then to onTouchEvent, which is the same order as the
        // default Activity dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();

            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isShouldHideInput returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(ev);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent事件了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        return onTouchEvent(ev);
    }

    /**
     * 判断是否需要隐藏键盘
     */
    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {

        // Compares the touch with the field's box in window coordinates. Example: a field at left
        // 40, top 300, size 600×120 covers x 40–640 and y 300–420. A touch at (100, 500) is
        // outside, so the method returns true. The comparisons are strict, so a touch exactly on
        // the border also counts as outside. A focus that is not an EditText returns false.
        if (v != null && (v instanceof EditText)) {

            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);

            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }

        return false;
    }

    @Override
    public void onUiEvent(UIEvent event) {
        super.onUiEvent(event);
        // Only "event_register_success" closes this screen; other events are handled by the
        // superclass alone.
        switch (event.getEvent()) {
            case "event_register_success":
                //接收到注册成功的消息，关闭登录页
                finish();

                break;
        }
    }
}
