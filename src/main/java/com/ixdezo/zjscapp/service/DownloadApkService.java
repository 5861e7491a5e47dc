/*
 * Downloads an APK from a URL passed in the start intent, shows progress in a notification, and
 * then launches the system installer. onStartCommand names the target file after the URL, so a
 * file already cached goes straight to install. Otherwise DownFile starts an OkHttp request whose
 * callbacks drive the notification through the shared builder and mNotificationManager, which
 * onBefore creates. The isDownLoad flag makes a second start during a download show a toast
 * instead of starting another request. startInstall and onDestroy both end the service, and
 * onDestroy cancels the tagged request.
 */
package com.ixdezo.zjscapp.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.http.okhttputils.okhttp.OkHttpUtils;
import com.ixdezo.zjscapp.http.okhttputils.okhttp.callback.FileCallBack;
import com.ixdezo.zjscapp.utils.FileUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.utils.secret.BASE64;

import java.io.File;
import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Request;

public class DownloadApkService extends Service {

    private NotificationCompat.Builder builder;
    /**
     * Evaluates to 16384, and every notify and cancel call uses it so they all act on one
     * notification.
     */
    private final int NotificationID = 64 * 16 * 16;
    private NotificationManager mNotificationManager = null;
    private String TAG = "downLoadApk";
    public static final String DOWNLOADURL = "downloadUrl";
    private boolean isDownLoad = false;
    private String APK_url = "";

    File targetFile;

    public DownloadApkService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    public int onStartCommand(Intent intent, int i, int j) {

        int check;
        // While a request is in flight, the new intent is ignored apart from the toast.
        if (isDownLoad) {
            UiUtil.showToast("正在下载，请稍后...");
            check = super.onStartCommand(intent, i, j);
        } else {
            // A restarted service may be given a null intent, and with no URL there is nothing to
            // do.
            if (intent == null) {
                stopSelf();
                return START_NOT_STICKY;
            }
            APK_url = intent.getStringExtra(DOWNLOADURL);
            String destFileDir = FileUtils.getCacheFile(false, true);
            // The same URL always maps to the same file name, which is what lets the exists()
            // check reuse a finished download. '/' is replaced because Base64 output can contain
            // it and it would be read as a directory separator.
            String apkName = BASE64.encode(APK_url.getBytes()).replace('/', '_') + ".apk";
            targetFile = new File(destFileDir, apkName);


            if (targetFile.exists()) {
                LogUtils.i("文件已存在");
                // No download ran in this instance, so builder is still null and startInstall
                // skips the notification.
                startInstall(targetFile);
                check = START_NOT_STICKY;
            } else {
                DownFile(destFileDir, apkName);
                check = super.onStartCommand(intent, i, j);
            }

        }


        return check;
    }


    private void DownFile(String targetDir, String target_name) {

        // The tag ties this request to the cancelTag call in onDestroy.
        OkHttpUtils//
                .get()//
                .tag(TAG)
                .url(APK_url)//
                .build()//
                .execute(new FileCallBack(targetDir, target_name) {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);

                        // The flag is set only once the request starts. Starts that arrive before
                        // this point still go down the non-downloading path.
                        isDownLoad = true;
                        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


                        // Creating the builder here is what makes inProgress and startInstall able
                        // to update the notification.
                        builder = new NotificationCompat.Builder(getApplicationContext());//实例
                        builder.setSmallIcon(R.mipmap.ic_launcher);
                        builder.setTicker(getString(R.string.app_name) + " 正在下载新版本");
                        builder.setContentTitle(getApplicationName());
                        builder.setContentText("正在下载,请稍后...");
                        builder.setNumber(0);
                        builder.setAutoCancel(true);
                        builder.setOngoing(true);
                        mNotificationManager.notify(NotificationID, builder.build());

                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        isDownLoad = false;
                        LogUtils.i("下载失败：" + e.getMessage());
                        UiUtil.showToast(R.string.download_failed);
                        mNotificationManager.cancel(NotificationID);

                        // Deletes any partial file. Otherwise the next start would find it through
                        // exists() and try to install an incomplete APK.
                        if (targetFile != null && targetFile.exists()) {
                            targetFile.delete();
                        }

                    }

                    @Override
                    public void onResponse(File file, int i) {
                        startInstall(file);

                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        LogUtils.i("total: " + total + "  progress: " + progress);
                        // progress is treated as a fraction. For 0.375, x = (int)37.5 = 37, which
                        // fills 37 of 100 and reads "37.00%".
                        int x = (int) (progress * 100);
                        builder.setProgress(100, x, false);
                        builder.setContentText("下载进度：" + getPercent(x, 100));
                        builder.setContentInfo(getPercent(x, 100));
                        mNotificationManager.notify(NotificationID, builder.build());


                    }


                });

    }


    private void startInstall(File file) {

        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, installIntent, 0);
        // builder is set only when a download ran in this service instance.
        if (builder != null) {
            builder.setContentText("下载完成,请点击安装");
            builder.setContentIntent(mPendingIntent);
            mNotificationManager.notify(NotificationID, builder.build());
            // Cancels right after posting, so the "click to install" notification is removed
            // almost at once and the installer is opened directly below instead.
            mNotificationManager.cancel(NotificationID);//最后还是要取消通知
        }
        Vibrator vb = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        vb.vibrate(1000);//震动一秒


        // The service stops before the installer opens. startActivity still works because the
        // service Context remains valid during this call.
        stopSelf();
        // FLAG_ACTIVITY_NEW_TASK, set above, is required to start an activity from a non-activity
        // Context.
        startActivity(installIntent);

    }

    private String getPercent(int x, int total) {
        //百分比格式，后面不足2位的用0补齐
        return new DecimalFormat("0.00%").format(x * 1.0 / total);
    }


    private String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);

    }


    public void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(TAG);
        stopSelf();
    }
}
