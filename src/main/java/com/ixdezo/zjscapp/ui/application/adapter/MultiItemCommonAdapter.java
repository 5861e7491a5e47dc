/*
 * A ListView adapter that lets one list mix row layouts: the MultiItemTypeSupport picks the view
 * type and the layout for each item, and the subclass fills the row in convert.
 */
package com.ixdezo.zjscapp.ui.application.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * ListView adapter whose row layout and view type per item come from a MultiItemTypeSupport.
 */
public abstract class MultiItemCommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    private final MultiItemTypeSupport<T> support;

    public MultiItemCommonAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> support) {
        mContext = context;
        // The list is kept by reference, not copied, so changes made through the caller's list
        // show up after notifyDataSetChanged.
        mDatas = datas;
        this.support = support;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView expects getItemViewType to return values from 0 to this count minus 1, so the
        // support object must keep the two in agreement.
        return support.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return support.getItemViewType(position, mDatas.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent,
                support.getLayoutId(position, mDatas.get(position)), position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T t, int position);
}
