// Stand-in for the Umeng push SDK's PushAgent: registers and answers a device token made from the device.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** The token is the hex SHA-1 of ANDROID_ID (or "device" when it has none) plus the package name. */
    public void register(final IUmengRegisterCallback callback) {
        // This stub contacts no server and derives the token locally, so a device and package
        // always get the same token; the library gets its token from the Umeng push service.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = (TextUtils.isEmpty(id) ? "device" : id) + ":" + context.getPackageName();
        final String token;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(seed.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            token = sb.toString();
        } catch (Exception e) {
            callback.onFailure("-1", e.toString());
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }
}
