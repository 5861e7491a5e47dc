/*
 * Runs three topic requests (fetch detail, update, delete), each with the same pattern. The work
 * runs on an IO thread, the result is handled on the main thread, and the subscription is
 * registered with addSubscribe. Fetching reports failure to the view as a null detail. Update and
 * delete report a boolean. A successful delete also posts a UIEvent carrying the topic id, so
 * other screens can drop that topic from their lists.
 */
package com.ixdezo.zjscapp.mvp.chat.presenter;

import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.mvp.chat.contract.TopicDetailContract;
import com.ixdezo.zjscapp.mvp.chat.module.BaseModule;
import com.ixdezo.zjscapp.mvp.chat.module.TopicDetailModule;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopicDetailPresenter extends RxPresenter<TopicDetailContract.ITopicDetailView> implements TopicDetailContract.ITopicDetailPresenter {

    @Override
    public void getTopicDetail(String topicId) {
        Subscription subscribe = HttpUtils.getTopicDetail(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<TopicDetailModule>() {
                    @Override
                    public void onNext(TopicDetailModule detailModule) {
                        LogUtils.i("6.2 获取话题详情 : " + detailModule);
                        // State 1 is the only success value; in that case the inner data object
                        // goes to the view as the response holds it.
                        if (detailModule != null && detailModule.getState() == 1) {
                            TopicDetailModule.DataBean dataBean = detailModule.getData();
                            mView.onGetTopicDetail(dataBean);
                        } else {
                            // Null is the view's failure signal, so the view must handle a null
                            // detail both here and from onError.
                            mView.onGetTopicDetail(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stream errors take the same null path as a rejected response, so the
                        // view cannot tell the two apart.
                        mView.onGetTopicDetail(null);
                    }
                });
        addSubscribe(subscribe);
    }

    @Override
    public void updateTopicInfo(String topicId, String circleId, String name, String description,
                                String topType, String role, String over, String memberIds) {
        Subscription subscribe = HttpUtils.updateTopic(topicId, circleId, name, description, topType, role, over, memberIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<TopicDetailModule>() {
                    @Override
                    public void onNext(TopicDetailModule response) {
                        LogUtils.i("6.5 修改话题详情 : " + response);
                        // The update response is parsed as a TopicDetailModule, but only its state
                        // is used; no returned detail is passed on.
                        if (response != null && response.getState() == 1) {
                            mView.onUpdateTopic(true);
                        } else {
                            mView.onUpdateTopic(false);
                        }
                    }
                });
        addSubscribe(subscribe);
    }

    @Override
    public void deleteTopic(final String topicId, String circleId) {
        Subscription subscribe = HttpUtils.deleteTopic(topicId, circleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseModule) {
                        LogUtils.i("6.3 删除某个话题 : " + baseModule);
                        // Delete success comes from isSuccess on a BaseModule rather than from a
                        // state number.
                        if (baseModule != null && baseModule.isSuccess()) {
                            // The event is posted before the view callback, so listeners learn of
                            // the removal even if the view then closes.
                            new UIEvent("event_delete_topic_refresh_list").setMessage(topicId).post();
                            mView.onDeleteTopic(true, "");
                        } else {
                            mView.onDeleteTopic(false, "");
                        }
                    }
                });
        addSubscribe(subscribe);
    }

}
