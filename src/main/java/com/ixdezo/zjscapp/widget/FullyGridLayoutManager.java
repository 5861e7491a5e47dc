/*
 * GridLayoutManager with auto-measure on, so a RecyclerView inside a scroll view takes the height
 * of all its rows.
 */
package com.ixdezo.zjscapp.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid that measures all its rows, for a RecyclerView inside a scroll view (auto-measure).
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // Auto-measure lets the RecyclerView size itself from its content when it is measured as
        // wrap_content.
        setAutoMeasureEnabled(true);
    }
}
