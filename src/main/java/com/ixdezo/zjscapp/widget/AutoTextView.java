/*
 * Single-line TextView that keeps scrolling its text as a marquee once it is selected.
 */
package com.ixdezo.zjscapp.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line text that scrolls (marquee) when it is longer than the view.
 */
public class AutoTextView extends TextView {

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
    }

    public void setAutoText(String text) {
        setText(text);
        // The marquee runs only on a selected view, so setting the text this way also starts the
        // scrolling.
        setSelected(true);
    }
}
