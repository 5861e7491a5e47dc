/*
 * Turns a camera photo into the text of a barcode. On a fresh start, initView calls takePicture,
 * which asks for the CAMERA permission if it is missing and otherwise opens the camera app writing
 * to a fixed scan.jpg. onActivityResult then decodes that file. Text that is found goes back as
 * SCAN_RESULT with RESULT_OK. No text, or any earlier failure, shows a toast and finishes. A
 * cancelled camera finishes silently.
 */
package com.ixdezo.zjscapp.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.utils.CameraUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UiUtil;

import java.io.File;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 扫一扫: takes a picture with the camera app and returns the QR code text as "scan_result".
 */
public class ScanActivity extends BaseActivity {

    public static final String SCAN_RESULT = "scan_result";
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 201;
    private static final int REQUEST_CODE_TAKE_PICTURE = 202;
    private static final int MAX_SIDE = 1600;

    private boolean restored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is already right if initView runs from there. After a
        // recreate the camera is not opened again; the pending result still arrives and finds the
        // picture under the same fixed path.
        restored = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initView() {
        setTitleCenter(getString(R.string.scan_title));
        if (!restored) {
            takePicture();
        }
    }

    /**
     * When the user grants the permission, EasyPermissions calls this method again, which then
     * reaches the camera step; a denial goes to onPermissionsDenied instead.
     */
    @AfterPermissionGranted(REQUEST_CODE_CAMERA_PERMISSION)
    public void takePicture() {
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, getString(R.string.qrCodePermissionTip),
                    REQUEST_CODE_CAMERA_PERMISSION, Manifest.permission.CAMERA);
            return;
        }
        File pictureFile = pictureFile();
        // Removes the last picture first, so a camera that returns RESULT_OK without writing the
        // file leads to decode's missing-file null, not to an old code being read again.
        pictureFile.delete();
        try {
            CameraUtils.openCamera(this, REQUEST_CODE_TAKE_PICTURE, pictureFile);
        } catch (ActivityNotFoundException e) {
            fail();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        fail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_TAKE_PICTURE) {
            return;
        }
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        String text = decode(pictureFile());
        if (text == null) {
            fail();
        } else {
            setResult(RESULT_OK, new Intent().putExtra(SCAN_RESULT, text));
            finish();
        }
    }

    private File pictureFile() {
        return new File(getExternalFilesDir(null), "scan.jpg");
    }

    private void fail() {
        UiUtil.showToast(R.string.scan_failed);
        finish();
    }

    /** Decodes the QR code in the picture, or returns null. */
    static String decode(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        // Halves the decoded size until the longer side fits MAX_SIDE. For a 4000x3000 photo, 4000
        // and 2000 both exceed 1600 and 1000 does not, so inSampleSize is 4 and the bitmap is
        // about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // The pixels are copied into an int array for RGBLuminanceSource, after which the bitmap
        // is no longer needed and is recycled.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time searching. No POSSIBLE_FORMATS hint is set, so the reader
        // tries every format it supports.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (ReaderException e) {
            LogUtils.i("no QR code: " + e);
            return null;
        }
    }
}
