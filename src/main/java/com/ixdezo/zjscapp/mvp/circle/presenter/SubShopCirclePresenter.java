package com.ixdezo.zjscapp.mvp.circle.presenter;

import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.mvp.circle.contract.SubShopCircleContract;
import com.ixdezo.zjscapp.mvp.circle.module.MyCircleList;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.LogUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter that loads the circles the user has joined, 20 per page.
 */
public class SubShopCirclePresenter extends RxPresenter<SubShopCircleContract.ISubShopCircleView> implements
        SubShopCircleContract.ISubShopCirclePresenter {

    @Override
    public void getMyCircleList(int pageNum) {
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // the view callbacks can touch the UI.
        Subscription subscription = HttpUtils.getMyCircleList(pageNum, Config.pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<MyCircleList>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.e(e.toString());
                        // On error the view receives null, so it must handle a failed page as
                        // null.
                        mView.onGetMyCircleList(null);
                    }

                    @Override
                    public void onNext(MyCircleList myCircleList) {
                        mView.onGetMyCircleList(myCircleList);
                    }
                });
        // The subscription is registered with the presenter so that it can be cleared along with
        // the presenter's other subscriptions.
        addSubscribe(subscription);
    }

}
