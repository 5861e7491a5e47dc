/*
 * Presenter for binding a mobile number to a quick login: it requests a verification code for the
 * number, then sends the number, the code, the type and the openId to bind them. Both steps report
 * a plain true or false to the view, and a successful bind also stores the returned access token
 * as the session.
 */
package com.ixdezo.zjscapp.mvp.login;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.AccountLoginResultBean;
import com.ixdezo.zjscapp.bean.BindThreeOpenIdBean;
import com.ixdezo.zjscapp.bean.VerifyCodeBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.contract.BindQuickLoginContract;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import okhttp3.Call;

public class BindQuickLoginPresenter extends RxPresenter<BindQuickLoginContract.IBindQuickLoginView>
        implements BindQuickLoginContract.IBindQuickPresenter {
    @Override
    public void getVerifyCode(String mobile, String bsnType) {
        // Success means the parsed reply carries a verification code. An unparseable reply and a
        // network error both report false.
        HttpUtils.getVerifyCodeNoLogin(mobile, bsnType, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                mView.onGetVerifyCodeResult(false);
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i("获取验证码结果已返回");
                VerifyCodeBean verifyCodeBean = GsonUtils.parseJsonWithGson(s, VerifyCodeBean.class);
                if (verifyCodeBean != null && verifyCodeBean.getVerificationCode() != null)
                    mView.onGetVerifyCodeResult(true);
                else
                    mView.onGetVerifyCodeResult(false);
            }
        });
    }

    @Override
    public void bindQuickLogin(String mobile, String verCode, final String type, final String nickName,
                               String openId, String avatar) {
        HttpUtils.bindQuickLogin(mobile, verCode, type, "", openId, "", new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                mView.onBindResult(false);
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i(type + "  2.16 绑定快速登录信息结果已返回");
                BindThreeOpenIdBean bindThreeOpenIdBean = GsonUtils.parseJsonWithGson(s, BindThreeOpenIdBean.class);
                // Success needs a token object in the reply; a missing token or an unparseable
                // body reports false.
                if (bindThreeOpenIdBean != null && bindThreeOpenIdBean.getToken() != null) {
                    AccountLoginResultBean accountLoginResultBean = bindThreeOpenIdBean.getToken();
                    // The session is stored before the view hears true, so any call the view makes
                    // in response already sees it.
                    Config.setSession(accountLoginResultBean.getAccess_token());
                    mView.onBindResult(true);
                } else {
                    mView.onBindResult(false);
                }
            }
        });
    }
}
