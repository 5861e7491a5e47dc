/*
 * Lets a signed-in user change their password. Tapping confirm runs verifyAndChangePwd, which
 * validates the three fields in order and then calls the presenter with the old and new passwords.
 * The presenter answers through onChangeSuccess or onChangeFailed. Both callbacks hide the
 * progress shown before the request. Success sends the user to the login screen in a fresh task.
 */
package com.ixdezo.zjscapp.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.mvp.contract.ChangePwdContract;
import com.ixdezo.zjscapp.mvp.presenter.ChangePwdPresenter;
import com.ixdezo.zjscapp.utils.RegularUtils;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.InputItemView;

public class ChangePasswordActivity extends BaseRxActivity<ChangePwdPresenter> implements ChangePwdContract.IChangePwdView {

    @BindView(R.id.input_old_pwd)
    InputItemView input_old_pwd;
    @BindView(R.id.input_new_pwd)
    InputItemView input_new_pwd;
    @BindView(R.id.input_new_pwd_2)
    InputItemView input_new_pwd_2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onChangeSuccess() {
        hideProgress();
        UiUtil.showToast(R.string.change_success);

        Intent intent = new Intent(this,LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK wipes the existing back stack, so after the change
        // only LoginActivity remains and the user must sign in again.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        commonStartActivity(intent);
    }

    @Override
    public void onChangeFailed(String reason) {
        hideProgress();
        UiUtil.showToast(reason);
    }

    @Override
    protected ChangePwdPresenter createPresenter() {
        return new ChangePwdPresenter();
    }

    @OnClick(R.id.tv_confirm)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_confirm:
                verifyAndChangePwd();
                break;
        }
    }

    /**
     * Each check returns at its first failure, so the toasts appear one at a time in field order.
     */
    private void verifyAndChangePwd() {

        if(TextUtils.isEmpty(input_old_pwd.getEditTextString())){
            UiUtil.showToast(R.string.please_input_old_pwd);
            return;
        }
        if(TextUtils.isEmpty(input_new_pwd.getEditTextString())){
            UiUtil.showToast(R.string.please_input_new_pwd);
            return;
        }

        String pwd = input_new_pwd.getEditTextString();
        // A new password passes only at 6 to 20 characters inclusive and when RegularUtils.isChz
        // is false. For example, a 5-character or a 21-character password is rejected.
        if(pwd.length() < 6 || pwd.length() >20 || RegularUtils.isChz(pwd)){
            UiUtil.showToast(getString(R.string.pwd_not_match));
            return;
        }

        if(TextUtils.isEmpty(input_new_pwd_2.getEditTextString())){
            UiUtil.showToast(R.string.please_confirm_new_pwd);
            return;
        }
        // TextUtils.equals compares content exactly, so case or trailing spaces make the two
        // entries differ.
        if(!TextUtils.equals(input_new_pwd.getEditTextString(),input_new_pwd_2.getEditTextString())){
            UiUtil.showToast(R.string.pwd_not_equals);
            return;
        }
        showProgress();
        mPresenter.changePwd(input_old_pwd.getEditTextString(),input_new_pwd.getEditTextString());
    }
}
