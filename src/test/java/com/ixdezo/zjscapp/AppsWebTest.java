/*
 * Robolectric tests that drive the app's application screens (my apps, the library, one circle's
 * apps, app detail with download, comments and likes) and its web page and QR scan screens against
 * the server the app talks to. Each test registers a new user, starts activities from intents
 * built the way the app builds them, waits for asynchronous answers, then asserts on views,
 * toasts, dialogs and the next intent the activity started. The private helpers play the parts
 * Robolectric leaves out: serve fetches a page and fires the WebViewClient callbacks, scan draws a
 * QR picture into the file the camera request named, and request builds a WebResourceRequest
 * through a dynamic proxy.
 */
package com.ixdezo.zjscapp;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixdezo.zjscapp.mvp.application.activity.ApplicationActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.NewFriendInfoActivity;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.ui.RegisterActivity;
import com.ixdezo.zjscapp.ui.ScanActivity;
import com.ixdezo.zjscapp.ui.SimpleWebActivity;
import com.ixdezo.zjscapp.ui.application.ApplicationDetailActivity;
import com.ixdezo.zjscapp.ui.application.ApplicationLibraryActivity;
import com.ixdezo.zjscapp.ui.application.CircleAppsActivity;
import com.ixdezo.zjscapp.widget.dialog.ShareDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.util.Scanner;
import java.io.OutputStream;
import java.lang.reflect.Proxy;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs Ap1–Ap7 (apps of my circles, library, circle apps, details, download, comments) and X2, X3 (web pages, QR scan). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppsWebTest extends AppTest {

    /**
     * The password every account in this class is registered with, paired with a fresh number from
     * newMobile in each test.
     */
    private static final String PWD = "abc123";

    @Test
    public void ap1_myAppsShowTheAppsOfMyCircles() {
        newUser(newMobile(), PWD);
        ApplicationActivity none = start(ApplicationActivity.class, fromMe(R.id.item_myapplication));
        // This screen is started before the user has any circle, so the empty layout must appear;
        // the order of the two starts matters.
        waitUntil("no apps", () -> none.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);

        // The nanoTime suffix makes the circle name unique, so row(apps, name) finds only this
        // circle's header row.
        String name = "餐饮圈" + System.nanoTime();
        // circle returns the id that CircleAppsActivity is later expected to receive as
        // "circle_id".
        String circleId = circle(name, "1");
        ApplicationActivity apps = start(ApplicationActivity.class, fromMe(R.id.item_myapplication));
        waitUntil("apps", () -> viewWithText(apps.findViewById(R.id.recyclerView), "点餐助手") != null);
        // Tapping an app row opens its detail screen, and this app is expected to pass "9003" as
        // "app_id".
        row(apps, "点餐助手").performClick();
        Intent detail = nextStarted(apps);
        assertEquals(ApplicationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9003", detail.getStringExtra("app_id"));
        // tv_more sits in the circle's header row, which row reaches by climbing from the name
        // text.
        row(apps, name).findViewById(R.id.tv_more).performClick();
        Intent more = nextStarted(apps);
        assertEquals(CircleAppsActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(circleId, more.getStringExtra("circle_id"));
        // The title bar's right icon leads to the full library.
        click(apps, R.id.iv_title_right);
        assertEquals(ApplicationLibraryActivity.class.getName(), nextStarted(apps).getComponent().getClassName());
    }

    @Test
    public void ap2_libraryFiltersByName() {
        newUser(newMobile(), PWD);
        ApplicationLibraryActivity lib = start(ApplicationLibraryActivity.class);
        waitUntil("library", () -> viewWithText(lib.findViewById(R.id.recyclerView), "物流跟踪") != null);
        // The filter is applied by clicking tv_filter; the wait checks both that an unmatched app
        // left the list and that the matching one is still there.
        type(lib, R.id.et_search, "排产");
        click(lib, R.id.tv_filter);
        waitUntil("filtered", () -> viewWithText(lib.findViewById(R.id.recyclerView), "物流跟踪") == null
                && viewWithText(lib.findViewById(R.id.recyclerView), "智能排产") != null);
        row(lib, "智能排产").performClick();
        assertEquals("9002", nextStarted(lib).getStringExtra(ApplicationDetailActivity.APP_ID));

        // A query that matches nothing must toast no_data and show the empty layout.
        type(lib, R.id.et_search, "zzzz");
        click(lib, R.id.tv_filter);
        waitForToast(lib.getString(R.string.no_data));
        assertEquals(View.VISIBLE, lib.findViewById(R.id.layout_no_data).getVisibility());
    }

    @Test
    public void ap3_circleAppsShowTheAppsOfOneCircle() {
        newUser(newMobile(), PWD);
        // The title comes from the intent's name, so it shows "零售圈", not the suffixed name the
        // circle was created with.
        CircleAppsActivity apps = start(CircleAppsActivity.class, circleApps(circle("零售圈" + System.nanoTime(), "3"), "零售圈"));
        waitUntil("apps", () -> viewWithText(apps.findViewById(R.id.recyclerView), "进销存") != null);
        assertEquals("零售圈", text(apps, R.id.tv_title_center));
        row(apps, "进销存").performClick();
        assertEquals("9001", nextStarted(apps).getStringExtra("app_id"));

        // A circle created with "5" is expected to have no apps, so the empty layout becomes
        // visible.
        CircleAppsActivity empty = start(CircleAppsActivity.class, circleApps(circle("教育圈" + System.nanoTime(), "5"), "教育圈"));
        waitUntil("no apps", () -> empty.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void ap4_detailShowsTheAppAndRelatedApps() {
        newUser(newMobile(), PWD);
        ApplicationDetailActivity a = detail("9001");
        assertEquals("示例开发者", text(a, R.id.tv_app_from));
        // The size must be digits, a dot, exactly two decimals and "MB", e.g. "12.34MB"; the
        // actual text is the assert message, so a failure shows it.
        assertTrue(text(a, R.id.tv_app_size), text(a, R.id.tv_app_size).matches("\\d+\\.\\d\\dMB"));
        assertNotNull(viewWithText(a.findViewById(R.id.id_stickynavlayout_viewpager), "商品进销存管理"));
        // App 9001 is expected to have exactly two tags, one of them "销售".
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_tags)).getAdapter().getItemCount());
        assertNotNull(viewWithText(a.findViewById(R.id.rv_tags), "销售"));
        assertNotNull(viewWithText(a.findViewById(R.id.id_stickynavlayout_indicator), a.getString(R.string.app_detail_relate_app)));
        // Related apps are list rows; tapping "物流跟踪" must open the detail for "9004".
        row(a, "物流跟踪").performClick();
        assertEquals("9004", nextStarted(a).getStringExtra("app_id"));
        click(a, R.id.stv_share);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());

        // An app id with no details makes the screen toast net_error and finish itself.
        ApplicationDetailActivity missing = start(ApplicationDetailActivity.class, detailIntent("0"));
        waitForToast(missing.getString(R.string.net_error));
        assertTrue(missing.isFinishing());
    }

    @Test
    public void ap5_downloadAsksForStorageThenOpensTheApp() throws Exception {
        newUser(newMobile(), PWD);
        ApplicationDetailActivity a = detail("9002");
        // Clicking download asks for permissions; the test answers with the request code and
        // permission list Robolectric recorded, with two results for the two permissions it
        // expects were asked.
        click(a, R.id.tv_download);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A denial must open a dialog whose view tree contains the downloadPermissionTip text.
        assertNotNull(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.downloadPermissionTip)));

        // The permissions are granted in the shadow application before the second callback, so any
        // permission check the activity makes afterwards also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitForToast(a.getString(R.string.download_success));
        // After download_success the activity starts ACTION_VIEW; reading its data URI through the
        // content resolver checks what was saved for this app.
        Intent open = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(open.getData())) {
            // The "\\A" delimiter makes Scanner return the whole stream as one token.
            assertEquals("APK /app/9002", new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    @Test
    public void ap6_rateAndCommentOnAnApp() {
        newUser(newMobile(), PWD);
        ApplicationDetailActivity a = detail("9003");
        click(a, R.id.stv_comment);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing OK with the field empty must toast base_input_content, read at once without
        // waiting.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(a.getString(R.string.base_input_content), ShadowToast.getTextOfLatestToast());

        // The dialog's only EditText is found with an instanceof predicate; the nanoTime suffix
        // keeps the comment text unique so its row can be found.
        String content = "好用" + System.nanoTime();
        ((EditText) findView(dialog.getWindow().getDecorView(), EditText.class::isInstance)).setText(content);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(a.getString(R.string.comment_success));
        // Besides the new row, the indicator's tab title must show the count the server now
        // reports, read through commentCount so no number is hardcoded.
        waitUntil("comment row", () -> viewWithText(a.findViewById(R.id.id_stickynavlayout_viewpager), content) != null);
        assertNotNull(viewWithText(a.findViewById(R.id.id_stickynavlayout_indicator),
                a.getString(R.string.app_detail_comment, String.valueOf(commentCount("9003")))));
    }

    @Test
    public void ap7_likeAndReplyToAComment() {
        newUser(newMobile(), PWD);
        String content = "评论" + System.nanoTime();
        String[] body = new String[1];
        // The comment is posted through the app's own HttpUtils call before the screen opens, so
        // the first load lists it; body[0] turns non-null once the answer arrives.
        HttpUtils.postAppComments("9004", "2", content, "", 4, answer(body));
        waitUntil("comment", () -> body[0] != null);
        ApplicationDetailActivity a = detail("9004");
        waitUntil("comment row", () -> viewWithText(a.findViewById(R.id.id_stickynavlayout_viewpager), content) != null);
        // The first like must turn tv_zan to "1"; the row is looked up again after each change
        // because the list may bind new views.
        View row = row(a, content);
        row.findViewById(R.id.tv_zan).performClick();
        waitUntil("like", () -> "1".equals(((TextView) row(a, content).findViewById(R.id.tv_zan)).getText().toString()));
        // A second like of the same comment is refused with a toast.
        row(a, content).findViewById(R.id.tv_zan).performClick();
        waitForToast("已对该评论点赞，请勿重复操作");

        // The reply dialog's text must appear inside the same comment's row once reply_success is
        // toasted.
        row(a, content).findViewById(R.id.tv_reply).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) findView(dialog.getWindow().getDecorView(), EditText.class::isInstance)).setText("谢谢");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast(a.getString(R.string.reply_success));
        waitUntil("reply row", () -> viewWithText(row(a, content), "谢谢") != null);
    }

    @Test
    public void x2_webPagesLoadFromTheServerAndShowAnErrorLayout() throws Exception {
        // The protocol link starts SimpleWebActivity, and the test starts it from that very
        // intent, so the URL RegisterActivity chose is the one checked.
        RegisterActivity register = start(RegisterActivity.class);
        click(register, R.id.tv_protocol);
        SimpleWebActivity web = start(SimpleWebActivity.class, nextStarted(register));
        WebView view = (WebView) web.findViewById(R.id.webView);
        // ShadowWebView only records the URL; serve then fetches the page and reports the result
        // to the client.
        assertEquals(AppConstant.URL_USE_CONDITIAONS, shadowOf(view).getLastLoadedUrl());
        assertTrue(serve(view).contains("用户协议"));
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.layout_error).getVisibility());
        // A part of the page (an image) that is missing leaves the page shown.
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The callbacks run in a real engine's order, start, HTTP error, finish; request(false)
        // marks the 404 as being for a part of the page, so the error layout stays hidden.
        client.onPageStarted(view, AppConstant.URL_USE_CONDITIAONS, null);
        client.onReceivedHttpError(view, request(false), new WebResourceResponse("image/png", "UTF-8", 404, "Not Found", null, null));
        client.onPageFinished(view, AppConstant.URL_USE_CONDITIAONS);
        assertEquals(View.GONE, web.findViewById(R.id.layout_error).getVisibility());

        // For a path the server does not answer with 200, serve reports a main-frame HTTP error,
        // which must show the error layout.
        SimpleWebActivity missing = start(SimpleWebActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SimpleWebActivity.class).putExtra(SimpleWebActivity.FROM_LOAD_URL, AppConstant.BASE_H5_URL + "/h5/none"));
        WebView missingView = (WebView) missing.findViewById(R.id.webView);
        serve(missingView);
        assertEquals(View.VISIBLE, missing.findViewById(R.id.layout_error).getVisibility());
        click(missing, R.id.tv_refresh);
        // tv_refresh must call reload exactly once.
        assertEquals(1, shadowOf(missingView).getReloadInvocations());

        ((SimpleWebActivity) shadowOf(view).getJavascriptInterface("zjAndroid")).back();
        // The "zjAndroid" JavaScript interface is the activity itself; idling the main looper runs
        // whatever back() queued before isFinishing is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }

    @Test
    public void x3_scanAFriendCardFromMeAndFromAWebPage() throws Exception {
        // The first account's id goes into the QR code; the scan is then done as the second
        // account.
        String friendId = newUser(newMobile(), PWD);
        newUser(newMobile(), PWD);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_personal);
        click(main, R.id.item_scan);
        // The scan screen is started for a result, so the test takes its intent here and later
        // feeds ScanActivity's answer back with receiveResult.
        Intent toScan = shadowOf(main).getNextStartedActivityForResult().intent;
        // The QR text is URL_ADD_FRIEND followed by the user id; MainActivity must turn it into a
        // profile intent carrying that id and FROM_QRCODE.
        Intent result = scan(toScan, AppConstant.URL_ADD_FRIEND + friendId);
        shadowOf(main).receiveResult(toScan, Activity.RESULT_OK, result);
        Intent profile = nextStarted(main);
        assertEquals(friendId, profile.getStringExtra(NewFriendInfoActivity.FRIEND_ID));
        assertEquals(NewFriendInfoActivity.FROM_QRCODE, profile.getStringExtra(NewFriendInfoActivity.FROM_WHERE));
        NewFriendInfoActivity friend = start(NewFriendInfoActivity.class, profile);
        // For a user who is not yet a friend, the profile's button reads add_to_friend.
        waitUntil("profile", () -> friend.getString(R.string.add_to_friend).equals(text(friend, R.id.tv_send_message)));

        SimpleWebActivity web = start(SimpleWebActivity.class);
        // When the scan starts from the web page, the result goes back into the page as a
        // javascript: URL.
        web.scan();
        Intent fromWeb = shadowOf(web).getNextStartedActivityForResult().intent;
        shadowOf(web).receiveResult(fromWeb, Activity.RESULT_OK, scan(fromWeb, "hello \"web\""));
        // The quotes in the scanned text must be escaped, so hello "web" becomes
        // scanCallBack("hello \"web\"") and the argument stays one string literal.
        assertEquals("javascript:scanCallBack(\"hello \\\"web\\\"\")",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        // A blank picture holds no QR code, so ScanActivity finishes without RESULT_OK, scan
        // returns null and scan_failed is toasted.
        assertNull(scan(toScan, null));
        assertEquals(main.getString(R.string.scan_failed), ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    /** The intent the Me tab sends when this item is tapped. */
    private static Intent fromMe(int item) {
        // Each call starts a new MainActivity and opens the Me tab first, because the item is in
        // that tab's view.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_personal);
        click(main, item);
        return nextStarted(main);
    }

    /**
     * Builds the intent CircleAppsActivity starts from: the circle id plus the name shown as its
     * title.
     */
    private static Intent circleApps(String circleId, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), CircleAppsActivity.class)
                .putExtra(CircleAppsActivity.CIRCLE_ID, circleId).putExtra(CircleAppsActivity.CIRCLE_NAME, name);
    }

    private static Intent detailIntent(String appId) {
        return new Intent(RuntimeEnvironment.getApplication(), ApplicationDetailActivity.class)
                .putExtra(ApplicationDetailActivity.APP_ID, appId);
    }

    /** An app's detail screen, once its details have loaded. */
    private static ApplicationDetailActivity detail(String appId) {
        // tv_app_name stays empty until the details arrive, so waiting for text marks the load as
        // complete.
        ApplicationDetailActivity a = start(ApplicationDetailActivity.class, detailIntent(appId));
        waitUntil("details", () -> !text(a, R.id.tv_app_name).isEmpty());
        return a;
    }

    /** The server's comment count for an app, through the app's own call. */
    private static int commentCount(String appId) {
        String[] body = new String[1];
        // The raw JSON answer is parsed at commentStatis.commentCount; for
        // {"commentStatis":{"commentCount":3}} the result is 3.
        HttpUtils.getAppDetailAndRelatedAppList(appId, answer(body));
        waitUntil("detail", () -> body[0] != null);
        return new com.google.gson.JsonParser().parse(body[0]).getAsJsonObject()
                .getAsJsonObject("commentStatis").get("commentCount").getAsInt();
    }

    /**
     * Runs ScanActivity from this intent with the camera permission granted and plays the camera app: it
     * writes a picture (a QR code of qr, or a blank one when qr is null) to the file ScanActivity asked for.
     * Returns ScanActivity's result, or null when it finished without one.
     */
    private static Intent scan(Intent toScan, String qr) throws Exception {
        // The camera permission is granted first, so ScanActivity goes straight to the camera
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = start(ScanActivity.class, toScan);
        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A white 400x400 picture with the 300x300 QR matrix drawn at offset 50 leaves a 50-pixel
        // margin on every side; module (0,0) lands on pixel (50,50).
        Bitmap picture = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFFFFFFFF);
        if (qr != null) {
            BitMatrix m = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    if (m.get(x, y)) picture.setPixel(50 + x, 50 + y, 0xFF000000);
                }
            }
        }
        // The picture is written to the EXTRA_OUTPUT URI as a JPEG at quality 90 before the camera
        // result arrives, as a real camera app would do.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream o = scan.getContentResolver().openOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The result carries no data because the picture travels through the file.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(scan.isFinishing());
        // Only RESULT_OK yields the result intent; any other code gives null.
        return shadowOf(scan).getResultCode() == Activity.RESULT_OK ? shadowOf(scan).getResultIntent() : null;
    }

    /**
     * Plays the WebView engine's part for the page the view was told to load: fetches it from the server
     * and reports the answer to the page's WebViewClient. Returns the page's text.
     */
    private static String serve(WebView view) throws Exception {
        ShadowWebView web = shadowOf(view);
        // The last URL the view was told to load is the one fetched.
        String url = web.getLastLoadedUrl();
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // The body is read before the code is checked, so the text is returned even for an
            // error page.
            String page = r.body().string();
            if (r.code() == 200) {
                // A 200 uses Robolectric's own success callbacks; any other code is reported as
                // start, a main-frame HTTP error with reason "Not Found", then finish.
                web.performSuccessfulPageLoadClientCallbacks();
            } else {
                WebViewClient client = web.getWebViewClient();
                client.onPageStarted(view, url, null);
                client.onReceivedHttpError(view, request(true), new WebResourceResponse("text/plain", "UTF-8", r.code(),
                        "Not Found", null, null));
                client.onPageFinished(view, url);
            }
            // Idling the main looper runs whatever the callbacks queued, so the caller sees the
            // final layout.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return page;
        }
    }

    /** A request as the WebView engine hands it to the page's WebViewClient: for the page itself or for a part of it. */
    private static WebResourceRequest request(boolean mainFrame) {
        // The proxy answers isForMainFrame with mainFrame and every other method with null.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> "isForMainFrame".equals(method.getName()) ? mainFrame : null);
    }

    /** The list row (a RecyclerView's child) that shows this text. */
    private static View row(Activity activity, String text) {
        // Searches the whole window for the text, then climbs parents until the view whose parent
        // is a RecyclerView, which is the row; missing text leaves v null and the assert names the
        // text.
        View v = viewWithText(activity.getWindow().getDecorView(), text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        assertNotNull("row " + text, v);
        return v;
    }
}
