/*
 * TextView that reports a square size of 30dp in pixels for its compound drawables.
 */
package com.ixdezo.zjscapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose compound drawables are drawn at a fixed size (30dp), see getDrawableWidth().
 */
public class DrawableTextView extends TextView {
    private final int drawableSize;

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Computed once from density and truncated: at density 2.75, 30 × 2.75 = 82.5 gives 82 px.
        drawableSize = (int) (30 * getResources().getDisplayMetrics().density);
    }

    public int getDrawableWidth() {
        return drawableSize;
    }

    public int getDrawableHeight() {
        return drawableSize;
    }
}
