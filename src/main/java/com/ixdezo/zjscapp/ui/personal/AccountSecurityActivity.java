/*
 * Account security screen whose row taps open other screens: the change-password row opens
 * ChangePasswordActivity and the bind-phone row opens BindPhoneActivity.
 */
package com.ixdezo.zjscapp.ui.personal;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.bean.PersonalInfoBean;
import com.ixdezo.zjscapp.ui.ChangePasswordActivity;
import com.ixdezo.zjscapp.widget.CommonItem;

public class AccountSecurityActivity extends BaseActivity {
    @BindView(R.id.checkbox_open_pwd_lock_screen)
    CheckBox checkbox_open_pwd_lock_screen;
    @BindView(R.id.item_bind_phone)
    CommonItem item_bind_phone;
    @BindView(R.id.item_bind_email)
    CommonItem item_bind_email;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void initView() {

    }

    /**
     * Puts the mobile number and email from the given profile bean into the right-hand text of the
     * two rows; mBean must be non-null.
     */
    private void initPageInfo(PersonalInfoBean mBean) {
        item_bind_phone.setRightText(mBean.getMobile());
        item_bind_email.setRightText(mBean.getEmail());
    }

    @OnClick({R.id.item_bind_phone, R.id.item_bind_email, R.id.item_change_pwd})
    public void onClick(View view) {
        // Only the change-password and bind-phone ids lead anywhere; a tap on the bind-email row
        // matches no case and does nothing.
        switch (view.getId()) {
            case R.id.item_change_pwd:
                commonStartActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.item_bind_phone:
                commonStartActivity(new Intent(this, BindPhoneActivity.class));
                break;
        }
    }

}
