/*
 * Turns uploaded-file ids, or JSON arrays of file items, into download URLs on the server's
 * image_download endpoint. It uploads local files through HttpUtils and hands the result to an
 * UploadImageResult on the main thread. It loads remote images into ImageViews on a background
 * thread, using the view's tag to drop results that arrive late. It also reads and saves local
 * bitmaps and draws QR codes, optionally with a centred logo from combineBitmap. Network calls go
 * through the application's shared OkHttp client.
 */
package com.ixdezo.zjscapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.api.Methods;
import com.ixdezo.zjscapp.bean.ImageBean;
import com.ixdezo.zjscapp.bean.UploadImageBean;
import com.ixdezo.zjscapp.http.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Image URLs from uploaded-file ids, uploads, loading into ImageViews, QR codes.
 */
public class ImageUtils {

    /**
     * Exactly one method is called per upload: onFail when the file is missing or the upload
     * errors, otherwise onSuccess.
     */
    public interface UploadImageResult {
        void onSuccess(UploadImageBean uploadImageBean);

        void onFail();
    }

    /**
     * Download URL of an uploaded file; a JSON array of file items is also accepted (its first id is used).
     */
    public static String getDownloadUrl(String fileId) {
        // The array check comes before the empty check because a JSON array is not an id.
        // getDownloadUrlFromAvatar calls back here with the first item's id, so the result is
        // still a plain id URL.
        if (fileId != null && fileId.trim().startsWith("[")) {
            return getDownloadUrlFromAvatar(fileId);
        }
        // Null, "" and an array with no items all end as "".
        if (TextUtils.isEmpty(fileId)) {
            return "";
        }
        // HttpUrl encodes the id as the "id" query parameter, so ids with special characters still
        // form a valid URL.
        return HttpUrl.parse(HttpUtils.getPostCommUrl(Methods.image_download)).newBuilder()
                .addQueryParameter("id", fileId).build().toString();
    }

    /**
     * Download URL of the first file in a JSON array such as an avatar; "" when there is none.
     */
    public static String getDownloadUrlFromAvatar(String jsonArray) {
        ImageBean imageBean = CommonUtils.getImageBeanFromString(jsonArray);
        return imageBean == null ? "" : getDownloadUrl(imageBean.getId());
    }

    /**
     * Same result as getDownloadUrlFromAvatar.
     */
    public static String getProtraitUrl(String jsonArray) {
        return getDownloadUrlFromAvatar(jsonArray);
    }

    /**
     * Uploads with the user file type code. uploadCircleImage below uses the circle-logo code
     * instead.
     */
    public static void uploadImage(String path, UploadImageResult result) {
        uploadImage(path, Config.FILE_TYPE_CODE_USER, result);
    }

    public static void uploadCircleImage(String path, UploadImageResult result) {
        uploadImage(path, Config.FILE_TYPE_CODE_CIRCLE_LOGO, result);
    }

    /**
     * Uploads the file; the result arrives on the main thread.
     */
    public static void uploadImage(String path, String typeCode, final UploadImageResult result) {
        // A missing file fails at once on the caller's thread, before any network work. Only the
        // later callbacks are moved to the main thread.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            result.onFail();
            return;
        }
        // The subscription is not kept, so an upload cannot be cancelled from here.
        HttpUtils.upload(typeCode, path)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadImageBean>() {
                    @Override
                    public void call(UploadImageBean bean) {
                        result.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("ImageUtils", "upload failed: " + throwable);
                        result.onFail();
                    }
                });
    }

    /**
     * Loads the image at url into the view (off the main thread); a view reused for another url keeps the later one.
     */
    public static void displayImage(Context context, final ImageView imageView, final String url) {
        // The tag is set before the empty check. A load still running for an earlier url then sees
        // a different tag, even after the view was cleared, and drops its bitmap.
        imageView.setTag(url);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            return;
        }
        // Bitmaps must be set on the main thread, so the result is posted through a main-looper
        // Handler.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Each call starts its own thread and nothing is cached. Showing the same url twice
        // downloads it twice.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a recycled view is asked for url A, then url B. If A finishes
                        // last, the tag is B, so A's bitmap is discarded and B stays. A failed
                        // load also leaves the view as it was.
                        if (bitmap != null && url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on the background thread with a blocking execute(). Returns null on an HTTP error
     * status, an I/O or runtime failure, or data BitmapFactory cannot decode. The
     * try-with-resources closes the response body.
     */
    private static Bitmap loadBitmap(String url) {
        Request request = new Request.Builder().url(url).build();
        try (Response response = CustomApplication.getApplication().getOkhttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            InputStream in = response.body().byteStream();
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            LogUtils.e("ImageUtils", "load failed: " + e);
            return null;
        }
    }

    public static Bitmap getBitmapFromSDCard(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        // The result is null when the file exists but cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Saves as getExternalFilesDir(PICTURES) + name + ".jpg" (no separator), where the QR callers look.
     */
    public static void saveTempBitmap(Bitmap bitmap, String name) {
        // An existing file with the same name is overwritten.
        File file = new File(CustomApplication.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                + name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // Failures are only logged; the caller is not told whether the file was written.
            LogUtils.e("ImageUtils", "save failed: " + e);
        }
    }

    /**
     * A square QR code of the content, black on white, error correction H so it still scans with
     * the logo of combineBitmap over its centre; null on failure.
     */
    public static Bitmap createQrCode(String content, int size) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A margin of 1 keeps a quiet zone one module wide around the code.
            hints.put(EncodeHintType.MARGIN, 1);
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // The bitmap takes its size from the returned matrix, not from size, so it always
            // matches the encoded modules.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Row-major layout: with width 200, pixel (x=3, y=2) is stored at index 2*200+3 = 403,
            // the order setPixels expects with stride width.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            LogUtils.e("ImageUtils", "qr failed: " + e);
            return null;
        }
    }

    /**
     * The QR code with the logo drawn in its centre at a fifth of its width; null without a QR code.
     */
    public static Bitmap combineBitmap(Bitmap qr, Bitmap logo) {
        if (qr == null) {
            return null;
        }
        // The QR bitmap is copied as a mutable ARGB_8888 bitmap. The caller's bitmap stays
        // unchanged and the Canvas can draw on the copy.
        Bitmap result = qr.copy(Bitmap.Config.ARGB_8888, true);
        if (logo != null) {
            // Example: a 500-pixel QR gives side 100, left (500-100)/2 = 200 and top 200, so the
            // logo fills the square 200..300. The null source rectangle scales the whole logo into
            // it.
            int side = result.getWidth() / 5;
            int left = (result.getWidth() - side) / 2;
            int top = (result.getHeight() - side) / 2;
            new Canvas(result).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
        }
        return result;
    }
}
