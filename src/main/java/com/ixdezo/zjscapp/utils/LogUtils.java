/*
 * Thin wrappers over android.util.Log that fall back to the app tag when none is given. logL
 * breaks long text into several entries.
 */
package com.ixdezo.zjscapp.utils;

import android.util.Log;

/**
 * Log wrapper with the app's default tag; logL splits long text into 4000-character lines.
 */
public class LogUtils {

    private static final String TAG = "zjscapp";
    private static final int MAX_LENGTH = 4000;

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logL(String msg) {
        logL(TAG, msg);
    }

    public static void logL(String tag, String msg) {
        String text = String.valueOf(msg);
        // Example: 9000 characters are logged as 0–3999, 4000–7999 and 8000–8999. An empty message
        // logs nothing.
        for (int start = 0; start < text.length(); start += MAX_LENGTH) {
            Log.i(tag, text.substring(start, Math.min(text.length(), start + MAX_LENGTH)));
        }
    }
}
