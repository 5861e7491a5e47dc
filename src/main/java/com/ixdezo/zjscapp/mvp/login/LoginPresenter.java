/*
 * Drives the login screen. Account and mobile logins share one response handler: it stores the
 * session and credentials, then fetches the profile, and only then tells the view the user is
 * logged in. Verification codes are requested on their own. Third-party login runs the social
 * SDK's OAuth step first, then its user-info step, and gives the id to the view. The platform,
 * activity and API object are held in fields between those two steps, so starting another
 * third-party login replaces the earlier one's state.
 */
package com.ixdezo.zjscapp.mvp.login;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.AccountLoginResultBean;
import com.ixdezo.zjscapp.bean.PersonalInfoBean;
import com.ixdezo.zjscapp.bean.VerifyCodeBean;
import com.ixdezo.zjscapp.bean.error.MineErrorBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.contract.LoginContract;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;

import java.util.Map;

import okhttp3.Call;

public class LoginPresenter extends RxPresenter<LoginContract.LoginView> implements LoginContract.ILoginPresenter {

    @Override
    public void attachView(LoginContract.LoginView loginView) {
        // The view is set directly into mView, which every callback below then uses without a null
        // check.
        mView = loginView;
    }

    @Override
    public void loginByAccount(final String account, final String password) {
        HttpUtils.login(account, password, loginCallBack(account, password));
    }

    /** The answer of a login (account or mobile): stores the session, then loads the profile. */
    private MyStringCallBack loginCallBack(final String account, final String password) {
        // Both login kinds end here, account logins directly and mobile logins through
        // loginByMobile calling onResponse by hand.
        return new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                mView.onFail(CustomApplication.getApplication().getString(R.string.login_failed));
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i("账号登录结果已返回");
                // An empty body counts as a network error, not as a rejected login.
                if (!TextUtils.isEmpty(s)) {
                    AccountLoginResultBean loginResultBean = GsonUtils.parseJsonWithGson(s, AccountLoginResultBean
                            .class);
                    // The session is saved before getPersonalInfo is sent, and the view hears
                    // onLogin only after the profile has been parsed and cached.
                    if (loginResultBean != null && !TextUtils.isEmpty(loginResultBean.getAccess_token())) {
                        //帐号登录成功

                        //首先存储access_token、帐号和密码
                        Config.setSession(loginResultBean.getAccess_token());
                        Config.setString("username", account);
                        // For mobile logins this stores an empty password, since loginByMobile
                        // passes "".
                        Config.setString("password", password);

                        // 获取个人信息
                        HttpUtils.getPersonalInfo(new MyStringCallBack() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                super.onError(call, e, i);
                                mView.onFail(CustomApplication.getApplication().getString(R.string.login_failed));
                            }

                            @Override
                            public void onResponse(String s, int i) {
                                LogUtils.i("获取个人信息结果：" + s);
                                PersonalInfoBean personalInfoBean = GsonUtils.parseJsonWithGson(s, PersonalInfoBean.class);
                                if (personalInfoBean != null) {
                                    // The profile is cached application-wide, where
                                    // PersonalFragment's refresh reads it back. The user id is
                                    // stored and posted as event_userid before the view is told.
                                    CustomApplication.personalInfoBean = personalInfoBean;

                                    //存储userId供应用使用
                                    Config.setUserId(personalInfoBean.getId());
                                    //发送用户id事件
                                    new UIEvent("event_userid").setMessage(personalInfoBean.getId()).post();

                                    mView.onLogin();
                                    // The device token is sent only while bind_umeng_success is
                                    // false, so every login sends it again for as long as that
                                    // flag stays false.
                                    if (!Config.getBoolean("bind_umeng_success")) {
                                        HttpUtils.bindDeviceToken(CustomApplication.deviceToken);
                                    }
                                } else {
                                    UiUtil.showToast(CustomApplication.getApplication().getString(R.string
                                            .net_error));
                                    mView.onFail(CustomApplication.getApplication().getString(R.string
                                            .login_failed));
                                }
                            }
                        });
                    } else {
                        // A reply without a token is read as an error body. Its code is looked up
                        // in Config.errorCodeMap, and the generic failure text is used when there
                        // is no entry for it.
                        MineErrorBean mineErrorBean = GsonUtils.parseJsonWithGson(s, MineErrorBean.class);
                        if (mineErrorBean != null && mineErrorBean.getError() != null) {
                            LogUtils.i("commonErrorBean " + mineErrorBean.toString());
                            String msg = Config.errorCodeMap.get(mineErrorBean.getError().getCode());
                            if (TextUtils.isEmpty(msg)) {
                                mView.onFail(CustomApplication.getApplication().getString(R.string.login_failed));
                            } else {
                                mView.onFail(msg);
                            }
                        }
                    }
                } else
                    mView.onFail(CustomApplication.getApplication().getString(R.string.net_error));
            }
        };
    }

    @Override
    public void getVerifyCode(String mobile, String bsnType) {
        HttpUtils.getVerifyCodeNoLogin(mobile, bsnType, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
            }

            @Override
            public void onResponse(String s, int i) {
                VerifyCodeBean verifyCodeBean = GsonUtils.parseJsonWithGson(s, VerifyCodeBean.class);
                LogUtils.i("获取验证码结果已返回");
                // Success is judged by the reply containing a verification code, not only by the
                // request getting an answer.
                if (verifyCodeBean != null && verifyCodeBean.getVerificationCode() != null)
                    mView.onGetVerifyCodeSuccess();
                else
                    mView.onGetVerifyCodeFailed(CustomApplication.getApplication().getString(R.string.get_fail));
            }
        });
    }

    @Override
    public void loginByMobile(final String mobile, String verifyCode) {
        HttpUtils.loginByMobile(mobile, verifyCode, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                mView.onFail(CustomApplication.getApplication().getString(R.string.login_failed));
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.i("手机登录结果已返回");
                // This reuses loginCallBack's parsing and storage by calling its onResponse
                // directly with an empty password. Network errors are handled by this callback's
                // own onError, not by loginCallBack's.
                loginCallBack(mobile, "").onResponse(s, i);
            }
        });
    }

    @Override
    public void bindDeviceToken(String deviceToken, String userId) {
    }

    /**
     * ==================================第三方登录==================
     **/
    private UMShareAPI mShareAPI;
    /**
     * Set by the latest loginByQQ, loginByWechat or loginByWeibo call so that the listeners can
     * reach them, and never cleared afterwards.
     */
    private Activity activity;
    private SHARE_MEDIA platform;

    @Override
    public void loginByQQ(Activity activity, UMShareAPI mShareAPI) {
        this.mShareAPI = mShareAPI;
        this.activity = activity;
        platform = SHARE_MEDIA.QQ;
        // QQ, WEIXIN and SINA differ only in the platform constant, and all three share
        // umAuthListener.
        mShareAPI.doOauthVerify(activity, platform, umAuthListener);
    }

    @Override
    public void loginByWechat(Activity activity, UMShareAPI mShareAPI) {
        this.mShareAPI = mShareAPI;
        this.activity = activity;
        platform = SHARE_MEDIA.WEIXIN;
        mShareAPI.doOauthVerify(activity, platform, umAuthListener);
    }

    @Override
    public void loginByWeibo(Activity activity, UMShareAPI mShareAPI) {
        this.mShareAPI = mShareAPI;
        this.activity = activity;
        platform = SHARE_MEDIA.SINA;
        mShareAPI.doOauthVerify(activity, platform, umAuthListener);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            LogUtils.i("share_media " + share_media.name() + " i " + i);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                LogUtils.i("Key = " + entry.getKey());
            }
            String uid = "";
            // SINA returns its id under uid, while the other platforms use openid.
            if (share_media == SHARE_MEDIA.SINA) {
                uid = map.get("uid");
            } else {
                uid = map.get("openid");
            }
            LogUtils.i("三方登录成功: " + share_media.name());
            // Only a non-empty id moves on to the info step. An empty id ends the flow with no
            // call to the view.
            if (!TextUtils.isEmpty(uid)) {
                // This uses the platform field, not the share_media argument, so the info request
                // targets whichever platform was started last.
                mShareAPI.getPlatformInfo(activity, platform, umInfoListener);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Errors and cancels are only logged in both listeners, and the view is never told of
            // them.
            LogUtils.i("登录失败：" + share_media.name() + " 原因：" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            LogUtils.i("三方登录取消：" + share_media.name());
        }
    };

    private UMAuthListener umInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // This step reads openid for every platform. The name is saved in Config under
            // threeNickName before the view is handed the id.
            String uid = map.get("openid");
            String nickName = map.get("name");

            Config.setString("threeNickName", nickName);
            mView.onThreeLogin(uid);

            LogUtils.i("三方登录成功: " + share_media.name());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            LogUtils.i("登录失败：" + share_media.name() + " 原因：" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            LogUtils.i("三方登录取消：" + share_media.name());
        }
    };
}
