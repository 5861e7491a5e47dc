/*
 * Pairs a password recovery presenter with a view of five callbacks. The presenter sends a verify
 * code, resets the password from phone, code and new password, and checks a mobile number.
 */
package com.ixdezo.zjscapp.mvp.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;

/**
 * @Describe 找回密码
 */

public interface FindPasswrodContract {
    interface IFindPasswordView extends BaseContract.BaseView {
        void onSendVerifyCodeSuccess();

        void onSendVerifyCodeFailed();

        void onFindPwdSuccess();

        /**
         * This is the only failure callback here with a message; the verify-code failure above
         * carries none.
         */
        void onFindPwdFail(String message);

        void checkMobileResult(boolean isRegistered);
    }

    interface IFindPasswordPresenter {
        /**
         * 发送验证码到手机
         *
         * @param phone     手机号
         * @param phoneType key phoneType
         */
        void sendVerifyCode(String phone, String phoneType);

        void findPwd(String phone, String verifyCode, String newPwd);

        void checkMobile(String phone);
    }
}
