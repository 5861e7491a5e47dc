/*
 * Base for chat screens. It keeps the soft keyboard hidden by default, and a touch outside the
 * chat view hides it and resets the chat view's state. It routes emoji picks and backspace from
 * the emoji fragments into the chat view's input box, and drives the photo and picture menu.
 * Taking a photo or picking pictures first asks for the matching permission through
 * EasyPermissions, then launches the camera or the picker for a result. onActivityResult forwards
 * the photo path or the chosen list to chatFragment, which subclasses must assign before a result
 * arrives. myChatView is looked up by id in several methods when it is still null, so these work
 * whichever runs first.
 */
package com.ixdezo.zjscapp.ui.application;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.rockerhieu.emojicon.EmojiconCustomGridFragment;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.custom.ui.EmojiKeyboard;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.ui.application.fragment.ChatFragment;
import com.ixdezo.zjscapp.utils.CameraUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.SizeUtils;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.chat.MyChatView;
import com.ixdezo.zjscapp.widget.photo.ChoosePictureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * des:聊天界面的基类
 */

public abstract class BaseChatActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconCustomGridFragment.EventListener {
    private DisplayMetrics dm = new DisplayMetrics();
    /**
     * Receives camera and picker results in onActivityResult; subclasses assign it, and it must be
     * non-null when a RESULT_OK result for either request comes back.
     */
    public ChatFragment chatFragment;
    MyChatView myChatView;
    /**
     * Request codes for the camera and the picture picker, matched again in onActivityResult.
     */
    private static final int REQUEST_CHOOSE_CAMERA = 44070;
    private static final int REQUEST_CHOOSE_PIC = 44071;
    /**
     * Set by takePhoto before the camera opens and read back in onActivityResult; being static it
     * is shared by every instance of this class.
     */
    private static String mCameraPicturePath;//获取相机拍照的路径

    @Override
    protected void beforeGetLayoutId() {
        // Runs before the layout is set: the window resizes for the keyboard and starts with the
        // keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /*触摸屏幕，隐藏软键盘*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret;
        // Only ACTION_DOWN is checked for hiding the keyboard, so the check runs once per gesture;
        // later move and up events take the else branch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hiding needs the focused view's window token; a null focus view or a view with
                // no token leaves the keyboard as it is.
                if (imm != null && v != null) {
                    IBinder token = v.getWindowToken();
                    if (token != null) {
                        imm.hideSoftInputFromWindow(token, 0);
                        // Reapplies the resize-and-always-hidden mode so the keyboard is also
                        // hidden the next time the window gains focus.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                }
                // Resets the chat view to state 0 whenever the touch falls outside it, whether or
                // not the keyboard could be hidden.
                if (myChatView != null)
                    myChatView.setCurrentState(0);
            }
            ret = super.dispatchTouchEvent(ev);
        } else {
            // Other actions skip super.dispatchTouchEvent and go straight to the window, falling
            // back to onTouchEvent when the window does not consume the event.
            ret = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return ret;
    }

    /**
     * 点击空白位置 隐藏软键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean ret = false;
        // Looks the chat view up by id if no earlier call has found it.
        if (myChatView == null)
            myChatView = ButterKnife.findById(this, R.id.myChatView);
        if (myChatView != null) {
            // Compares raw screen coordinates with the chat view's on-screen rectangle: with the
            // view spanning y 1500 to 1920, a tap at raw y 800 returns true and hides the
            // keyboard, while a tap inside the view returns false.
            RectF rectF = SizeUtils.calcViewScreenLocation(myChatView);
            float x = event.getRawX();
            float y = event.getRawY();
            if (!rectF.contains(x, y)) {
                ret = true;
            }
        } else if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // True only when the tap is neither inside the EditText nor left of dm.widthPixels and
            // below the field's top; a field at left 0, top 1000, size 1080 by 100 keeps the
            // keyboard for a tap at (500, 1050), which lies inside it.
            if (!(event.getX() < dm.widthPixels && event.getY() > top) && !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)) {
                // 保留点击编辑框event事件，否则软键盘无法监听
                ret = true;
            }
        }
        return ret;
    }

    @Override
    protected void initData() {
        super.initData();
        // Wires the chat view's extra-menu buttons to the permission-checked photo and picker
        // flows; a layout without this view gets no menu handling.
        myChatView = ButterKnife.findById(this, R.id.myChatView);
        if (myChatView != null) {
            myChatView.setOnMoreClickListener(new MyChatView.OnMoreClickListener() {
                @Override
                public void onTickPicClick() {
                    requestTakePhoto();
                }

                @Override
                public void onChoosePicClick() {
                    requestChoosePic();
                }
            });
        }
    }

    @Override
    public void onEmojiSelected(String res) {
        LogUtils.i("onEmojiSelected");
        if (myChatView == null)
            myChatView = ButterKnife.findById(this, R.id.myChatView);
        // Inserts the selected emoji text into the chat view's input box; each of the three emoji
        // callbacks looks the view up by id first if it is still null.
        EmojiKeyboard.input(myChatView.getChat_input_et(), res);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        LogUtils.i("onEmojiconClicked");
        if (myChatView == null)
            myChatView = ButterKnife.findById(this, R.id.myChatView);
        // Inserts the clicked emojicon into the input box through the emoji library's helper.
        com.rockerhieu.emojicon.EmojiconsFragment.input(myChatView.getChat_input_et(), emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        LogUtils.i("onEmojiconBackspaceClicked");
        if (myChatView == null)
            myChatView = ButterKnife.findById(this, R.id.myChatView);
        // Hands the input box to the emoji library's backspace helper.
        com.rockerhieu.emojicon.EmojiconsFragment.backspace(myChatView.getChat_input_et());
    }

    /*拍照*/
    @AfterPermissionGranted(44068)
    public void requestTakePhoto() {
        // Without camera permission, a request with code 44068 is made; @AfterPermissionGranted
        // has EasyPermissions call this method again once it is granted, and that call reaches
        // takePhoto.
        String[] perms = {Manifest.permission.CAMERA};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.takePicPermissionTip),
                    44068, perms);
        } else {
            takePhoto();
        }
    }

    /*选择照片*/
    @AfterPermissionGranted(44069)
    public void requestChoosePic() {
        // Same pattern with storage permission and code 44069, ending in startPickPicture.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.choosePicPermissionTip),
                    44069, perms);
        } else {
            startPickPicture();
        }
    }

    private void takePhoto() {//通过指定路径创建File对象存放拍照照片
        // Photos go under baby/Camera in the app's external cache directory, created with any
        // missing parents on first use.
        String cameraPath = getExternalCacheDir() + "/baby/Camera/";
        File dirFile = new File(cameraPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        DateFormat formatter = new DateFormat();
        // The pattern yields names of the form yyyy_MMdd_hhmmss.jpg, so two shots within the same
        // second map to the same file.
        CharSequence cs = formatter.format("yyyy_MMdd_hhmmss",
                Calendar.getInstance(Locale.CHINA));//14位的日期,并作为文件名
        String cameraPicName = String.valueOf(cs) + ".jpg";
        File cameraPicPath = new File(cameraPath, cameraPicName);
        // The path is saved before the camera starts so that onActivityResult can find the
        // picture.
        mCameraPicturePath = cameraPicPath.getAbsolutePath();
        try {
            // If no app handles the camera intent, a toast is shown instead of the activity
            // crashing.
            CameraUtils.openCamera(this, REQUEST_CHOOSE_CAMERA, cameraPicPath);
        } catch (ActivityNotFoundException anf) {
            anf.printStackTrace();
            UiUtil.showToast(this, R.string.camera_not_prepared);
        }
    }

    private void startPickPicture() {
        //获取SD状态
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            UiUtil.showToast(this, "暂无外部存储");
        } else {
            Intent intent = new Intent();
            intent.setClass(this, ChoosePictureActivity.class);
            // The picker gets a limit of 9 images under the extra "max" and returns its paths
            // under "data".
            intent.putExtra("max", 9);//最多选取9张图片
            startActivityForResult(intent, REQUEST_CHOOSE_PIC);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("ChatFragment", "BaseChatActivity onActivityResult");
        // Only RESULT_OK is handled; cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOOSE_CAMERA:
                    // A path that is still null or empty shows the camera-not-ready toast instead
                    // of passing nothing to the fragment.
                    if (TextUtils.isEmpty(mCameraPicturePath)) {
                        UiUtil.showToast(this, R.string.camera_not_prepared);
                    } else {
                        // The saved absolute path goes through Uri.parse and back to a string
                        // before it reaches the chat fragment.
                        Uri fileUri = Uri.parse(mCameraPicturePath);
                        chatFragment.onTakePicResult(fileUri.toString());
                    }
                    break;
                case REQUEST_CHOOSE_PIC:
                    handlePicRefresh(data);
                    break;
            }
        }
    }

    private void handlePicRefresh(Intent data) {
        ArrayList<String> picList = data.getStringArrayListExtra("data");
        // A null or empty list from the picker sends nothing to the chat fragment.
        if (picList != null && picList.size() > 0) {
            chatFragment.onChoosePicResult(picList);
        }
    }


}
