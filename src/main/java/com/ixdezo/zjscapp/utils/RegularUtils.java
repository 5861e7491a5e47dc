/*
 * Validates user input with regular expressions. Each check returns false for null.
 */
package com.ixdezo.zjscapp.utils;

import java.util.regex.Pattern;

/**
 * Input checks: phone number, verification code, Chinese characters.
 */
public class RegularUtils {

    public static boolean isMobileSimple(String input) {
        // Accepts exactly eleven digits, the first being 1, with nothing else around them.
        return input != null && Pattern.matches("^1\\d{10}$", input);
    }

    /**
     * 4 to 20 letters and digits: the SMS codes.
     */
    public static boolean isVerifyCode(String input) {
        return input != null && Pattern.matches("^[A-Za-z0-9]{4,20}$", input);
    }

    /**
     * True when the text contains a Chinese character.
     */
    public static boolean isChz(String input) {
        // find() needs only one character from the basic CJK ideograph range, so "abc中" matches.
        return input != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(input).find();
    }
}
