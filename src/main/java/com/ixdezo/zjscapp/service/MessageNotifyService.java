/*
 * Runs as a started service that turns a push payload into a notification, then stops itself after
 * each start. Every push first posts a UI event so message screens can recount, whatever happens
 * afterwards. The notification is skipped while a chat is open or when the user has turned
 * new-message alerts off. Title and text come from the push body only when showing details is
 * allowed, and otherwise fall back to generic string resources. Tapping the notification reopens
 * the app at SplashActivity with the raw payload.
 */
package com.ixdezo.zjscapp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.ui.SplashActivity;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.SharedPreferencesUtil;
import com.ixdezo.zjscapp.utils.UIEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a Umeng push ("UmengMsg" JSON from UmengNotificationService) into a notification.
 */
public class MessageNotifyService extends Service {

    public static final String UMENG_MSG = "UmengMsg";

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service only handles start requests and offers no binding.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts a service, so that case is treated as
        // having no message.
        String message = intent == null ? null : intent.getStringExtra(UMENG_MSG);
        if (!TextUtils.isEmpty(message)) {
            notifyMessage(message);
        }
        // Stops with this startId, so an older start cannot end the service while a newer command
        // is still coming in.
        stopSelf(startId);
        // A killed service is not restarted, so a push lost this way is not shown again.
        return START_NOT_STICKY;
    }

    private void notifyMessage(String message) {
        // A push is a new system/verification message: let the message screens recount.
        new UIEvent("event_get_msg_agree_and_no").post();
        SharedPreferencesUtil spUtils = SharedPreferencesUtil.getInstance();
        // No notification while a chat screen is open or when alerts are turned off; both settings
        // default to true.
        if (CustomApplication.isChat || !spUtils.get(Config.CHECK_RECEIVER_NEW_MESSAGE, true)) {
            return;
        }
        String title = getString(R.string.app_name);
        String text = getString(R.string.notify_new_message);
        try {
            // A payload without a body object keeps the generic title and text and does not count
            // as an error.
            JSONObject body = new JSONObject(message).optJSONObject("body");
            if (body != null && spUtils.get(Config.CHECK_SHOW_NEW_MESSAGE_DETAIL, true)) {
                // optString falls back to the generic text when the key is missing, so a partial
                // body still gives a full notification.
                title = body.optString("title", title);
                text = body.optString("text", text);
            }
        } catch (JSONException e) {
            // A payload that is not JSON gives no notification at all, although the UI event has
            // already been posted.
            LogUtils.e("推送消息格式错误: " + message);
            return;
        }
        // The current time cut to an int serves as both notification id and request code, so
        // pushes at different moments do not replace each other.
        int notifyId = (int) System.currentTimeMillis();
        Intent openIntent = new Intent(this, SplashActivity.class)
                .putExtra(UMENG_MSG, message)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The distinct request code gives each push its own PendingIntent, and FLAG_UPDATE_CURRENT
        // swaps in the newest payload if a code repeats.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notifyId, openIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent)
                .build();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(notifyId, notification);
    }
}
