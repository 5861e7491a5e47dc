/*
 * Detects a downward pull that ends at the top of the list and then calls the listener once, until
 * onDropDownComplete clears the loading flag. A non-selectable header frame holds a progress bar,
 * which a trigger shows and setHeaderLayoutHide hides.
 */
package com.ixdezo.zjscapp.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * ListView that asks for older rows when pulled down at its top; a header row (position 0)
 * shows a progress bar while loading.
 */
public class DropDownListView extends ListView {
    private final View progress;
    private OnDropDownListener onDropDownListener;
    private boolean loading;
    private float downY;

    public interface OnDropDownListener {
        void onDropDown();
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout header = new FrameLayout(context);
        progress = new ProgressBar(context);
        header.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        // Data rows therefore start at list position 1, so positions from ListView callbacks are
        // offset by one.
        addHeaderView(header, null, false);
    }

    public void setOnDropDownListener(OnDropDownListener onDropDownListener) {
        this.onDropDownListener = onDropDownListener;
    }

    public void onDropDownComplete() {
        // Only clears the flag; the progress bar stays visible until setHeaderLayoutHide is
        // called.
        loading = false;
    }

    public void setHeaderLayoutHide() {
        progress.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // At the top means the first row is visible and not scrolled partly above the
                // list's edge.
                boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
                // The pull between down and up must be more than 50 dp, for example 150 px at
                // density 3.
                if (atTop && !loading && ev.getY() - downY > 50 * getResources().getDisplayMetrics().density
                        && onDropDownListener != null) {
                    loading = true;
                    progress.setVisibility(VISIBLE);
                    onDropDownListener.onDropDown();
                }
                break;
        }
        // Every event still goes to ListView, so ordinary scrolling is not affected.
        return super.onTouchEvent(ev);
    }
}
