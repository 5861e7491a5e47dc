/*
 * Builds one equal-width title per page and keeps the titles in step with a ViewPager: a click
 * moves the pager, and the pager's page-change callback recolours the titles. Titles and pager can
 * be set in either order, because a click checks for a pager only at click time.
 */
package com.ixdezo.zjscapp.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdezo.zjscapp.R;

/**
 * Row of tab titles; a click selects the page, the current page's title is highlighted.
 */
public class SimpleViewPagerIndicator extends LinearLayout {
    private ViewPager viewPager;

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitles(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(titles[i]);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps without animation; the highlight is updated by the pager's
                    // onPageSelected, not here.
                    if (viewPager != null)
                        viewPager.setCurrentItem(index, false);
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The first title is highlighted whatever page the pager is on.
        select(0);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Each call adds another listener to the pager it is given.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setTitleText(int index, String text) {
        // Indexes at or past the title count are ignored.
        if (index < getChildCount())
            ((TextView) getChildAt(index)).setText(text);
    }

    /**
     * Recolours every title, so exactly one is highlighted when position is in range and none
     * otherwise.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.global_blue : R.color.global_text_color));
        }
    }
}
