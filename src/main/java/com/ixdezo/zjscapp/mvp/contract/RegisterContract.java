/*
 * Pairs a registration presenter with a view of five callbacks. The presenter registers with user
 * name, verify code and password, requests a verify code by phone type, and checks a mobile
 * number.
 */
package com.ixdezo.zjscapp.mvp.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.bean.RegisterResultBean;

public interface RegisterContract {
    interface RegisterView extends BaseContract.BaseView{
        /**
         * Success hands back a RegisterResultBean, while both failure callbacks carry a message
         * string.
         */
        void onRegisterSuccess(RegisterResultBean bean);

        void onRegisterFailed(String message);

        void onGetVerifyCodeSuccess();

        void onGetVerifyCodeFailed(String message);

        void checkMobileResult(boolean isRegistered);
    }

    /**
     * @Describe 注册
     */
    interface IRegisterPresenter {
        void registerByPhone(String userName, String verifyCode, String password);

        /**
         * 根据手机类型获取验证码 phoneType
         * @param phoneNum
         */
        void getVerifyCode(String phoneNum, String phoneType);

        /**
         * 检查手机是否已经注册
         * @param phone
         */
        void checkMobile(String phone);
    }
}
