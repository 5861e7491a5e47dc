/*
 * Drives the forgotten-password flow: requesting a verification code without being logged in,
 * checking that a user name exists, and submitting the new password. The first two calls use
 * string callbacks and decide the outcome from the raw body. checkMobile instead uses an Rx
 * observable that runs on the io scheduler and delivers results on the main thread. Each method
 * reports to the view on its own, and no state is shared between calls.
 */
package com.ixdezo.zjscapp.mvp.presenter;

import android.text.TextUtils;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.CommonErrorBean;
import com.ixdezo.zjscapp.bean.PersonalInfoBean;
import com.ixdezo.zjscapp.bean.VerifyCodeBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.chat.module.BaseModule;
import com.ixdezo.zjscapp.mvp.contract.FindPasswrodContract;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UiUtil;

import okhttp3.Call;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindPwdPresenter extends RxPresenter<FindPasswrodContract.IFindPasswordView> implements FindPasswrodContract.IFindPasswordPresenter {
    @Override public void sendVerifyCode(String mobile, String type) {
        HttpUtils.getVerifyCodeNoLogin(mobile, type, new MyStringCallBack() {
            @Override public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
            }

            @Override public void onResponse(String s, int i) {
                VerifyCodeBean data = GsonUtils.parseJsonWithGson(s, VerifyCodeBean.class);
                LogUtils.i("获取验证码结果：" + s);
                // Success depends only on a verification code being present in the parsed body. A
                // parse failure and a body without the code both go to onSendVerifyCodeFailed.
                if (data != null && data.getVerificationCode() != null) {
                    mView.onSendVerifyCodeSuccess();
                } else {
                    mView.onSendVerifyCodeFailed();
                }
            }
        });
    }


    @Override public void findPwd(String mobile, String verificationCode, String password) {
        HttpUtils.forgetPassword(mobile, verificationCode, password, new MyStringCallBack() {
            @Override public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
            }

            @Override public void onResponse(String s, int i) {
                LogUtils.i("忘记密码结果：" + s);
                // An empty body shows a network-error toast instead of calling the view.
                if (TextUtils.isEmpty(s)) {
                    UiUtil.showToast(R.string.net_error);
                } else {
                    // Any body that contains the text error anywhere is treated as an error
                    // object. If it cannot be parsed into one with an error entry, no view method
                    // is called.
                    if (s.contains("error")) {
                        CommonErrorBean commonErrorBean =
                                GsonUtils.parseJsonWithGson(s, CommonErrorBean.class);
                        if (commonErrorBean != null && commonErrorBean.getError() != null) {
                            mView.onFindPwdFail(commonErrorBean.getError().getMsg());
                        }
                    } else {
                        // Only a body that is exactly an empty JSON object counts as success. Any
                        // other body without error, such as one with whitespace or extra fields,
                        // gets no callback.
                        if (TextUtils.equals("{}",s)) {
                            mView.onFindPwdSuccess();
                        }
                    }
                }
            }
        });
    }

    @Override public void checkMobile(String username) {
        HttpUtils.getUserByUserName(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<BaseModule<PersonalInfoBean>>() {
                    @Override
                    public void onNext(BaseModule<PersonalInfoBean> baseModule) {
                       //2.23 根据用户名查询用户
                            LogUtils.i("2.23 根据用户名查询用户 ："+baseModule);
                        // A null module is reported as false, the same as a lookup whose isSuccess
                        // is false.
                        if (baseModule != null && baseModule.isSuccess()) {
                            mView.checkMobileResult(true);
                        } else {
                            mView.checkMobileResult(false);
                        }
                    }

                    // super.onError runs first so MySubscribe's base handling still applies before
                    // the view is told the check failed.
                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        mView.checkMobileResult(false);
                    }
                });
    }
}
