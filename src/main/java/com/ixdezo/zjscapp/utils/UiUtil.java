/*
 * Shows short toasts from any thread and copies plain text to the clipboard, always through the
 * application context.
 */
package com.ixdezo.zjscapp.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixdezo.zjscapp.CustomApplication;

/**
 * Toasts (with the application context, from any thread) and the clipboard.
 */
public class UiUtil {

    public static void showToast(int resId) {
        showToast(CustomApplication.getApplication(), resId);
    }

    public static void showToast(String msg) {
        showToast(CustomApplication.getApplication(), msg);
    }

    public static void showToast(Context context, int resId) {
        // The string is resolved on the calling thread, before any switch to the main thread.
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, final String msg) {
        // The application context keeps a pending toast from holding on to an Activity.
        final Context appContext = context.getApplicationContext();
        // Toasts are made on the main thread; from other threads the toast is posted there and
        // appears later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) CustomApplication.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // A missing ClipboardManager means nothing is copied. "text" is the clip's label, not
            // its content.
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
