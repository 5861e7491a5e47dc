/*
 * Resets a forgotten password with an SMS code. Tapping send first runs checkMobile. Only when
 * checkMobileResult reports the number exists does it call sendVerifyCode, whose outcome arrives
 * in onSendVerifyCodeSuccess or onSendVerifyCodeFailed. Tapping confirm validates phone, code and
 * both password entries, then calls findPwd. The outcome arrives in onFindPwdSuccess or
 * onFindPwdFail, which hide the progress and, on success, return to login. The send button's state
 * passes from enabled to sending to countdown, or back to enabled on failure.
 */
package com.ixdezo.zjscapp.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.mvp.contract.FindPasswrodContract;
import com.ixdezo.zjscapp.mvp.presenter.FindPwdPresenter;
import com.ixdezo.zjscapp.utils.MyCountDownTimer;
import com.ixdezo.zjscapp.utils.RegularUtils;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.InputItemView;

public class FindPasswordActivity extends BaseRxActivity<FindPwdPresenter> implements FindPasswrodContract.IFindPasswordView {

    @BindView(R.id.input_phone)
    InputItemView input_phone;
    @BindView(R.id.input_password)
    InputItemView input_password;
    @BindView(R.id.input_verify_code)
    InputItemView input_verify_code;
    @BindView(R.id.input_password_verify)
    InputItemView input_password_verify;

    @BindView(R.id.tv_send_verify_code)
    TextView tv_send_verify_code;

    /**
     * Created on each successful send and cancelled in onDestroy, so it is null until the first
     * success.
     */
    private MyCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initView() {

    }

    /**
     * Keeps the button disabled while a 60000 ms timer with 1000 ms ticks, 60 ticks in all, takes
     * over the button.
     */
    @Override
    public void onSendVerifyCodeSuccess() {
        UiUtil.showToast(R.string.send_success);
        tv_send_verify_code.setEnabled(false);
        countDownTimer = new MyCountDownTimer(60000,1000,tv_send_verify_code);
        countDownTimer.start();
    }

    @Override
    public void onSendVerifyCodeFailed() {
        UiUtil.showToast(R.string.get_fail);
        tv_send_verify_code.setEnabled(true);
        tv_send_verify_code.setText(R.string.send_verification_code);
    }

    @Override
    public void onFindPwdSuccess() {
        // Hides the progress shown by verifyAndFindPassword, then goes to login and finishes this
        // screen.
        hideProgress();
        UiUtil.showToast(R.string.change_success);
        commonStartActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onFindPwdFail(String msg) {
        hideProgress();
        UiUtil.showToast(msg);
    }

    @Override
    protected FindPwdPresenter createPresenter() {
        return new FindPwdPresenter();
    }

    @OnClick({R.id.tv_send_verify_code, R.id.tv_title_right, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_send_verify_code:
                verifyAndStartCountDown();
                break;
            case R.id.tv_title_right:
                // Opens login without finishing, so Back returns here.
                commonStartActivity(new Intent(this,LoginActivity.class));
                break;
            case R.id.tv_confirm:
                verifyAndFindPassword();
                break;
        }
    }

    /**
     * Shows progress for the existence check; checkMobileResult hides it.
     */
    private void verifyAndStartCountDown() {
        if( !RegularUtils.isMobileSimple(input_phone.getEditTextString())){
            UiUtil.showToast(getString(R.string.please_input_right_phone));
        } else {
            showProgress();
            mPresenter.checkMobile(input_phone.getEditTextString());
        }
    }

    /**
     * The if/else chain stops at the first failing rule, in this order: phone format, code format,
     * password present, confirmation present, and both passwords equal.
     */
    private void verifyAndFindPassword() {
        if( !RegularUtils.isMobileSimple(input_phone.getEditTextString())){
            UiUtil.showToast(getString(R.string.please_input_right_phone));
        } else if(!RegularUtils.isVerifyCode(input_verify_code.getEditTextString())){
            UiUtil.showToast(getString(R.string.please_input_verification_code));
        } else if(TextUtils.isEmpty(input_password.getEditTextString())){
            UiUtil.showToast(getString(R.string.please_input_login_pwd));
        } else if(TextUtils.isEmpty(input_password_verify.getEditTextString())){
            UiUtil.showToast(getString(R.string.please_confirm_login_pwd));
        } else if(!TextUtils.equals(input_password.getEditTextString(),input_password_verify.getEditTextString())){
            UiUtil.showToast(getString(R.string.pwd_not_equals));
        } else {
            showProgress();
            mPresenter.findPwd(input_phone.getEditTextString(),input_verify_code.getEditTextString(),input_password.getEditTextString());
        }
    }

    /**
     * Sends the code only for a registered number, with "findPWD" passed as the second argument.
     * The button is disabled and set to a sending label until one of the send callbacks runs. An
     * unknown number only shows a toast and leaves the button enabled.
     */
    @Override
    public void checkMobileResult(boolean isExist) {
        hideProgress();
        if(isExist){
            mPresenter.sendVerifyCode(input_phone.getEditTextString(),"findPWD");
            tv_send_verify_code.setEnabled(false);
            tv_send_verify_code.setText(R.string.sending);
        } else {
            UiUtil.showToast("手机号不存在，请先注册");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so it stops updating the button once the Activity is
        // destroyed.
        super.onDestroy();
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }
}
