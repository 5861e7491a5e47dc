/*
 * Links a third-party sign-in identity to a phone number. The openId, openType and nickName for
 * that identity arrive as Intent extras and are read in initView. Clicks route through onClick to
 * verifyAndStartCountDown, which requests an SMS code, or doBind, which submits the phone, the
 * code and openType/openId. Both validate input locally before calling the presenter. The
 * presenter replies through onGetVerifyCodeResult and onBindResult, which update the send button,
 * the progress dialog and navigation.
 */
package com.ixdezo.zjscapp.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.AppConstant;
import com.ixdezo.zjscapp.MainActivity;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.mvp.contract.BindQuickLoginContract;
import com.ixdezo.zjscapp.mvp.login.BindQuickLoginPresenter;
import com.ixdezo.zjscapp.utils.MyCountDownTimer;
import com.ixdezo.zjscapp.utils.RegularUtils;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.InputItemView;

public class BindQuickLoginActivity extends BaseRxActivity<BindQuickLoginPresenter> implements BindQuickLoginContract.IBindQuickLoginView {

    /**
     * Intent extra keys a caller must use when starting this screen; initView reads the values
     * back under the same keys.
     */
    public static final String OPEN_ID = "openId";
    public static final String OPEN_TYPE = "openType";
    public static final String NICK_NAME = "nickName";

    /**
     * Default to empty strings, so an extra that is absent leaves "" here instead of null.
     */
    private String openId = "";
    private String openType = "";
    private String nickName = "";

    @BindView(R.id.input_phone)
    InputItemView input_phone;
    @BindView(R.id.input_verify_code)
    InputItemView input_verify_code;
    @BindView(R.id.tv_send_verify_code)
    TextView tv_send_verify_code;
    @BindView(R.id.cb_protocol)
    CheckBox cb_protocol;

    /**
     * Created only after a successful code request and cancelled in onDestroy, so it stays null
     * until the first success.
     */
    private MyCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_quick_login;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Each extra is read only when present, so a missing key keeps the field's empty default.
        if(intent != null && intent.hasExtra(OPEN_ID)){
            openId = intent.getStringExtra(OPEN_ID);
        }
        if(intent != null && intent.hasExtra(OPEN_TYPE)){
            openType = intent.getStringExtra(OPEN_TYPE);
        }
        if(intent != null && intent.hasExtra(NICK_NAME)){
            nickName = intent.getStringExtra(NICK_NAME);
        }
    }

    @Override
    protected BindQuickLoginPresenter createPresenter() {
        return new BindQuickLoginPresenter();
    }

    @OnClick({R.id.tv_send_verify_code, R.id.tv_protocol, R.id.tv_privacy, R.id.tv_bind})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_send_verify_code:
                verifyAndStartCountDown();
                break;
            case R.id.tv_protocol:
                Intent intent = new Intent(this, SimpleWebActivity.class);
                intent.putExtra("from_load_url", AppConstant.URL_USE_CONDITIAONS);
                startActivity(intent);
                break;
            case R.id.tv_privacy:
                Intent intent2 = new Intent(this, SimpleWebActivity.class);
                intent2.putExtra("from_load_url", AppConstant.URL_USE_POLICY);
                startActivity(intent2);
                break;
            case R.id.tv_bind:
                doBind();
                break;
        }
    }

    /**
     * Checks only the phone format before asking for a code. The button is disabled and set to a
     * sending label before the result arrives, so repeated taps cannot fire duplicate requests
     * while one is pending.
     */
    private void verifyAndStartCountDown() {
        if( !RegularUtils.isMobileSimple(input_phone.getEditTextString())){
            UiUtil.showToast(getString(R.string.please_input_right_phone));
        } else {
            mPresenter.getVerifyCode(input_phone.getEditTextString(),"oauth");
            tv_send_verify_code.setEnabled(false);
            tv_send_verify_code.setText(R.string.sending);
        }
    }

    /**
     * Checks run in a fixed order (phone, code format, then agreement checkbox) and stop at the
     * first failure, so only one toast shows at a time.
     */
    private void doBind() {
        String userName = input_phone.getEditTextString();
        String pwd = input_verify_code.getEditTextString();
        if(!RegularUtils.isMobileSimple(userName)){
            UiUtil.showToast(getString(R.string.please_input_right_phone));
            return;
        }
        if(!RegularUtils.isVerifyCode(pwd)){
            UiUtil.showToast(getString(R.string.please_input_verification_code));
            return;
        }
        if(!cb_protocol.isChecked()){
            UiUtil.showToast(getString(R.string.register_please_read_protocol));
            return;
        }
        showProgress();
        // The progress shown above is hidden in onBindResult. Two arguments are passed as empty
        // strings, and nickName is not sent.
        mPresenter.bindQuickLogin(userName,pwd,openType,"",openId,"");
    }

    @Override
    public void onGetVerifyCodeResult(boolean isSuccess) {
        if(isSuccess){
            UiUtil.showToast(R.string.get_success);
            countDownTimer = new MyCountDownTimer(60000,1000,tv_send_verify_code);
            tv_send_verify_code.setEnabled(false);
            countDownTimer.start();
        } else {
            UiUtil.showToast(R.string.get_fail);
            tv_send_verify_code.setEnabled(true);
            tv_send_verify_code.setText(R.string.send_verification_code);
        }
    }

    @Override
    public void onBindResult(boolean isSuccess) {
        hideProgress();
        if(isSuccess){
            UiUtil.showToast(R.string.login_success);
            // On success the user goes to MainActivity and this screen finishes, so Back does not
            // return to the bind form.
            commonStartActivity(new Intent(BindQuickLoginActivity.this, MainActivity.class));
            finish();
        }else{
            UiUtil.showToast(R.string.net_error);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so it does not keep updating the button after the Activity
        // is destroyed.
        super.onDestroy();
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }
}
