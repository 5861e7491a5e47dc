/*
 * Pairs a login presenter with a view of success and failure callbacks. The presenter offers
 * account, mobile-code, Wechat, QQ and Weibo sign-in, verify code requests and device token
 * binding. The three social methods need the calling Activity and a UMShareAPI instance.
 */
package com.ixdezo.zjscapp.mvp.contract;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.ixdezo.zjscapp.base.mvp.BaseContract;

public interface LoginContract {
    interface ILoginPresenter {
        void loginByAccount(String account, String password);

        void loginByMobile(String phone, String verifyCode);

        void getVerifyCode(String phoneNum, String phoneType);

        /**
         * 给友盟推送绑定自身的token
         * @param userId 用户id
         * @param deviceToken 设备token
         */
        void bindDeviceToken(String userId,String deviceToken);

        void loginByWechat(Activity activity, UMShareAPI mUMShareAPI);

        void loginByQQ(Activity activity, UMShareAPI mUMShareAPI);

        void loginByWeibo(Activity activity, UMShareAPI mUMShareAPI);
    }
    interface LoginView extends BaseContract.BaseView{
        void onLogin();

        /**
         * Reports a login type string, unlike onLogin, which takes no argument.
         */
        void onThreeLogin(String loginType);

        void onGetVerifyCodeFailed(String msg);

        void onGetVerifyCodeSuccess();

        void onFail(String msg);
    }
}
