/*
 * Drives a HeaderWaveView. The constructor gives the view its two gradient colours and wires a
 * linear animator from 0 to 1, repeated forever every 2000 ms. Each frame's value becomes the
 * view's wave phase, and start and cancel run or stop that animator.
 */
package com.ixdezo.zjscapp.widget.waveview;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Colours a HeaderWaveView and moves its wave in an endless animation.
 */
public class HeaderWaveHelper {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public HeaderWaveHelper(final HeaderWaveView waveView, int startColor, int endColor) {
        waveView.setColors(startColor, endColor);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A phase of 1 draws the same wave as 0, so each repeat joins on without a jump.
                waveView.setShift((float) animation.getAnimatedValue());
            }
        });
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }
}
