/*
 * URL-safe, unpadded, single-line Base64 of a byte array.
 */
package com.ixdezo.zjscapp.utils.secret;

import android.util.Base64;

/**
 * Base64 in the URL-safe alphabet without line breaks or padding, so the result can be a file name.
 */
public class BASE64 {

    public static String encode(byte[] data) {
        // Example: two bytes give three characters with no trailing "=".
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
