/*
 * Holds an input filter that rejects text containing emoji-like characters.
 */
package com.ixdezo.zjscapp.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters.
 */
public class Filter {

    /**
     * Drops typed or pasted text that contains emoji.
     */
    public static final InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (isEmoji(source.charAt(i))) {
                    // Returning "" drops the whole typed or pasted chunk, not only the emoji; null
                    // keeps the input unchanged.
                    return "";
                }
            }
            return null;
        }
    };

    static boolean isEmoji(char c) {
        // Any surrogate counts, so every character outside the Basic Multilingual Plane is
        // refused, not just emoji.
        return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF)
                || c == 0xFE0F || c == 0x200D;
    }
}
