/*
 * Hosts an H5 page in a WebView and connects it to native features: page script calls the methods
 * exposed as zjAndroid (scan, share, back), and results such as scan text go back to the page
 * through javascript: URLs. Page loading uses the isError flag and a timer together: onPageStarted
 * clears the flag and arms a 10 s timeout, error callbacks and title checks set the flag, and
 * onFinish cancels the timer and shows either the page or the error layout. File choosing,
 * scanning and downloads leave through startActivityForResult or permission requests and come back
 * through onActivityResult or the EasyPermissions callbacks. Fields hold the pending state between
 * the two halves.
 */
package com.ixdezo.zjscapp.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdezo.zjscapp.AppConstant;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.bean.NewMessageBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.utils.DialogUtils;
import com.ixdezo.zjscapp.utils.FileUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.StringUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.dialog.ShareDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SimpleWebActivity extends BaseActivity implements View.OnClickListener
        , EasyPermissions.PermissionCallbacks {

    /**
     * Intent extra naming the URL to open; when it is absent or empty, initData falls back to
     * AppConstant.BASE_H5_URL.
     */
    public final static String FROM_LOAD_URL = "from_load_url";
    /**
     * Extra key under which the scan screen returns its text, read in onActivityResult for
     * REQUEST_CODE_SCAN.
     */
    public static final String SCAN_RESULT = "scan_result";

    private MyHandler myHandler;

    //二维码扫描
    private static final int REQUEST_CODE_SCAN = 101;
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 102;
    private static final int REQUEST_CODE_EXTERNAL_PERMISSIONS = 103;
    /**
     * Message code that the load timer sends to MyHandler; it is used only as Message.what.
     */
    private static final int REQUEST_TIME_OUT = 103;

    //加载失败一次
    private boolean isError = false;
    private ProgressBar progressBar;
    private LinearLayout layout_error;
    private TextView tv_refresh;
    private TextView tv_page_back;
    /**
     * Starts empty so the TextUtils.isEmpty check in initData can apply the default URL.
     */
    private String fromUrl = "";
    private ProgressDialog mDialog;
    /**
     * The download listener stores the URL and file name here, so
     * requestExternalStoragePermission, which takes no arguments and may be run again by
     * EasyPermissions after a grant, can still start the download.
     */
    private String downLoadUrl;
    private String downLoadfileName;
    private WebView webView;
    /**
     * A new timer is created for each page start and is cancelled either by onFinish or by its own
     * task once the timeout fires.
     */
    private Timer timer;

    /**
     * Load timeout in milliseconds: 1000 * 10 = 10000 ms, i.e. 10 seconds after onPageStarted.
     */
    public static final long TIMEOUT_COUNT = 1000 * 10;

    //上传文件
    private static final int FILECHOOSER_RESULTCODE = 2;
    /**
     * Pending single-Uri file callback set by the openFileChooser overloads; onActivityResult
     * answers and clears it under FILECHOOSER_RESULTCODE.
     */
    private static ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-Uri callback set by onShowFileChooser; it is answered under
     * REQUEST_SELECT_FILE, or with null on any non-OK result.
     */
    private ValueCallback<Uri[]> uploadMessage;

    private final static int REQUEST_SELECT_FILE = 1;


    private void initHandler() {
        myHandler = new MyHandler(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_web;
    }

    @Override
    protected void initView() {
        // Created first because the timeout task armed in onPageStarted posts to myHandler.
        initHandler();
        webView = (WebView) findViewById(R.id.webView);
        layout_error = (LinearLayout) findViewById(R.id.layout_error);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_page_back = (TextView) findViewById(R.id.tv_page_back);
        tv_page_back.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);

        WebSettings webSetting = webView.getSettings();
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setAllowContentAccess(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setJavaScriptEnabled(true);

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //对应js中的zjAndroid.JS方法名称
        webView.addJavascriptInterface(this, "zjAndroid");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSetting.setAllowUniversalAccessFromFileURLs(false);
            webSetting.setAllowFileAccessFromFileURLs(false);
        }
        webView.setWebViewClient(new MyWebVieClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setDownloadListener(new MyWebViewDownLoadListener());
    }


    @Override
    protected void initData() {
        Intent fromIntent = getIntent();
        if (fromIntent != null && fromIntent.hasExtra(FROM_LOAD_URL)) {
            fromUrl = fromIntent.getStringExtra(FROM_LOAD_URL);

        }
        if (TextUtils.isEmpty(fromUrl)) {
            fromUrl = AppConstant.BASE_H5_URL;
        }
        //未读消息置已读
        if (fromUrl.contains(AppConstant.URL_FRIEND_CHAT) || fromUrl.contains(AppConstant.URL_CIRCLE_CHAT)) {
            updateUnReadDB();
        }

        webView.loadUrl(fromUrl);
    }

    /**
     * Takes everything after the last '=' as the id, e.g. ...?id=42 gives 42; with no '='
     * lastIndexOf is -1 and the whole URL is used. Friend-chat URLs are checked first, so a URL
     * matching both patterns uses type "3".
     */
    private void updateUnReadDB() {
        String uniqueId = "";
        int start = fromUrl.lastIndexOf("=");
        String id = fromUrl.substring(start + 1, fromUrl.length());

        if (fromUrl.contains(AppConstant.URL_FRIEND_CHAT)) {
            uniqueId = StringUtils.getMessageUnqueId("3", id);
        } else if (fromUrl.contains(AppConstant.URL_CIRCLE_CHAT)) {
            uniqueId = StringUtils.getMessageUnqueId("5", id);
        }
        ContentValues values = new ContentValues();
        values.put("isRead", "0");
        values.put("isTemp", "1");
        // Updates every NewMessageBean row with that uniqueId; the event is posted only when at
        // least one row matched.
        int i = DataSupport.updateAll(NewMessageBean.class, values, "uniqueId = ?", uniqueId);
        LogUtils.i("更新行数 = " + i);
        if (i > 0) {
            new UIEvent("event_get_msg_read").post();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_page_back:
                onBackPressed();
                break;
            case R.id.tv_refresh:
                // Reloading runs onPageStarted again, which clears isError, so onFinish can hide
                // the error layout on success.
                webView.reload();
                break;
            default:
                break;
        }

    }

    /**
     * Only reloads the current page; the new intent's extras are not read, so a different
     * FROM_LOAD_URL does not change what is shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //再次打开时刷新页面
        webView.reload();
    }

    /**
     * Ends a load: cancelling the timer stops the 10 s timeout from firing on a finished page,
     * then isError picks between the page and the error layout.
     */
    private void onFinish() {

        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        progressBar.setVisibility(View.GONE);
        if (isError) {
            layout_error.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            layout_error.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed result answers both pending chooser callbacks with null, so the
        // page's file input completes and can be opened again.
        if (resultCode != Activity.RESULT_OK) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        } else {
            switch (requestCode) {
                case REQUEST_SELECT_FILE:
                    // parseResult turns the returned intent into a Uri array, or null, for the
                    // multi-file callback.
                    if (Build.VERSION.SDK_INT >= 21 && uploadMessage != null) {
                        uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                        uploadMessage = null;
                    }
                    break;

                case FILECHOOSER_RESULTCODE:
                    try {
                        if (mUploadMessage != null) {
                            Uri result = intent.getData();
                            // When the result carries no Uri, the callback is left pending.
                            if (result != null) {
                                mUploadMessage.onReceiveValue(result);
                                mUploadMessage = null;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case REQUEST_CODE_SCAN: {
                    //接受扫描返回值
                    String scanResult = intent.getStringExtra(SCAN_RESULT);
                    //转义为JS字符串字面量，防止扫描内容注入脚本
                    String jsArg = JSONObject.quote(String.valueOf(scanResult)).replace("%", "\\u0025");
                    webView.loadUrl("javascript:scanCallBack(" + jsArg + ")");
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * Feeds page titles into the error flag and sends page file inputs to an image picker, keeping
     * at most one multi-file callback pending.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            // Some server error pages show the error only in their title; e.g. "404 Error"
            // lowercases to contain error, so isError is set and onFinish shows the error layout.
            if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                //一些类型是服务器返回404的时候
                isError = true;
            }
        }

        protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            SimpleWebActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // An earlier callback that is still pending gets null first, so only one is ever
            // outstanding.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            uploadMessage = filePathCallback;
            // createIntent builds the picker from the page's input attributes, and the type is
            // then forced to images.
            Intent intent = fileChooserParams.createIntent();
            //只允许选择图片
            intent.setType("image/*");
            try {
                SimpleWebActivity.this.startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                uploadMessage = null;
                return false;
            }

            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            SimpleWebActivity.this.startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            SimpleWebActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }
    }

    /**
     * Page script calls this on a WebView thread rather than the UI thread; it only starts the
     * camera permission check, which then opens ScanActivity.
     */
    @JavascriptInterface
    public void scan() {
        requestCodeQRCodePermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and re-runs the matching @AfterPermissionGranted method once every
        // permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtils.i("onPermissionsGranted");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.i("onPermissionsDenied");
        // The QR tip is the default text; only the download request code replaces it before the
        // settings dialog is shown.
        String title = getString(R.string.qrCodePermissionTip);
        switch (requestCode) {
            case REQUEST_CODE_QRCODE_PERMISSIONS:
                title = getString(R.string.qrCodePermissionTip);
                break;

            case REQUEST_CODE_EXTERNAL_PERMISSIONS:
                title = getString(R.string.downloadPermissionTip);
                break;

            default:
                break;
        }
        DialogUtils.showSetPermissionDialog(this, title);
    }

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.qrCodePermissionTip),
                    REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            startScan();
        }
    }

    /**
     * Reads the stored download fields instead of parameters because EasyPermissions re-invokes
     * this no-argument method after the storage grant.
     */
    @AfterPermissionGranted(REQUEST_CODE_EXTERNAL_PERMISSIONS)
    private void requestExternalStoragePermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.downloadPermissionTip),
                    REQUEST_CODE_EXTERNAL_PERMISSIONS, perms);
        } else {
            startDownLoadFile(downLoadUrl, downLoadfileName);
        }
    }

    private void startScan() {
        Intent intent = new Intent(this, ScanActivity.class);
        // The result comes back in onActivityResult under REQUEST_CODE_SCAN and is passed to the
        // page's scanCallBack.
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    @JavascriptInterface
    public void bindDeviceToken(String userId) {
    }

    @JavascriptInterface
    public void login(String userName, String password) {
    }

    /**
     * Bridge methods run off the UI thread, so the share dialog is built inside runOnUiThread; a
     * toast appears only from the success callback.
     */
    @JavascriptInterface
    public void doShare(final String url, final String title, final String content, String icon) {
        LogUtils.i("doShare " + content);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ShareDialog(SimpleWebActivity.this).setTitle(title)
                        .setTargetUrl(url).setText(content).setIcon(R.mipmap.ic_launcher)
                        .setOnShareListener(new ShareDialog.OnShareListener() {
                            @Override
                            public void onShareSuccess() {
                                UiUtil.showToast("分享成功");
                            }
                        }).show();
            }
        });
    }

    /**
     * finish() is posted to the UI thread, while the log call runs at once on the bridge thread.
     */
    @JavascriptInterface
    public void back() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
        LogUtils.e("H5返回");
    }

    /**
     * Overload for script that passes an argument; the argument is only logged, and the page
     * closes the same way.
     */
    @JavascriptInterface
    public void back(Object message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
        LogUtils.i("back:" + message);

    }

    @JavascriptInterface
    public void loginout() {
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Does nothing when either value is missing; otherwise it shows the spinner, which both
     * callbacks hide before showing a failure toast or opening the file with the intent from
     * FileUtils.
     */
    private void startDownLoadFile(String downLoadUrl, String downLoadfileName) {
        if (TextUtils.isEmpty(downLoadUrl) || TextUtils.isEmpty(downLoadfileName))
            return;
        showProgress();
        HttpUtils.downloadFile(downLoadUrl, downLoadfileName, new HttpUtils.OnDownLoadFinish() {
            @Override
            public void onError() {
                hideProgress();
                UiUtil.showToast("下载失败，请重试");
            }

            @Override
            public void onResponse(File file) {
                hideProgress();
                Intent intent = FileUtils.getFileIntent(file);
                startActivity(intent);
            }

            @Override
            public void onProgress(float per, long total) {

            }

        });
    }

    @Override
    public void showProgress() {
        // Built lazily; the dismiss listener nulls the field, so a dialog the user closed is
        // rebuilt on the next call instead of being shown again.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mDialog.setMessage(getString(R.string.downloading));
            mDialog.setIndeterminate(false);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);

            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mDialog = null;
                }
            });
        }
        mDialog.show();
    }

    @Override
    protected void hideProgress() {
        // Only a dialog that is showing is dismissed; the field is nulled here as well as in the
        // dismiss listener.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Turns a download response into a file name and a permission request; a response without a
     * name is treated as an error page.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            downLoadUrl = url;

            LogUtils.i("contentDisposition : " + contentDisposition);
            // Takes the text after the first '=': attachment; filename="report.pdf" splits into
            // two parts, the second is "report.pdf", and its quotes are stripped to report.pdf.
            // Anything after a further '=' is dropped.
            if (contentDisposition.split("=").length > 1) {
                String fileName = contentDisposition.split("=")[1];

                // The length check keeps a lone quote character, which both starts and ends with a
                // quote, from reaching substring(1, 0).
                downLoadfileName = fileName.length() > 1 && fileName.startsWith("\"") && fileName.endsWith("\"")
                        ? fileName.substring(1, fileName.length() - 1) : fileName;
                LogUtils.i("fileName : " + fileName);
                requestExternalStoragePermission();

            } else {
                //错误页面显示
                isError = true;
                LogUtils.i("onDownloadStart end ");
                // onFinish is called directly so the timer is cancelled and the error layout shows
                // at once.
                onFinish();
            }

        }
    }

    /**
     * Keeps all navigation inside this WebView and tracks whether each main-frame load succeeds or
     * fails.
     */
    private class MyWebVieClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs starting with tel, e.g. tel:12345, open the dialer; every other URL loads here,
            // and returning true in both cases means WebView never handles the navigation itself.
            if (url.startsWith("tel")) {
                LogUtils.i("url" + url);
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            LogUtils.i("onReceivedError" + error.toString());

            // Failures of images, scripts and other sub-resources are ignored; only the main
            // document marks the page as failed.
            if (request.isForMainFrame()) {
                isError = true;
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            LogUtils.i("onReceivedError" + errorResponse.toString());

            if (request.isForMainFrame()) {
                isError = true;
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.i("currentUrl:  " + view.getUrl());
            // A new Timer for each page start; its task fires once after TIMEOUT_COUNT and moves
            // to the UI thread to read getProgress. If the page is below 100 at that point, it
            // posts REQUEST_TIME_OUT to MyHandler.
            timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webView.getProgress() < 100) {
                                Message msg = new Message();
                                msg.what = REQUEST_TIME_OUT;
                                myHandler.sendMessage(msg);
                                timer.cancel();
                                timer.purge();
                            }
                        }
                    });
                }
            };
            timer.schedule(timerTask, TIMEOUT_COUNT);
            // Cleared after the timer is armed and before the load goes on, so error callbacks for
            // this load set it afresh.
            isError = false;
            progressBar.setVisibility(View.VISIBLE);

            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.i("onPageFinished");
            // Reads the isError value gathered during this load.
            onFinish();
        }
    }

    /**
     * Static with a weak reference, so a queued timeout message does not keep a finished activity
     * alive; handling is skipped once the activity has been collected.
     */
    private static class MyHandler extends Handler {
        WeakReference<SimpleWebActivity> reference;

        public MyHandler(SimpleWebActivity simpleWebActivity) {
            reference = new WeakReference<>(simpleWebActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_TIME_OUT:
                    if (reference.get() != null) {
                        SimpleWebActivity activity = reference.get();
                        // Shows the error layout as onFinish does, but leaves isError alone and
                        // skips the timer, which the task has already cancelled.
                        activity.progressBar.setVisibility(View.GONE);
                        activity.layout_error.setVisibility(View.VISIBLE);
                        activity.webView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
