/*
 * Draws a row of dots, one per page of a ViewPager's adapter, and colours the current one. Dots
 * are rebuilt when the pager is set and whenever the observer from getDataSetObserver fires, which
 * happens only after the caller registers it on the adapter. Page changes recolour the dots
 * through the pager listener.
 */
package com.ixdezo.zjscapp.widget.circleindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One dot per ViewPager page; the current page's dot is dark.
 */
public class CircleIndicator extends LinearLayout {
    private ViewPager viewPager;
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            createDots();
        }
    };

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public DataSetObserver getDataSetObserver() {
        return dataSetObserver;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // If the pager has no adapter yet, no dots are made until the observer fires.
        createDots();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void createDots() {
        removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null)
            return;
        // 6 dp dots with 3 dp margins on each side; at density 2 that gives 12 px dots whose
        // centres are 24 px apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(new View(getContext()), lp);
        }
        // Rebuilt dots take the pager's current page, not page 0.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A new drawable is made for each dot every time, so no two views share one.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFF666666 : 0xFFCCCCCC);
            getChildAt(i).setBackgroundDrawable(dot);
        }
    }
}
