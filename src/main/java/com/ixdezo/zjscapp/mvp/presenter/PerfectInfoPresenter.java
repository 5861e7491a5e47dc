/*
 * Drives the profile-completion screen: each method starts one request through HttpUtils,
 * ImageUtils or api and reports the outcome only through callbacks on mView. Account login is a
 * two-step chain: a returned access token triggers a personal-info fetch, and only that second
 * step reports success. Area lists are read from the local LitePal store first and fetched from
 * the network only when the store has nothing for that parent id, with the network result written
 * back to the store.
 */
package com.ixdezo.zjscapp.mvp.presenter;

import android.text.TextUtils;

import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.AccountLoginResultBean;
import com.ixdezo.zjscapp.bean.AreaBean;
import com.ixdezo.zjscapp.bean.CommonErrorBean;
import com.ixdezo.zjscapp.bean.PersonalInfoBean;
import com.ixdezo.zjscapp.bean.UploadImageBean;
import com.ixdezo.zjscapp.bean.error.MineErrorBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.contract.PerfectInfoContract;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;

import java.util.List;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PerfectInfoPresenter extends RxPresenter<PerfectInfoContract.IPerfectInfoView> implements PerfectInfoContract.IPerfectInfoPresenter {


    /**
     * 根据账号（手机或用户名）密码获取系统登录业务密钥
     *
     * @param account  手机或用户名
     * @param password 密码
     */
    @Override
    public void loginByAccount(final String account, final String password) {
        // Credentials and the access token are stored only after the server returns a non-empty
        // access_token; a transport error or a null body ends in onLoginFailed with nothing
        // stored.
        HttpUtils.login(account, password, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mView.onLoginFailed();
            }

            @Override
            public void onResponse(String result, int id) {
                // the response carries the access token, so only its presence is logged
                LogUtils.i("账号登录结果：" + (result != null));
                if (result != null) {
                    AccountLoginResultBean loginResultBean = GsonUtils.parseJsonWithGson(result, AccountLoginResultBean.class);
                    if (loginResultBean != null && !TextUtils.isEmpty(loginResultBean.getAccess_token())) {
                        // Session, account and password are saved before the personal-info request
                        // is issued. If that second step fails, they stay stored while the view is
                        // told the login failed.
                        Config.setSession(loginResultBean.getAccess_token());
                        Config.setString("username", account);
                        Config.setString("password", password);
                        HttpUtils.getPersonalInfo(new MyStringCallBack() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                super.onError(call, e, id);
                                mView.onLoginFailed();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i("获取个人信息结果：" + response);
                                PersonalInfoBean personalInfoBean = GsonUtils.parseJsonWithGson(response, PersonalInfoBean.class);
                                if (personalInfoBean != null) {
                                    // The parsed record is shared through a static field on
                                    // CustomApplication, and its id is saved in Config and posted
                                    // as an event_userid UIEvent before the view is notified.
                                    CustomApplication.personalInfoBean = personalInfoBean;
                                    Config.setUserId(personalInfoBean.getId());
                                    new UIEvent("event_userid").setMessage(personalInfoBean.getId()).post();
                                    mView.onLoginSuccess();
                                    // The device token is sent only while the bind_umeng_success
                                    // flag reads false, and only after onLoginSuccess has already
                                    // reached the view.
                                    if (!Config.getBoolean("bind_umeng_success")) {
                                        HttpUtils.bindDeviceToken(CustomApplication.deviceToken);
                                    }
                                } else {
                                    UiUtil.showToast(CustomApplication.getApplication().getString(R.string.net_error));
                                    mView.onLoginFailed();
                                }
                            }
                        });
                    } else {
                        // A body without a token is re-read as an error object; if it parses as
                        // neither shape, the view receives no callback at all.
                        MineErrorBean mineErrorBean = GsonUtils.parseJsonWithGson(result, MineErrorBean.class);
                        if (mineErrorBean != null && mineErrorBean.getError() != null) {
                            String s = Config.errorCodeMap.get(mineErrorBean.getError().getCode());
                            mView.onLoginFailed();
                        }
                    }
                } else {
                    mView.onLoginFailed();
                }
            }
        });
    }

    /**
     * 完善个人信息
     *
     * @param personalInfoBean 个人信息
     */
    @Override
    public void saveUserInfo(PersonalInfoBean personalInfoBean, final String invitationCode) {
        HttpUtils.saveUserInfo(personalInfoBean, invitationCode, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mView.onSaveUserInfoError();
                LogUtils.i("完善个人信息出错：" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("完善个人信息：" + response);
                // The server signals success with a body that is exactly the two characters {};
                // anything else, including an empty string or {} with whitespace, takes the error
                // path.
                if (TextUtils.equals(response, "{}")) {
                    mView.onSaveUserInfo();
                } else {
                    // When the error body cannot be parsed or has no error field, neither
                    // showError nor onSaveUserInfoError is called.
                    CommonErrorBean errorBean = GsonUtils.parseJsonWithGson(response, CommonErrorBean.class);
                    if (errorBean != null && errorBean.getError() != null) {
                        String errorMsg = errorBean.getError().getMsg();
                        mView.showError(errorMsg);
                    }
                }
            }
        });
    }

    /**
     * 上传个人头像
     */
    @Override
    public void uploadImage(String filePath) {
        ImageUtils.uploadImage(filePath, new ImageUtils.UploadImageResult() {
            @Override
            public void onSuccess(UploadImageBean uploadImageBean) {
                mView.onUploadImage(uploadImageBean);
            }

            @Override
            public void onFail() {
                mView.onUploadImageFailed();
            }
        });
    }

    /**
     * 根据父节点获取省市区
     *
     * @param parentId 父节点id
     */
    @Override
    public void getAreaList(final String parentId) {
        // Because observeOn comes before map, the JSON parsing and the cache write below run on
        // the main thread.
        Observable<List<AreaBean>> fromNet = api.getAreaList(parentId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map(new Func1<String, List<AreaBean>>() {
                    @Override
                    public List<AreaBean> call(String s) {
                        LogUtils.i("获取地区列表：" + s);
                        List<AreaBean> list = null;
                        // An empty body or [] leaves list null, which the takeFirst filter later
                        // rejects.
                        if (!TextUtils.isEmpty(s) && !TextUtils.equals("[]", s)) {
                            list = GsonUtils.parseJsonArrayWithGson(s, AreaBean.class);
                            List<AreaBean> cacheList = DataSupport.where("parentid = ?", parentId).find(AreaBean.class);
                            // Rows are saved only when the store holds none for this parentId, so
                            // repeated calls do not insert the same parent's rows twice.
                            if ((cacheList == null || cacheList.size() == 0) && (list != null && list.size() > 0)) {
                                DataSupport.saveAll(list);
                            }
                        }
                        return list;
                    }
                });
        // This query runs synchronously on the caller's thread when getAreaList is called;
        // subscribeOn only affects emission of the list that is already built.
        List<AreaBean> result = DataSupport.where("parentid = ?", parentId).find(AreaBean.class);
        Observable<List<AreaBean>> fromCache = Observable.just(result).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // concat subscribes to fromNet only after fromCache completes, and takeFirst stops at the
        // first non-empty list. For example, a first call for parent 0 finds an empty cache, so
        // the network list of, say, 34 rows is shown and saved. The next call emits those 34
        // cached rows, and no request is made. If both lists are empty, nothing is emitted and
        // onGetArea is never called.
        Observable<List<AreaBean>> observable = Observable.concat(fromCache, fromNet).takeFirst(new Func1<List<AreaBean>, Boolean>() {
            @Override
            public Boolean call(List<AreaBean> areaList) {
                return areaList != null && areaList.size() > 0;
            }
        });
        Subscription subscription = observable.subscribe(new MySubscribe<List<AreaBean>>() {
            @Override
            public void onNext(List<AreaBean> areaBeanList) {
                mView.onGetArea(areaBeanList);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors are reported as a null list, so onGetArea must accept null.
                mView.onGetArea(null);
            }
        });
        addSubscribe(subscription);
    }
}
