/*
 * Declares a phone-binding presenter with three void request methods and a view, extending
 * BaseContract.BaseView, whose callbacks carry the outcomes instead of return values.
 */
package com.ixdezo.zjscapp.mvp.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;

public interface AddBindPhoneContract {
    interface IBindPhonepresenter {
        void getVerifyCode(String phone, String phoneType);
        void bindPhone(String phone, String verifyCode);
        void checkPhoneIsBind(String phone);
    }
    interface IBindPhoneView extends BaseContract.BaseView {
        void onGetVerifyCodeSuccess();
        void onGetVerifyCodeFailed();
        /**
         * Binding failure carries a message string, while the verify-code failure callback above
         * carries none.
         */
        void onBindFailed(String message);
        void onBindSuccess();

        /**
         * 验证是否绑定回调
         * @param isBind
         */
        void onCheckResult(boolean isBind);

    }
}
