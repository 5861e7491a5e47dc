/*
 * Loads and reports the data for the account page: personal info, the invite code, area names,
 * whether a circle may be created, and logging out by unbinding the device token. Each method
 * sends one request and answers through the view in its callback. getPersonalInfo fans out to
 * other work. When a profile parses, it stores the profile in the application-wide field and
 * Config, posts a user id event and notifies the view. It then binds the device token if that flag
 * is unset and calls getInviteCode. Failures mostly reach the view as null, false or a failure
 * call, but some paths make no view call.
 */
package com.ixdezo.zjscapp.mvp.mine;

import android.text.TextUtils;

import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.BindDeviceResultBean;
import com.ixdezo.zjscapp.bean.CommonErrorBean;
import com.ixdezo.zjscapp.bean.InviteCodeBean;
import com.ixdezo.zjscapp.bean.PersonalInfoBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.contract.MineFragmentContract;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;

import java.util.List;

import okhttp3.Call;

import rx.functions.Action1;

public class MineFragmentPresenter extends RxPresenter<MineFragmentContract.MineFragmentView>
        implements MineFragmentContract.IMineFragmentPresenter {
    @Override
    public void getPersonalInfo() {
        HttpUtils.getPersonalInfo(new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // null tells the view the load failed; unlike the unparsed-response path, no toast
                // is shown here.
                mView.onGetPersonalInfo(null);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("获取个人信息结果：" + response);
                PersonalInfoBean personalInfoBean = GsonUtils.parseJsonWithGson(response, PersonalInfoBean.class);
                if (personalInfoBean != null) {
                    // The profile is stored statically and its id saved in Config before the view
                    // is notified.
                    CustomApplication.personalInfoBean = personalInfoBean;
                    Config.setUserId(personalInfoBean.getId());//保存id
                    // The id is also posted as a UIEvent named event_userid, so listeners
                    // elsewhere receive it without going through this presenter.
                    new UIEvent("event_userid").setMessage(personalInfoBean.getId()).post();
                    mView.onGetPersonalInfo(personalInfoBean);
                    //绑定deviceToken
                    boolean bindSuccess = Config.getBoolean("bind_umeng_success");
                    if (!bindSuccess) {
                        HttpUtils.bindDeviceToken(CustomApplication.deviceToken);
                    }
                    //获取邀请码
                    getInviteCode();
                } else {
                    // When the body does not parse, a network error toast is shown and the view
                    // gets no callback on this path.
                    UiUtil.showToast(CustomApplication.getApplication().getString(R.string.net_error));
                }
            }
        });
    }

    @Override
    public void exitAccount() {
        HttpUtils.unBindDeviceToken(new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LogUtils.i("unBindDeviceToken onError " + e.getMessage());
                // A transport error during unbinding is reported to the view as a failed logout.
                mView.onExitAccountFailed();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("解绑 unBindDeviceToken onResponse" + response);
                BindDeviceResultBean deviceResultBean = GsonUtils.parseJsonWithGson(response, BindDeviceResultBean.class);
                // Success needs both a parsed bean and isSuccess true; anything else is reported
                // as a failed logout.
                if (deviceResultBean != null && deviceResultBean.isSuccess()) {
                    LogUtils.i("解绑成功");
                    mView.onExitAccountSuccess();
                } else {
                    LogUtils.i("解绑失败");
                    mView.onExitAccountFailed();
                }
            }
        });
    }

    @Override
    public void getInviteCode() {
        // This uses the Observable form of getInviteCode, and no scheduler is set here, so the
        // thread the actions run on depends on HttpUtils.
        HttpUtils.getInviteCode()
                .subscribe(new Action1<InviteCodeBean>() {
                    @Override
                    public void call(InviteCodeBean inviteCodeBean) {
                        // Only the data field of the bean is handed to the view.
                        mView.onInviteCode(inviteCodeBean.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors go to the generic showError with the throwable's message, which
                        // can be null.
                        mView.showError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void getAreaNameById(String nowArea) {
        // There is no onError override here, so this method only calls the view on a usable
        // response.
        HttpUtils.getAreaNameById(nowArea, new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("根据区域id获取名称结果" + response);
                // An empty body, an unparsable body and an empty array all end without calling the
                // view.
                if (!TextUtils.isEmpty(response)) {
                    List<String> areaNames = GsonUtils.parseJsonArrayWithGson(response, String.class);
                    if (areaNames != null && areaNames.size() > 0) {
                        // A space is appended after each name, so ["A","B"] becomes "A B " with a
                        // trailing space.
                        StringBuilder result = new StringBuilder();
                        for (String areaName : areaNames) {
                            LogUtils.i(areaName);
                            result.append(areaName);
                            result.append(" ");
                        }
                        mView.onGetAreaNameResult(result.toString());
                    }
                }
            }
        });
    }

    @Override
    public void checkCreateCircle() {
        HttpUtils.checkCreateCircle(new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LogUtils.i("检测创建商圈错误：" + e.getMessage());
                mView.onCheckCreateCircleResult(false, CustomApplication.getApplication().getString(R.string.net_error));
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("检测创建商圈结果：" + response);
                if (!TextUtils.isEmpty(response)) {
                    // Any body that contains the text error counts as a refusal; every other
                    // non-empty body means the user may create a circle, reported with an empty
                    // message.
                    if (response.contains("error")) {
                        CommonErrorBean commonErrorBean = GsonUtils.parseJsonWithGson(response, CommonErrorBean.class);
                        // The server's message is used when the error object parsed; otherwise the
                        // generic network error string is shown instead.
                        if (commonErrorBean != null && commonErrorBean.getError() != null) {
                            mView.onCheckCreateCircleResult(false, commonErrorBean.getError().getMsg());
                        } else {
                            mView.onCheckCreateCircleResult(false, CustomApplication.getApplication().getString(R.string.net_error));
                        }
                    } else {
                        mView.onCheckCreateCircleResult(true, "");
                    }
                } else {
                    // An empty body is treated like a network failure.
                    mView.onCheckCreateCircleResult(false, CustomApplication.getApplication().getString(R.string.net_error));
                }
            }
        });
    }
}
