/*
 * Fills the area under a sine wave with a left-to-right gradient between two colours. setColors
 * and setShift only store values and invalidate. onDraw builds the gradient lazily from the
 * current width and retraces the wave path on every frame from the shift.
 */
package com.ixdezo.zjscapp.widget.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A sine wave filled with a horizontal colour gradient; setShift moves it sideways.
 */
public class HeaderWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int startColor, endColor;
    private float shift;

    public HeaderWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        // Dropping the shader makes the next onDraw rebuild the gradient with the new colours.
        paint.setShader(null);
        invalidate();
    }

    /** @param shift phase of the wave, 0..1 */
    public void setShift(float shift) {
        this.shift = shift;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0)
            return;
        // The gradient needs the width, which is known only once the view is laid out.
        if (paint.getShader() == null)
            paint.setShader(new LinearGradient(0, 0, w, 0, startColor, endColor, Shader.TileMode.CLAMP));
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            double angle = 2 * Math.PI * ((double) x / w + shift);
            // The wave is centred at half height with an amplitude of a quarter, so it stays
            // between h/4 and 3h/4. With shift 0.25, x 0 has angle π/2 and sits at 3h/4. A larger
            // shift slides the wave left.
            path.lineTo(x, (float) (h / 2f + h / 4f * Math.sin(angle)));
        }
        // Dropping to the bottom-right corner and closing the path fills everything below the
        // wave.
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
