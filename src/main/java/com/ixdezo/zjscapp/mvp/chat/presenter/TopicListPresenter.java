/*
 * Loads one page of a circle's topics, optionally filtered by name, on an IO thread and hands the
 * whole response to the view on the main thread. The page number is passed as a string, unchanged.
 * A null response, a state other than 1, and a stream error all show the same network-error
 * message. The subscription is registered with addSubscribe.
 */
package com.ixdezo.zjscapp.mvp.chat.presenter;

import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.mvp.chat.contract.TopicListContract;
import com.ixdezo.zjscapp.mvp.chat.module.TopicListModule;
import com.ixdezo.zjscapp.utils.LogUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopicListPresenter extends RxPresenter<TopicListContract.ITopicListView> implements TopicListContract.ITopicListPresenter {

    @Override
    public void getTopicList(String circleId, String topicName, String pageNum) {
        Subscription subscribe = HttpUtils.getCircleTopicList(circleId, topicName, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<TopicListModule>() {
                    @Override
                    public void onNext(TopicListModule result) {
                        LogUtils.i("6.1圈话题列表：" + result);
                        if (result != null && result.getState() == 1) {
                            // The full module goes to the view, not only its list, so paging
                            // fields stay available to it.
                            mView.onGetTopicList(result);
                        } else {
                            mView.showError(CustomApplication.getApplication().getString(R.string.net_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // This is the same message as a rejected response, so the view has one
                        // error path for both.
                        mView.showError(CustomApplication.getApplication().getString(R.string.net_error));
                    }
                });
        addSubscribe(subscribe);
    }

}
