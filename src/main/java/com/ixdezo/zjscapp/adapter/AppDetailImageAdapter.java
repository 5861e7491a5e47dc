/*
 * Binds screenshot URLs into a list whose row views are themselves Fresco SimpleDraweeViews.
 */
package com.ixdezo.zjscapp.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 应用详情-截图列表: each row (item_app_detail_image) is itself a SimpleDraweeView.
 */
public class AppDetailImageAdapter extends CommonAdapter<String> {

    public AppDetailImageAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String url, int position) {
        // The cast requires the row layout's root to be a SimpleDraweeView. An aspect ratio of 0.6
        // is width over height, so a 300 px wide row is 500 px tall.
        SimpleDraweeView image = (SimpleDraweeView) holder.itemView;
        image.setAspectRatio(0.6f);
        image.setImageURI(url);
    }
}
