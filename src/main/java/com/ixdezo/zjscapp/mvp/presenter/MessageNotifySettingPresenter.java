/*
 * Reads and writes the account's push-notification setting through HttpUtils string callbacks and
 * reports each result to the view. Reading hands the view the parsed setting object, or null when
 * the request fails or the body is empty, so the view must accept null. Writing reports a plain
 * success flag.
 */
package com.ixdezo.zjscapp.mvp.presenter;

import android.text.TextUtils;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.GetUMengSettingBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.contract.MessageNotifySettingContract;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import okhttp3.Call;

public class MessageNotifySettingPresenter
        extends RxPresenter<MessageNotifySettingContract.IMessageNotifySettingView>
        implements MessageNotifySettingContract.IMessageNotifySettingPresenter {
    @Override public void getUMentPushSetting() {
        HttpUtils.getUMentPushSetting(new MyStringCallBack() {
            @Override public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                LogUtils.i("获取UMeng推送状态设置错误：" + e.getMessage());
                mView.onGetUMengPushSetting(null);
            }

            @Override public void onResponse(String s, int i) {
                LogUtils.i("获取UMeng推送状态设置结果：" + s);
                if(!TextUtils.isEmpty(s)){
                    GetUMengSettingBean data =
                            GsonUtils.parseJsonWithGson(s, GetUMengSettingBean.class);
                    // The parsed result is passed on as it is, without its content being checked.
                    mView.onGetUMengPushSetting(data);
                } else {
                    mView.onGetUMengPushSetting(null);
                }
            }
        });
    }

    @Override public void setPushState(String status) {
        HttpUtils.setUMentPushSetting(status, new MyStringCallBack() {
            @Override public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                LogUtils.i("设置Umeng推送状态出错："+e.getMessage());
                mView.onSetUMengPushSetting(false);
            }

            @Override public void onResponse(String s, int i) {
                LogUtils.i("设置Umeng推送状态结果："+s);
                // Only a body that is exactly an empty JSON object counts as success. Anything
                // else, including a server error object, is reported as false.
                if(TextUtils.equals("{}",s)){
                    mView.onSetUMengPushSetting(true);
                } else {
                    mView.onSetUMengPushSetting(false);
                }
            }
        });
    }
}
