/*
 * Formats epoch milliseconds as text in a chosen pattern and parses text back into milliseconds.
 */
package com.ixdezo.zjscapp.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting between epoch milliseconds and text.
 */
public class FormatUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    public static String longToDateCommen(long time) {
        return longToDateCommen(time, DEFAULT_PATTERN);
    }

    public static String longToDateCommen(long time, String pattern) {
        // A new SimpleDateFormat is made per call, since instances are not thread-safe; the
        // device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Digits are taken as epoch milliseconds, otherwise "yyyy-MM-dd HH:mm:ss"; 0 when neither fits.
     */
    public static long stringToLong(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        // "0" or any other digit string is read directly as milliseconds, so an all-digit date
        // never reaches the pattern below.
        if (date.matches("\\d+")) {
            return Long.parseLong(date);
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
