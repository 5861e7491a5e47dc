/*
 * Pairs a presenter that requests a verify code and a quick-login binding with a view whose two
 * callbacks each report only a boolean result.
 */
package com.ixdezo.zjscapp.mvp.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;

public interface BindQuickLoginContract {
    interface IBindQuickPresenter {
        void getVerifyCode(String phone, String phoneType);

        void bindQuickLogin(String phone, String verifyCode, String type, String openId, String userName, String sex);
    }

    interface IBindQuickLoginView extends BaseContract.BaseView {
        void onGetVerifyCodeResult(boolean result);

        void onBindResult(boolean result);
    }
}
