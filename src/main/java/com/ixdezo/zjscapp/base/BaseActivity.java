/*
 * Gives every screen a fixed setup order, shared view helpers, a single loading dialog and a
 * camera-or-gallery picture chooser. It also closes the keyboard on outside touches and forwards
 * permission results. Each screen scales its fonts from the saved text size and stays in
 * CustomApplication.activityList and the UIEvent receivers from onCreate until onDestroy.
 * Subclasses supply the layout id and initView, and may override the optional before, status bar
 * and data steps, plus onChoosePicResult, onLayoutRefresh and the permission callbacks.
 */
package com.ixdezo.zjscapp.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.utils.CameraUtils;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.DialogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.chat.ChatLoadingDialogFragment;

import java.io.File;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of all screens. onCreate: beforeGetLayoutId, setContentView(getLayoutId()), setStatusBar,
 * ButterKnife, UIEvent registration, title bar and swipe_refresh wiring, initView, initData.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements EasyPermissions.PermissionCallbacks, UIEvent.Receiver {

    /**
     * Request codes told apart in onActivityResult; a subclass should not reuse them for its own
     * requests, since all results arrive in the same method.
     */
    private static final int REQUEST_BASE_CAMERA = 44060;
    private static final int REQUEST_BASE_GALLERY = 44061;
    /**
     * The camera writes to a file whose path only this activity knows. The path is saved with the
     * instance state because the screen may be recreated while the camera app is in front.
     */
    private static final String KEY_CAMERA_PATH = "base_camera_path";
    private static final String TAG_LOADING = "base_loading";

    /**
     * View that a translucent status bar must leave room for (set by subclasses in setStatusBar).
     */
    protected View mViewNeedOffset;

    private Unbinder unbinder;
    private TextView titleCenter;
    private ChatLoadingDialogFragment loadingDialog;
    /**
     * Target file of the last camera request, kept across recreation through KEY_CAMERA_PATH.
     */
    private String cameraPicturePath;

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Runs after initView.
     */
    protected void initData() {
    }

    /**
     * Runs before setContentView.
     */
    protected void beforeGetLayoutId() {
    }

    /**
     * Runs right after setContentView.
     */
    protected void setStatusBar() {
    }

    /**
     * Whether the screen may be closed by a swipe; a hook only, no swipe-back is installed.
     */
    protected boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * The text size chosen in TextSizeActivity (0..3 for 14, 16, 18, 20 sp against the standard
     * 16 sp) as the font scale of the screen.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        // Sizes 0 to 3 give factors of 0.875, 1, 1.125 and 1.25 on top of the system scale; for
        // example, size 2 with a system scale of 1.0 gives (14 + 4) / 16 = 1.125.
        config.fontScale *= (14 + 2 * Config.getAppTextSize()) / 16f;
        // The scaled copy is applied through a new context, so the activity's resources use the
        // scaled fonts from the start.
        super.attachBaseContext(newBase.createConfigurationContext(config));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before any subclass hook runs, so a camera result that arrives after recreation
        // still finds its file.
        if (savedInstanceState != null) {
            cameraPicturePath = savedInstanceState.getString(KEY_CAMERA_PATH);
        }
        CustomApplication.activityList.add(this);
        beforeGetLayoutId();
        setContentView(getLayoutId());
        setStatusBar();
        // Binding and the findViewById lookups below need the content view, so they follow
        // setContentView. initView comes after them so it can use bound views, the title bar and
        // the refresh listener.
        unbinder = ButterKnife.bind(this);
        UIEvent.register(this);
        initTitleBar();
        initSwipeRefresh();
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CAMERA_PATH, cameraPicturePath);
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no event reaches a screen that is tearing down; unbind afterwards
        // drops the bound views.
        UIEvent.unregister(this);
        CustomApplication.activityList.remove(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    private void initTitleBar() {
        // Both title views are optional. Without iv_title_back there is no back handling, and
        // without a TextView tv_title_center, setTitleCenter does nothing.
        View back = findViewById(R.id.iv_title_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        View center = findViewById(R.id.tv_title_center);
        if (center instanceof TextView) {
            titleCenter = (TextView) center;
        }
    }

    private void initSwipeRefresh() {
        View view = findViewById(R.id.swipe_refresh);
        if (view instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) view).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // An override of onLayoutRefresh must stop the spinner itself, by calling
                    // super or setRefreshing(false), or the spinner keeps turning.
                    onLayoutRefresh();
                }
            });
        }
    }

    /**
     * Pull-to-refresh of the layout's swipe_refresh; by default just stops the spinner.
     */
    protected void onLayoutRefresh() {
        View view = findViewById(R.id.swipe_refresh);
        if (view instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) view).setRefreshing(false);
        }
    }

    /**
     * Receives UIEvents while the screen exists (registered from onCreate to onDestroy).
     */
    @Override
    public void onUiEvent(UIEvent uiEvent) {
    }

    public void setTitleCenter(String title) {
        if (titleCenter != null) {
            titleCenter.setText(title);
        }
    }

    public void commonStartActivity(Intent intent) {
        startActivity(intent);
    }

    public void visible(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public void gone(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Common list setup (vertical list unless a layout manager is set, default animator); safe to call twice.
     */
    public void initCommonRecyclerView(RecyclerView recyclerView) {
        // An existing layout manager is kept, and any animator that is not a DefaultItemAnimator
        // is replaced.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        if (!(recyclerView.getItemAnimator() instanceof DefaultItemAnimator)) {
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    public void showOnlyConfirmDialog(String msg) {
        DialogUtils.showOnlyConfirmDialog(this, msg, null);
    }

    public void showProgress() {
        showProgress(getString(R.string.base_loading));
    }

    public void showProgress(int resId) {
        showProgress(getString(resId));
    }

    private void showProgress(String msg) {
        // Dismisses any dialog already showing, so at most one is tracked; nothing is shown while
        // the activity is finishing.
        hideProgress();
        if (isFinishing()) {
            return;
        }
        loadingDialog = ChatLoadingDialogFragment.createChatLoadingDialog(msg);
        // Allowing state loss lets the dialog show or hide even after onSaveInstanceState, where a
        // plain commit would throw.
        getSupportFragmentManager().beginTransaction().add(loadingDialog, TAG_LOADING).commitAllowingStateLoss();
    }

    protected void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    /**
     * Shows the text as a toast (also used for success texts).
     */
    public void showError(String message) {
        hideProgress();
        UiUtil.showToast(message);
    }

    // ------------------------------------------------------------------ picture chooser

    /**
     * Camera or gallery; the picture arrives in onChoosePicResult(path, uri).
     */
    public void showChosePicDialog() {
        String[] items = {getString(R.string.base_take_photo), getString(R.string.base_choose_album)};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choice 0 opens the camera and any other choice opens the gallery.
                if (which == 0) {
                    takePicture();
                } else {
                    pickPicture();
                }
            }
        }).show();
    }

    private void takePicture() {
        // Prefers the external cache and falls back to the internal one when external storage is
        // unavailable; the time in milliseconds keeps file names distinct.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        // Stored before the camera opens, because the result comes back without the path, which
        // only this field holds.
        cameraPicturePath = file.getAbsolutePath();
        try {
            CameraUtils.openCamera(this, REQUEST_BASE_CAMERA, file);
        } catch (ActivityNotFoundException e) {
            UiUtil.showToast(this, R.string.camera_not_prepared);
        }
    }

    private void pickPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            startActivityForResult(intent, REQUEST_BASE_GALLERY);
        } catch (ActivityNotFoundException e) {
            UiUtil.showToast(this, R.string.base_choose_pic_failed);
        }
    }

    /**
     * The chosen picture: a file path (for upload) and its Uri (for preview).
     */
    protected void onChoosePicResult(String filePath, Uri uri) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick is ignored without a message.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The camera branch needs the stored path. The gallery branch needs a returned Uri and a
        // file path resolved from it, and shows a toast when no path can be found.
        if (requestCode == REQUEST_BASE_CAMERA && cameraPicturePath != null) {
            File file = new File(cameraPicturePath);
            onChoosePicResult(file.getAbsolutePath(), Uri.fromFile(file));
        } else if (requestCode == REQUEST_BASE_GALLERY && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String path = getPathFromUri(uri);
            if (path == null) {
                UiUtil.showToast(this, R.string.base_choose_pic_failed);
            } else {
                onChoosePicResult(path, uri);
            }
        }
    }

    private String getPathFromUri(Uri uri) {
        // A file Uri already holds the path; any other Uri is queried for the media DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // The cursor is closed by try-with-resources; a null cursor or a query that returns no row
        // gives null.
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            // A missing column or a refused query throws at run time and also yields null.
            return null;
        }
        return null;
    }

    // ------------------------------------------------------------------ keyboard

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, and the event is always passed on, so the
        // tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when a touch lands outside the focused EditText, so the keyboard should close.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the raw touch point with the field's global visible rectangle. A touch inside
        // the field, or focus on anything but an EditText, keeps the keyboard open.
        if (v instanceof EditText) {
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            return !rect.contains((int) event.getRawX(), (int) event.getRawY());
        }
        return false;
    }

    // ------------------------------------------------------------------ permissions

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reports the result back through onPermissionsGranted and
        // onPermissionsDenied on this activity. Both do nothing unless a subclass overrides them.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
