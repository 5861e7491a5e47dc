/*
 * Image view that clips its drawing to a rounded rectangle the size of the view, cropping the
 * picture to fill it.
 */
package com.ixdezo.zjscapp.widget.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Chat picture drawn with rounded (bubble) corners.
 */
public class BubbleImageView extends ImageView {
    private final Path path = new Path();

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Corner radius of 8 dp; at density 2 that is 16 px.
        float r = 8 * getResources().getDisplayMetrics().density;
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
        // Clipping before super.onDraw makes the image itself draw inside the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
