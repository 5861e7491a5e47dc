/*
 * Receives push messages from the Umeng SDK, parses the "body" extra as JSON into a UMessage, logs
 * its fields, and forwards the raw body string to MessageNotifyService. Because the forwarding
 * sits inside the try, a body that is not valid JSON is only logged with a stack trace and is
 * never passed on. The service adds no handling of its own beyond logging and handing the message
 * off.
 */
package com.ixdezo.zjscapp.service;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengMessageService;
import com.umeng.message.common.UmLog;
import com.umeng.message.entity.UMessage;
import com.ixdezo.zjscapp.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 友盟推送消息
 */


public class UmengNotificationService extends UmengMessageService {
    private static final String TAG = UmengNotificationService.class.getSimpleName();
    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            //取得消息体
            String message = intent.getStringExtra("body");
            LogUtils.i("接收到推送通知: " + message);
            // Parsing here also checks that the body is valid JSON. A JSONException skips the
            // forwarding below.
            UMessage msg = new UMessage(
                    new JSONObject(message));
            //下面的log主要是调试用的
            UmLog.d(TAG, "message=" + message);    //消息体
            UmLog.d(TAG, "custom=" + msg.custom);    //自定义消息的内容
            UmLog.d(TAG, "title=" + msg.title);    //通知标题
            UmLog.d(TAG, "text=" + msg.text);    //通知内容

                //将整个消息体交给MessageNotifyService处理
                String result = message;
                Intent intent1 = new Intent();
                // The consumer reads the extra under the key "UmengMsg", and it receives the
                // unparsed JSON text, not the UMessage.
                intent1.putExtra("UmengMsg", result);
                intent1.setClass(context, MessageNotifyService.class);
                context.startService(intent1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
