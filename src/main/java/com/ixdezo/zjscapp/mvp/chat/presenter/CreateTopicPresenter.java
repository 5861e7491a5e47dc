/*
 * Sends a create-topic request on an IO thread and reports the outcome to the view on the main
 * thread. A null response, any state other than 1, and a stream error all reach the view as a
 * failure with an empty message. The subscription is handed to the base presenter through
 * addSubscribe.
 */
package com.ixdezo.zjscapp.mvp.chat.presenter;

import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.mvp.chat.contract.CreateTopicContract;
import com.ixdezo.zjscapp.mvp.chat.module.CreateTopicResultModule;
import com.ixdezo.zjscapp.utils.LogUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateTopicPresenter extends RxPresenter<CreateTopicContract.ICreateTopicView> implements CreateTopicContract.ICreateTopicPresenter {

    @Override
    public void createTopic(String circleId, String name, String description, String topType,
                            String role, String over, String memberIds) {
        Subscription subscribe = HttpUtils.createTopic(circleId, name, description, topType, role, over, memberIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<CreateTopicResultModule>() {
                    @Override
                    public void onNext(CreateTopicResultModule result) {
                        LogUtils.i("6.4 创建话题结果：" + result);
                        // State 1 is the only value treated as success, and the null check comes
                        // first so a missing body cannot throw here.
                        if (result != null && result.getState() == 1) {
                            mView.onCreateResult(true, "");
                        } else {
                            mView.onCreateResult(false, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Calling super first keeps MySubscribe's shared error handling before the
                        // view hears of the failure.
                        super.onError(e);
                        mView.onCreateResult(false, "");
                    }
                });
        // Registering the subscription with RxPresenter puts it among the ones that base class
        // tracks for this presenter.
        addSubscribe(subscribe);
    }

}
