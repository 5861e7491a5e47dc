/*
 * Starts the image, database, share and push libraries, then the shared HTTP client, and keeps
 * process-wide state in static fields that screens read and write. The instance is stored before
 * anything else. AppConstant.load() reads preferences only when getApplication() is non-null, so
 * calling it at the end of onCreate replaces any defaults that an earlier class load left behind.
 */
package com.ixdezo.zjscapp;

import android.app.Activity;
import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixdezo.zjscapp.bean.PersonalInfoBean;
import com.ixdezo.zjscapp.http.okhttputils.okhttp.OkHttpUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Application: starts Fresco, the LitePal and Umeng replacements, and holds the process-wide state.
 */
public class CustomApplication extends Application {

    private static CustomApplication application;

    /**
     * Profile of the signed-in user; null before login and after Config.clearLoginCache.
     */
    public static PersonalInfoBean personalInfoBean;

    /**
     * Push device token, filled by the PushAgent register callback.
     */
    public static String deviceToken = "";

    /**
     * True while a ChatFragment is resumed.
     */
    public static boolean isChat = false;

    /**
     * Live activities, added and removed by BaseActivity.
     */
    public static List<Activity> activityList = new ArrayList<>();

    private OkHttpClient okHttpClient;

    public static CustomApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        activityList.clear();
        Fresco.initialize(this);
        LitePal.initialize(this);
        UMShareAPI.get(this);
        // The token arrives asynchronously. Until onSuccess runs, or if registration fails,
        // deviceToken stays empty.
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String token) {
                deviceToken = token;
                LogUtils.i("device token: " + token);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.e("push register failed: " + s + " " + s1);
            }
        });
        // OkHttpUtils gets the same lazily built client that getOkhttpClient returns to every
        // other caller.
        OkHttpUtils.initClient(getOkhttpClient());
        AppConstant.load();
    }

    /**
     * Synchronized so that concurrent first calls build only one client, with 15 s to connect and
     * 30 s per read or write.
     */
    public synchronized OkHttpClient getOkhttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }
}
