/*
 * Handles a phone-binding screen: it requests a verification code, submits a mobile number with
 * that code to bind it, and asks the server whether a number is already bound. Each method starts
 * one request and reports the outcome to the view field inherited from RxPresenter. The first two
 * methods use HttpUtils string callbacks. The bind check subscribes to an Rx observable. No state
 * is kept between calls, and the view only learns whether a code was issued; the code itself is
 * never handed to it.
 */
package com.ixdezo.zjscapp.mvp.presenter;

import android.text.TextUtils;

import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.CommonErrorBean;
import com.ixdezo.zjscapp.bean.VerifyCodeBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.chat.module.CheckMobileIsBindModule;
import com.ixdezo.zjscapp.mvp.contract.AddBindPhoneContract;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import okhttp3.Call;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddBindPhonePresenter extends RxPresenter<AddBindPhoneContract.IBindPhoneView>
        implements AddBindPhoneContract.IBindPhonepresenter {

    @Override
    public void getVerifyCode(String mobile, String bsnType) {
        // bsnType is passed to HttpUtils unchanged; this presenter never reads or checks it.
        HttpUtils.getVerifyCode(mobile, bsnType, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int statusCode) {
                // The superclass handler runs first, then the view gets the same failure signal
                // used for an unusable reply.
                super.onError(call, e, statusCode);
                mView.onGetVerifyCodeFailed();
            }

            @Override
            public void onResponse(String result, int i) {
                // The response carries the verification code, so it is not logged
                LogUtils.i("获取验证码结果");
                // Success depends only on the parsed reply having a non-null verification code
                // field. A reply that fails to parse, or that parses without that field, is
                // reported as a failure.
                VerifyCodeBean verifyCodeBean = GsonUtils.parseJsonWithGson(result, VerifyCodeBean.class);
                if (verifyCodeBean == null || verifyCodeBean.getVerificationCode() == null) {
                    mView.onGetVerifyCodeFailed();
                } else {
                    mView.onGetVerifyCodeSuccess();
                }
            }
        });
    }

    @Override
    public void bindPhone(String mobile, String varCode) {
        HttpUtils.bindPhoneNum(mobile, varCode, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int statusCode) {
                super.onError(call, e, statusCode);
                mView.onBindFailed(CustomApplication.getApplication().getString(R.string.net_error));
            }

            @Override
            public void onResponse(String result, int i) {
                LogUtils.i("绑定手机结果：" + result);
                // An empty body is treated like a transport error, so the view gets the same
                // localized network-error message as in onError.
                if (TextUtils.isEmpty(result)) {
                    mView.onBindFailed(CustomApplication.getApplication().getString(R.string.net_error));
                } else {
                    // Any body containing the substring "error" takes the failure branch. For
                    // example, {"error":{"msg":"x"}} passes "x" to the view. Every other non-empty
                    // body counts as a successful bind.
                    if (result.contains("error")) {
                        CommonErrorBean commonErrorBean = GsonUtils.parseJsonWithGson(result, CommonErrorBean.class);
                        if (commonErrorBean != null && commonErrorBean.getError() != null) {
                            mView.onBindFailed(commonErrorBean.getError().getMsg());
                        }
                    } else {
                        mView.onBindSuccess();
                    }
                }
            }
        });
    }

    @Override
    public void checkPhoneIsBind(String mobile) {
        // The request runs on the Rx io scheduler and onNext is delivered on the Android main
        // thread, so the view is updated on the UI thread.
        HttpUtils.checkMobileIsBind(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<CheckMobileIsBindModule>() {
                    @Override
                    public void onNext(CheckMobileIsBindModule checkMobileIsBindModule) {
                        LogUtils.i("2.24 检查手机号是否已被绑定 : " + checkMobileIsBindModule);
                        // A missing reply, an unsuccessful reply and a missing data object all
                        // collapse to false, so the view cannot tell "not bound" from a failed
                        // check.
                        if (checkMobileIsBindModule != null && checkMobileIsBindModule.isSuccess()) {
                            CheckMobileIsBindModule.DataBean dataBean = checkMobileIsBindModule.getData();
                            if (dataBean != null) {
                                mView.onCheckResult(dataBean.isStatus());
                            } else {
                                mView.onCheckResult(false);
                            }
                        } else {
                            mView.onCheckResult(false);
                        }
                    }
                });
    }
}
