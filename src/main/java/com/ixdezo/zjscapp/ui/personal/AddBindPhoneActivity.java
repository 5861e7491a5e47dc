/*
 * Adds a phone number to the account through a presenter. Tapping send checks the number's format,
 * asks the presenter whether it is already bound, and only if it is not requests a bindMobile
 * verification code. A successful code request locks the send button behind a 60-second countdown,
 * and a failed one unlocks it again. Saving checks the number and code locally before the
 * presenter binds them, and on success an event_add_new_bind_phone UI event is posted before the
 * screen closes.
 */
package com.ixdezo.zjscapp.ui.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.mvp.contract.AddBindPhoneContract;
import com.ixdezo.zjscapp.mvp.presenter.AddBindPhonePresenter;
import com.ixdezo.zjscapp.utils.MyCountDownTimer;
import com.ixdezo.zjscapp.utils.RegularUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;

public class AddBindPhoneActivity extends BaseRxActivity<AddBindPhonePresenter> implements AddBindPhoneContract.IBindPhoneView {
    @BindView(R.id.et_phone_num)
    EditText et_phone_num;
    @BindView(R.id.tv_send_verify_code)
    TextView tv_send_verify_code;
    @BindView(R.id.et_verify_code)
    EditText et_verify_code;
    /**
     * Null until the first successful code request, replaced on each later success and cancelled
     * in onDestroy.
     */
    MyCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bind_phone;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onGetVerifyCodeSuccess() {
        UiUtil.showToast(R.string.get_success);
        // 倒计时
        countDownTimer = new MyCountDownTimer(60000L, 1000L, tv_send_verify_code);
        tv_send_verify_code.setEnabled(false);
        countDownTimer.start();
    }

    @Override
    public void onGetVerifyCodeFailed() {
        tv_send_verify_code.setEnabled(true);
        tv_send_verify_code.setText(R.string.send_verification_code);
    }

    @Override
    public void onBindSuccess() {
        UiUtil.showToast(R.string.bind_success);

        // Posted before finish so a screen listening for it, such as BindPhoneActivity, reloads
        // its list of bound phones.
        new UIEvent("event_add_new_bind_phone").post();

        finish();
    }

    @Override
    public void onCheckResult(boolean isBind) {
        // Hides the progress that verifyAndStartCountDown showed before starting the check.
        hideProgress();
        if (isBind) {
            //已经绑定了
            UiUtil.showToast("该手机号已被绑定!");
        } else {
            //可以绑定
            //获取验证码
            mPresenter.getVerifyCode(et_phone_num.getText().toString().trim(), "bindMobile");
            // The button stays disabled and shows the sending text until onGetVerifyCodeSuccess or
            // onGetVerifyCodeFailed decides its next state.
            tv_send_verify_code.setEnabled(false);
            tv_send_verify_code.setText(R.string.sending);
        }
    }

    @Override
    public void onBindFailed(String msg) {
        UiUtil.showToast(msg);
    }

    @Override
    protected AddBindPhonePresenter createPresenter() {
        return new AddBindPhonePresenter();
    }

    @OnClick({R.id.tv_send_verify_code, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_verify_code:
                verifyAndStartCountDown();
                break;
            case R.id.tv_save:
                bindPhone();
                break;
        }
    }

    private void verifyAndStartCountDown() {
        // A malformed number is rejected here, before any progress indicator or request.
        if (!RegularUtils.isMobileSimple(et_phone_num.getText().toString().trim())) {
            UiUtil.showToast(getString(R.string.please_input_right_phone));
            return;
        }
        showProgress();
        mPresenter.checkPhoneIsBind(et_phone_num.getText().toString().trim());
    }

    private void bindPhone() {
        String phoneNum = et_phone_num.getText().toString().trim();
        String verifyCode = et_verify_code.getText().toString().trim();
        if (!RegularUtils.isMobileSimple(phoneNum)) {
            UiUtil.showToast(getString(R.string.please_input_right_phone));
            return;
        }
        // The code is checked only after the phone number passes, so at most one error toast is
        // shown per tap.
        if (!RegularUtils.isVerifyCode(verifyCode)) {
            UiUtil.showToast(getString(R.string.please_input_verification_code));
            return;
        }

        mPresenter.bindPhone(phoneNum, verifyCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if no code was ever sent successfully; cancelling stops further ticks from touching
        // the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
