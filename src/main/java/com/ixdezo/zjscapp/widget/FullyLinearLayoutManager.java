/*
 * Vertical list layout with auto-measure switched on at construction, so a wrap_content
 * RecyclerView takes the height of all its rows.
 */
package com.ixdezo.zjscapp.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list that measures all its rows, for a RecyclerView inside a scroll view (auto-measure).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
