/*
 * Loads pages of push messages and marks single messages as read, reporting results to the view
 * through HTTP callbacks. A load failure calls fail(true). An empty response calls nothing on the
 * view.
 */
package com.ixdezo.zjscapp.mvp.message.presenter;

import android.text.TextUtils;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.message.contract.MessagePushListContract;
import com.ixdezo.zjscapp.mvp.message.module.MsgListPush;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import okhttp3.Call;

public class MessagePushListPresenter extends RxPresenter<MessagePushListContract.MessagePushListView> implements MessagePushListContract.MessagePushListPresenter {
    @Override
    public void getPushMsg(int pageNum) {
        HttpUtils.getPushMsgList(pageNum, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                LogUtils.i("推送消息接口调用失败" + e.getMessage());
                if (mView != null)
                    mView.fail(true);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logL(response);
                // An empty response gets neither a success nor a fail call, so the view hears
                // nothing.
                if (!TextUtils.isEmpty(response)) {
                    // The parse result goes to the view as it is, so it may be null.
                    MsgListPush push = GsonUtils.parseJsonWithGson(response, MsgListPush.class);
                    if (mView != null)
                        mView.getPushMsgSuccess(push);
                }
            }
        });
    }

    @Override
    public void setReadState(String id) {
        HttpUtils.setPushMsgReadState(id, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed mark-as-read is only logged; the view is not told.
                LogUtils.i("消息读取接口调用失败" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("消息读取接口数据" + response);
                mView.setReadSuccess();
            }
        });
    }
}
