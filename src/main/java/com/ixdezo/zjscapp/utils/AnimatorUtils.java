/*
 * Runs a 300 ms scale on a view, out to 1.4 times and back to 1 on both axes at once, so the view
 * ends at its normal size.
 */
package com.ixdezo.zjscapp.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small view animations.
 */
public class AnimatorUtils {

    /**
     * A short pop (grow and back), used for likes.
     */
    public static void scale(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.4f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.4f, 1f));
        set.setDuration(300);
        set.start();
    }
}
