/*
 * Loads the main tab by checking whether the user may create a circle, fetching circle scenes
 * together with a first page of circles, and refreshing the stored circle push settings.
 * checkCreateCircle ends in exactly one onCheckCreateCircleResult call on every path, carrying
 * either the server's error message or a network-error string. getMainTabInfo zips two requests so
 * the view is updated only once both have returned, and it brackets the work with showProgress and
 * hideProgress. getAllCirclePushSetting replaces the current user's stored settings with the
 * server's list.
 */
package com.ixdezo.zjscapp.mvp.presenter;

import android.text.TextUtils;

import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.CommonErrorBean;
import com.ixdezo.zjscapp.bean.db.CirclePushSettingDB;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.module.AllCircleSettingModule;
import com.ixdezo.zjscapp.mvp.circle.module.CircleSceneTransfer;
import com.ixdezo.zjscapp.mvp.circle.module.FindCircleList;
import com.ixdezo.zjscapp.mvp.contract.MainTabContract;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.DbUtils;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.util.List;

import okhttp3.Call;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class MainTabPresenter extends RxPresenter<MainTabContract.IMainTabView>
        implements MainTabContract.IMainTabPresenter {
    @Override
    public void checkCreateCircle() {
        HttpUtils.checkCreateCircle(new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LogUtils.i("检测创建商圈错误：" + e.getMessage());
                mView.onCheckCreateCircleResult(false,
                        CustomApplication.getApplication().getString(R.string.net_error));
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("检测创建商圈结果：" + response);
                if (!TextUtils.isEmpty(response)) {
                    // A body mentioning error is parsed as an error object and its message is
                    // shown. If that parse fails, the generic network-error text is used, so a
                    // failure always carries a message.
                    if (response.contains("error")) {
                        CommonErrorBean error =
                                GsonUtils.parseJsonWithGson(response, CommonErrorBean.class);
                        if (error != null && error.getError() != null) {
                            mView.onCheckCreateCircleResult(false, error.getError().getMsg());
                        } else {
                            mView.onCheckCreateCircleResult(false,
                                    CustomApplication.getApplication()
                                            .getString(R.string.net_error));
                        }
                    } else {
                        // Any non-empty body without the word error counts as permission to
                        // create.
                        mView.onCheckCreateCircleResult(true, "");
                    }
                } else {
                    mView.onCheckCreateCircleResult(false,
                            CustomApplication.getApplication().getString(R.string.net_error));
                }
            }
        });
    }

    @Override
    public void getMainTabInfo() {
        mView.showProgress();
        Observable<CircleSceneTransfer> observableScene = HttpUtils.getCircleScenes();
        Observable<FindCircleList> oberserValable =
                HttpUtils.getCircleList("", "", "", "3", 1, 5);
        // zip emits once per pair, so the combiner runs only after both requests have produced a
        // value. A failure in either request ends the whole stream in the Throwable action.
        Observable.zip(observableScene, oberserValable,
                new Func2<CircleSceneTransfer, FindCircleList, FindCircleList>() {
                    // Pushes the scenes to the view and also copies them into the circle-list
                    // result, so the single value passed downstream carries both.
                    @Override
                    public FindCircleList call(CircleSceneTransfer circleSceneTransfer,
                            FindCircleList findCircleList) {
                        // 赋值场景 给其他页面使用
                        mView.updateScene(circleSceneTransfer.getData());
                        //差装 获取到的data数据然后一起返回
                        findCircleList.setData(circleSceneTransfer.getData());
                        return findCircleList;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FindCircleList>() {
                    @Override
                    public void call(FindCircleList findCircleList) {
                        mView.hideProgress();
                        mView.updateCircleList(findCircleList.getList());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // hideProgress runs on both the success and the error path, so the
                        // indicator started at the top of getMainTabInfo is cleared either way.
                        mView.hideProgress();
                        mView.showError(throwable.getMessage());
                    }
                });
    }

    public void getAllCirclePushSetting(){
        HttpUtils.getAllCirclePushSetting().subscribe(new MySubscribe<AllCircleSettingModule>() {
            @Override public void onNext(final AllCircleSettingModule allCircleSettingModule) {
                // Only a successful response touches the database; a failed one leaves the
                // existing rows in place.
                if(allCircleSettingModule.isSuccess()){

                    // The current user's rows are deleted asynchronously, and the new rows are
                    // written only in onFinish. This order stops the delete still in progress from
                    // removing the fresh rows.
                    CirclePushSettingDB.deleteAllAsync(CirclePushSettingDB.class,"memberId = ?",
                            Config.getUserId())
                            .listen(new UpdateOrDeleteCallback() {
                                @Override public void onFinish(int rowsAffected) {
                                    AllCircleSettingModule.DataBean data
                                            = allCircleSettingModule.getData();
                                    // A missing or empty list still leaves the user's rows
                                    // deleted, so the local table ends up empty for that user.
                                    if(data!=null && data.getList()!=null && data.getList().size()>0){
                                        List<AllCircleSettingModule.DataBean.ListBean> list = data.getList();
                                        for(AllCircleSettingModule.DataBean.ListBean listBean : list){
                                            // Each id returned by the server is saved with its
                                            // flag set to true. Ids not in the list have no row
                                            // after the delete.
                                            DbUtils.saveCirclePushSetting(listBean.getId(),true);
                                        }
                                    }
                                }
                            });
                }
            }
        });
    }
}
