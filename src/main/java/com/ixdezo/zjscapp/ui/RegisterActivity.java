/*
 * Registers a new account by phone number, verification code and password, and also offers QQ,
 * WeChat and Weibo sign-in. Sending a code takes three steps: a local phone format check, a server
 * check that the number is not yet registered, then the code request, whose success starts a
 * 60-second countdown on the send button. Registration is sent once every local check passes, and
 * it then opens PerfectInfoActivity with the phone and password so that screen can log in.
 * Third-party sign-in uses a second presenter attached in initView; the platform's reply returns
 * through onActivityResult into UMShareAPI, and onThreeLogin looks up the openId to either log in
 * or open the binding screen.
 */
package com.ixdezo.zjscapp.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.ixdezo.zjscapp.AppConstant;
import com.ixdezo.zjscapp.MainActivity;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.bean.AccountLoginResultBean;
import com.ixdezo.zjscapp.bean.RegisterResultBean;
import com.ixdezo.zjscapp.bean.ThreeLoginResultBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.contract.LoginContract;
import com.ixdezo.zjscapp.mvp.contract.RegisterContract;
import com.ixdezo.zjscapp.mvp.login.LoginPresenter;
import com.ixdezo.zjscapp.mvp.presenter.RegisterPresenter;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.MyCountDownTimer;
import com.ixdezo.zjscapp.utils.RegularUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.InputItemView;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseRxActivity<RegisterPresenter> implements RegisterContract
        .RegisterView, LoginContract.LoginView{


    @BindView(R.id.input_phone)
    InputItemView input_phone;
    @BindView(R.id.input_verify_code)
    InputItemView input_verify_code;
    @BindView(R.id.input_password)
    InputItemView input_password;
    @BindView(R.id.tv_send_verify_code)
    TextView tv_send_verify_code;
    @BindView(R.id.input_password_verify)
    InputItemView input_password_verify;
    @BindView(R.id.cb_protocol)
    CheckBox cb_protocol;
    private MyCountDownTimer countDownTimer;
    private UMShareAPI mShareAPI;
    /**
     * createPresenter only supplies RegisterPresenter, so this login presenter is created and
     * attached by hand in initView.
     */
    private LoginPresenter loginPresenter;
    /**
     * Set on each platform click before the login call, because onThreeLogin sends it with the
     * openId.
     */
    private String threeLoginType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        mShareAPI = UMShareAPI.get(this);
        loginPresenter = new LoginPresenter();
        loginPresenter.attachView(this);
    }

    @OnClick({R.id.tv_send_verify_code, R.id.tv_protocol, R.id.tv_privacy, R.id
            .tv_title_right,R.id.tv_register, R.id.iv_qq_login, R.id.iv_wechat_login,R.id.iv_sina_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_verify_code:  // 获取验证码
                verifyAndStartCountDown();
                break;
            case R.id.tv_protocol:
                Intent intent_userPolicy = new Intent(this, SimpleWebActivity.class);
                intent_userPolicy.putExtra("from_load_url", AppConstant.URL_USE_CONDITIAONS);
                startActivity(intent_userPolicy);
                break;
            case R.id.tv_privacy:
                Intent intent_userPrivacy = new Intent(this, SimpleWebActivity.class);
                intent_userPrivacy.putExtra("from_load_url", AppConstant.URL_USE_POLICY);
                startActivity(intent_userPrivacy);
                break;
            case R.id.tv_title_right:
                commonStartActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.tv_register:  // 注册
                verifyAndRegister();
                break;
            case R.id.iv_qq_login:
                threeLoginType = "qq";
                loginPresenter.loginByQQ(this, mShareAPI);
                break;
            case R.id.iv_wechat_login:
                threeLoginType = "wechat";
                loginPresenter.loginByWechat(this, mShareAPI);
                break;
            case R.id.iv_sina_login:
                threeLoginType = "sina_weibo";
                loginPresenter.loginByWeibo(this, mShareAPI);
                break;

        }

    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    /**
     * 检查手机号码是否合法，开始倒计时
     */
    private void verifyAndStartCountDown() {
        String phone = input_phone.getEditTextString();
        if (!RegularUtils.isMobileSimple(phone)) {    // 手机号码不合法
            UiUtil.showToast(getString(R.string.please_input_right_phone));
        } else {
            showProgress();
            mPresenter.checkMobile(phone);
        }
    }

    @Override
    public void checkMobileResult(boolean phoneValid) {
        hideProgress();
        if (phoneValid){
            UiUtil.showToast("该手机号已注册，请直接登录");
        }else{
            String phone = input_phone.getEditTextString();
            mPresenter.getVerifyCode(phone, "register");
            tv_send_verify_code.setEnabled(false);
            tv_send_verify_code.setText(R.string.sending);
        }
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        UiUtil.showToast(R.string.get_success);
        // 开始倒计时，改变验证码样式，是否可获取
        countDownTimer = new MyCountDownTimer(60000L, 1000L, tv_send_verify_code);
        tv_send_verify_code.setEnabled(false);
        countDownTimer.start();
    }

    @Override
    public void onGetVerifyCodeFailed(String reason) {
        UiUtil.showToast(R.string.net_error);
        // Re-enables the button and restores its text so the user can retry.
        tv_send_verify_code.setEnabled(true);
        tv_send_verify_code.setText(R.string.send_verification_code);
    }

    @Override
    public void onRegisterSuccess(RegisterResultBean registerResultBean) {
        UiUtil.showToast(R.string.register_success);
        // Passes the phone and password so PerfectInfoActivity can log in with them, and posts
        // event_register_success before this screen finishes.
        Intent intent = new Intent(this, PerfectInfoActivity.class);
        intent.putExtra(PerfectInfoActivity.REGISTER_RESULT_BEAN, registerResultBean);
        intent.putExtra(PerfectInfoActivity.ACCOUNT, input_phone.getEditTextString());
        intent.putExtra(PerfectInfoActivity.PASSWORD, input_password.getEditTextString());
        commonStartActivity(intent);
        new UIEvent("event_register_success").post();
        finish();
    }

    @Override
    public void onRegisterFailed(String reason) {
        UiUtil.showToast(reason);
    }

    private void verifyAndRegister() {
        // 检验手机号
        String phone = input_phone.getEditTextString();
        String verification = input_verify_code.getEditTextString();
        String password = input_password.getEditTextString();
        String passwordVerify = input_password_verify.getEditTextString();
        if (!RegularUtils.isMobileSimple(phone)) { // 验证手机号
            UiUtil.showToast(getString(R.string.please_input_right_phone));
        } else if (!RegularUtils.isVerifyCode(verification)) { // 验证验证码
            UiUtil.showToast(getString(R.string.please_input_verification_code));
        } else if (TextUtils.isEmpty(password)) { // 密码是空的
            UiUtil.showToast(getString(R.string.please_input_login_pwd));
        } else if (password.length() < 6 || password.length() > 20 || RegularUtils.isChz(password)) {
            UiUtil.showToast(getString(R.string.pwd_not_match));
        } else if (TextUtils.isEmpty(passwordVerify)) { // 验证密码是空的
            UiUtil.showToast(getString(R.string.please_confirm_login_pwd));
        } else if (!TextUtils.equals(input_password.getEditTextString(), input_password_verify.getEditTextString())) {  // 验证密码不一致
            UiUtil.showToast(R.string.pwd_not_equals);
        } else if (!cb_protocol.isChecked()) { // 检查协议
            UiUtil.showToast(R.string.register_please_read_protocol);
        }else{
            // 请求注册
            mPresenter.registerByPhone(input_phone.getEditTextString(), input_verify_code.getEditTextString(), input_password.getEditTextString());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 三方登录返回
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Left empty; the third-party result is handled through onThreeLogin instead.
     */
    @Override
    public void onLogin() {

    }

    @Override
    public void onFail(String reason) {

    }


    @Override
    public void onThreeLogin(final String openId) {
        // 检查是否存在该openId对应的用户，不存在跳转到绑定用户
        showProgress(R.string.login_ing);
        HttpUtils.getUserIdByThreeId(openId, threeLoginType, new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                ThreeLoginResultBean resultBean = GsonUtils.parseJsonWithGson(response,ThreeLoginResultBean.class);
                LogUtils.i(threeLoginType + "  2.15根据第三方openId获取用户id结果：" + (resultBean != null && resultBean.getToken() != null));
                // A failed parse or a missing token means the openId is not linked to a user, so
                // the binding screen opens with the openId and type while this screen stays open.
                // Otherwise the access token is stored as the session before the main screen
                // opens.
                if (resultBean == null || resultBean.getToken() == null){
                    Intent intent = new Intent(RegisterActivity.this, BindQuickLoginActivity.class);
                    intent.putExtra("openId", openId);
                    intent.putExtra("openType", threeLoginType);
                    commonStartActivity(intent);
                }else{
                    AccountLoginResultBean tokenBean = resultBean.getToken();
                    // 存起来session
                    Config.setSession(tokenBean.getAccess_token());
                    onLoginSuccess();
                }
            }
        });
    }

    private void onLoginSuccess() {
        hideProgress();
        UiUtil.showToast(R.string.login_success);
        // 跳转到主页面
        Intent it = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so back from the main screen
        // does not return here.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        commonStartActivity(it);
        finish();
    }

    @Override
    protected boolean isSupportSwipeBack() {
        // Swipe-back is turned off for this screen.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it stops ticking against the button after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
