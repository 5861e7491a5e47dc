/*
 * Converts dp to pixels and bytes to a megabyte string, and finds a view's rectangle on screen.
 */
package com.ixdezo.zjscapp.utils;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

import java.util.Locale;

/**
 * Size conversions and view positions.
 */
public class SizeUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5 +
        // 0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Bytes as megabytes, e.g. "1.50"; the strings app_size and download_size add the unit.
     */
    public static String getMbSize(double bytes) {
        // Example: 1572864 bytes / 1024 / 1024 = 1.5, shown as "1.50". Locale.CHINA keeps "." as
        // the decimal point on every device.
        return String.format(Locale.CHINA, "%.2f", bytes / 1024 / 1024);
    }

    /**
     * The view's rectangle in screen coordinates.
     */
    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        // Before layout the width and height are 0, so the rectangle is empty.
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }
}
