/*
 * Keeps an emoji-blocking input filter first in the field's filter list whenever filters are set,
 * including the filters the field already has when it is built.
 */
package com.ixdezo.zjscapp.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixdezo.zjscapp.utils.Filter;

import java.util.Arrays;

/**
 * EditText that refuses emoji: Filter.emojiFilter is kept in front of whatever filters are set.
 */
public class MyEmojiEditText extends EditText {

    public MyEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Re-applies the filters present after construction, so the emoji filter is added even if
        // nothing calls setFilters later.
        setFilters(getFilters());
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // If the filter is already there, for example when the result of getFilters() is passed
        // back, the array is used as is, so the filter is never doubled.
        if (Arrays.asList(filters).contains(Filter.emojiFilter)) {
            super.setFilters(filters);
            return;
        }
        InputFilter[] all = new InputFilter[filters.length + 1];
        all[0] = Filter.emojiFilter;
        System.arraycopy(filters, 0, all, 1, filters.length);
        super.setFilters(all);
    }
}
