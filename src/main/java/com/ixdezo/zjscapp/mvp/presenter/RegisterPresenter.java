/*
 * Backs the registration screen with three independent requests: sending a verification code,
 * registering by phone, and looking up a user by username. The first two use HttpUtils string
 * callbacks and parse the JSON themselves, trying the success shape first and falling back to the
 * common error shape. The third uses an RxJava observable whose wrapped result carries its own
 * success flag. All results reach the view through mView.
 */
package com.ixdezo.zjscapp.mvp.presenter;

import android.text.TextUtils;

import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.CommonErrorBean;
import com.ixdezo.zjscapp.bean.PersonalInfoBean;
import com.ixdezo.zjscapp.bean.RegisterResultBean;
import com.ixdezo.zjscapp.bean.VerifyCodeBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.chat.module.BaseModule;
import com.ixdezo.zjscapp.mvp.contract.RegisterContract;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import okhttp3.Call;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenter extends RxPresenter<RegisterContract.RegisterView> implements RegisterContract.IRegisterPresenter {


    /**
     * 获取注册、登录验证码
     *
     * @param mobile  手机号或者用户名
     * @param bsnType 业务类型
     */
    @Override
    public void getVerifyCode(String mobile, String bsnType) {
        // Success needs only a non-null verification code in the parsed body; its value is not
        // used here. A transport error calls only the base onError, so the view gets no failure
        // callback.
        HttpUtils.getVerifyCodeNoLogin(mobile, bsnType, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String result, int id) {
                VerifyCodeBean verifyCodeBean = GsonUtils.parseJsonWithGson(result, VerifyCodeBean.class);
                // the response carries the verification code, so only its presence is logged
                LogUtils.i("获取验证码结果：" + (verifyCodeBean != null));
                if (verifyCodeBean != null && verifyCodeBean.getVerificationCode() != null) {
                    mView.onGetVerifyCodeSuccess();
                } else {
                    mView.onGetVerifyCodeFailed(CustomApplication.getApplication().getString(R.string.get_fail));
                }
            }
        });
    }

    /**
     * 根据手机号注册
     *
     * @param mobile   手机
     * @param verCode  验证码
     * @param password 密码
     */
    @Override
    public void registerByPhone(String mobile, String verCode, String password) {
        HttpUtils.registerByPhone(mobile, verCode, password, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String result, int id) {
                LogUtils.i("手机注册结果：" + result);
                RegisterResultBean registerResultBean = GsonUtils.parseJsonWithGson(result, RegisterResultBean.class);
                // Registration counts as successful only when the parsed result has a non-empty
                // id. Otherwise the body is re-read as an error, and if that also fails to parse,
                // the view hears nothing.
                if (registerResultBean != null && !TextUtils.isEmpty(registerResultBean.getId())) {
                    mView.onRegisterSuccess(registerResultBean);
                } else {
                    CommonErrorBean errorBean = GsonUtils.parseJsonWithGson(result, CommonErrorBean.class);
                    if (errorBean != null && errorBean.getError() != null) {
                        mView.onRegisterFailed(errorBean.getError().getMsg());
                    }
                }
            }
        });
    }

    /**
     * 2.23 根据用户名查询用户
     *
     * @param username 用户名
     */
    @Override
    public void checkMobile(String username) {
        // The lookup runs on the io scheduler and is delivered on the main thread. isSuccess on
        // the wrapper, not the contained record, decides the answer. A null wrapper and a request
        // error both report false, so false does not separate a failed lookup from a failed
        // request.
        HttpUtils.getUserByUserName(username).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscribe<BaseModule<PersonalInfoBean>>() {
            @Override
            public void onNext(BaseModule<PersonalInfoBean> result) {
                LogUtils.i("2.23 根据用户名查询用户 ：" + result);
                if (result != null && result.isSuccess()) {
                    mView.checkMobileResult(true);
                } else {
                    mView.checkMobileResult(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.checkMobileResult(false);
            }
        });
    }
}
