/*
 * Loads the three kinds of data for the message overview screen and hands each to the view.
 * Verification messages and the unread push count come from HTTP callbacks. Chat conversations are
 * read from the local database on an I/O thread and delivered on the main thread. The view is held
 * in mView by RxPresenter.
 */
package com.ixdezo.zjscapp.mvp.message.presenter;

import android.text.TextUtils;

import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.MessageBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.message.contract.MessageContract;
import com.ixdezo.zjscapp.mvp.message.module.UnReadCountModel;
import com.ixdezo.zjscapp.mvp.message.module.VerifyMsgList;
import com.ixdezo.zjscapp.utils.DbUtils;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.util.List;

import okhttp3.Call;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessagePresenter extends RxPresenter<MessageContract.MessageView>
        implements MessageContract.MessagePresenter {
    //获取验证消息
    @Override
    public void getVerifyMessage() {
        // Loads up to 100 verification messages in a single request, unlike the list screen's
        // pages of 20.
        HttpUtils.getReqAndDelData(1, 100, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LogUtils.d("验证消息出错：" + e.getMessage());
                mView.fail(true);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.d("验证消息" + response);
                VerifyMsgList verifyMsg = GsonUtils.parseJsonWithGson(response, VerifyMsgList.class);
                // Any non-null result is passed on, even one with an empty list, so the view
                // decides what empty means.
                if (verifyMsg != null) {
                    mView.verifyMsgSuccess(verifyMsg);
                } else {
                    mView.fail(true);
                }
            }
        });
    }

    //获取推送消息
    @Override
    public void getPushMessage() {
        HttpUtils.getPushMsgUnRead(new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LogUtils.i("获取推送消息未读数 出错：" + e.getMessage());
                // The view may already be detached when this callback arrives, hence the check.
                if (mView != null)
                    mView.fail(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("获取推送消息未读数 结果：" + response);
                UnReadCountModel unReadCountModel = GsonUtils.parseJsonWithGson(response,
                        UnReadCountModel.class);
                // A count of "0" is reported as fail(false) so the view shows no badge. A null
                // result is also reported as fail(false); a null data field makes this line throw.
                if (unReadCountModel == null || TextUtils.isEmpty(unReadCountModel.getSuccess()) || !unReadCountModel.getSuccess().equals("true") ||
                        unReadCountModel.getData().equals("0")) {
                    mView.fail(false);
                } else {
                    mView.pushMsgSuccess(unReadCountModel);
                }
            }
        });
    }

    @Override
    public void getChatMsg() {
        // The query runs on the I/O scheduler and the result is observed on the main thread;
        // onNext fires only if DbUtils.getConversationList emits a list to the subscriber it is
        // given.
        Observable.create((Observable.OnSubscribe<List<MessageBean>>) subscriber -> getChatMsgFromDb(subscriber)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<List<MessageBean>>() {
                    @Override
                    public void onNext(List<MessageBean> list) {
                        mView.chatSuccess(list);
                    }
                });
    }

    private void getChatMsgFromDb(Subscriber<? super List<MessageBean>> subscriber) {
        DbUtils.getConversationList(subscriber);
    }

}
