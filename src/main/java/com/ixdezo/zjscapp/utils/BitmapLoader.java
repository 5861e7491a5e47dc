/*
 * Decodes image files at a reduced power-of-two sample size and writes bitmaps to cache folders as
 * JPEG files.
 */
package com.ixdezo.zjscapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding pictures within bounds and saving them for upload.
 */
public class BitmapLoader {

    public static Bitmap getBitmapFromFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving once more would still reach a bound, so each side ends
        // below twice its bound. For 4000x3000 with bounds of 1000x1000, halvings of 2000 and 1000
        // still reach the bound and 500 does not, so the sample is 4 and the result is 1000x750.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Saves as JPEG in the cache folder and returns the path (null when nothing could be saved).
     */
    public static String saveBitmapToLocal(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Falls back to the internal cache when there is no external cache folder.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, "upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e("BitmapLoader", e.toString());
            return null;
        }
    }
}
