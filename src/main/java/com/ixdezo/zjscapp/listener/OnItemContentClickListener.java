/*
 * Item clicks: one for the content, one for the more action with the content index.
 */
package com.ixdezo.zjscapp.listener;

import android.view.View;

public interface OnItemContentClickListener {
    void onItemContentClick(View view, int position);
    void onItemMoreClick(View view, int position, int contentPosition);
}
