/*
 * Binds tag strings into a list whose row views are themselves TextViews.
 */
package com.ixdezo.zjscapp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 应用详情-标签: each row (item_app_tag) is itself a TextView.
 */
public class AppTagAdapter extends CommonAdapter<String> {

    public AppTagAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    /**
     * The row layout's root must be a TextView, or the cast in convert fails.
     */
    @Override
    protected void convert(ViewHolder holder, String tag, int position) {
        ((TextView) holder.itemView).setText(tag);
    }
}
