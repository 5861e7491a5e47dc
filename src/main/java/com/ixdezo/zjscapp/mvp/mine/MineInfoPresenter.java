/*
 * Backs the profile editing screen: it loads area lists with a local database cache, saves the
 * profile, uploads an image and turns an area id into a display name. For area lists, the LitePal
 * table is read first, and the network is queried only when the table has no rows for that parent
 * id. Network results are then written to the table for later calls. Only getAreaList keeps its
 * subscription through addSubscribe; the other methods rely on callbacks or on subscriptions that
 * are not stored.
 */
package com.ixdezo.zjscapp.mvp.mine;

import android.text.TextUtils;

import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.AreaBean;
import com.ixdezo.zjscapp.bean.PersonalInfoBean;
import com.ixdezo.zjscapp.bean.UploadImageBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.contract.MineInfoContract;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.util.List;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MineInfoPresenter extends RxPresenter<MineInfoContract.MineInfoView>
        implements MineInfoContract.IMineInfoPresenter {


    @Override
    public void getAreaList(final String parentId) {
        // The network branch is only built here. It runs only if concat reaches it, that is, when
        // the cached list is empty.
        Observable<List<AreaBean>> networkObservable = api.getAreaList(parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, List<AreaBean>>() {
                    // Because map comes after observeOn, parsing and the database reads and writes
                    // below run on the main thread.
                    @Override
                    public List<AreaBean> call(String response) {
                        List<AreaBean> areaBeanList = null;
                        LogUtils.i("获取地区列表：" + response);
                        // An empty body or the literal [] yields null, which takeFirst skips. If
                        // the cache was empty too, the stream completes without onNext and the
                        // view gets no call.
                        if (!TextUtils.isEmpty(response) && !TextUtils.equals("[]", response)) {
                            areaBeanList = GsonUtils.parseJsonArrayWithGson(response, AreaBean.class);
                            //保存到数据库
                            List<AreaBean> areaBeanList1 = DataSupport.where("parentid = ?", parentId).find(AreaBean.class);
                            if (areaBeanList1 == null || areaBeanList1.size() == 0) {
                                if (areaBeanList != null && areaBeanList.size() > 0) {
                                    DataSupport.saveAll(areaBeanList);
                                }
                            }
                        }
                        return areaBeanList;
                    }
                });
        //先从缓存中获取，再从网络获取
        List<AreaBean> result = DataSupport.where("parentid = ?", parentId).find(AreaBean.class);
        Observable<List<AreaBean>> cacheData = Observable.just(result)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // concat emits the cached list first, and takeFirst keeps the first non-empty list, then
        // unsubscribes. For example, a parent with 5 cached rows gives the view those 5 rows and
        // no request is made.
        Observable<List<AreaBean>> mergeList = Observable.concat(cacheData, networkObservable)
                .takeFirst(new Func1<List<AreaBean>, Boolean>() {
                    @Override
                    public Boolean call(List<AreaBean> areaList) {
                        return (areaList != null && areaList.size() > 0);
                    }
                });

        Subscription subscription = mergeList
                .subscribe(new MySubscribe<List<AreaBean>>() {
                    @Override
                    public void onNext(List<AreaBean> areaBeanList) {
                        mView.onGetArea(areaBeanList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // null tells the view the area load failed.
                        mView.onGetArea(null);
                    }
                });
        // Kept through addSubscribe, unlike the upload subscription below.
        addSubscribe(subscription);
    }

    @Override
    public void saveUserInfo(PersonalInfoBean personalInfoBean, String invitationCode) {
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
                // Only an exact {} body counts as saved; anything else, including an error object,
                // goes to the error callback.
                if (TextUtils.equals(response, "{}")) {
                    mView.onSaveUserInfo();
                } else {
                    mView.onSaveUserInfoError();
                }
            }
        });
    }

    @Override
    public void uploadImage(String filePath) {
        // The upload runs on the io scheduler and reports on the main thread; the returned
        // subscription is not kept.
        HttpUtils.upload("305001", filePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadImageBean>() {
                    @Override
                    public void call(UploadImageBean uploadImageBean) {
                        // The bean is passed on without its content being checked.
                        mView.onUploadImage(uploadImageBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.onUploadImageFailed();
                    }
                });
    }

    @Override
    public void getAreaNameById(String nowArea) {
        // Names are joined with a trailing space after each one, and empty, unparsable or failed
        // responses produce no view call.
        HttpUtils.getAreaNameById(nowArea, new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("根据区域id获取名称结果" + response);
                if (!TextUtils.isEmpty(response)) {
                    List<String> areaNames = GsonUtils.parseJsonArrayWithGson(response, String.class);
                    if (areaNames != null && areaNames.size() > 0) {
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
}
