/*
 * Outer list adapter where each row shows a titled group and a GridView of that group's
 * IndustryBean options, each grid backed by an IndustryAdapter. Grid adapters are created once per
 * row position and cached in gridAdapterMap, and the last chosen cell of each row is kept in
 * gridAdapterSelectPosition. A recycled row view therefore gets back its own adapter and selection
 * when rebound. Grid clicks update that selection and are forwarded, tagged with the row position,
 * to one OnGridViewItemClickListener.
 */
package com.ixdezo.zjscapp.mvp.circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.mvp.circle.module.IndustryAddSearchBean;
import com.ixdezo.zjscapp.mvp.circle.module.IndustryBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndustrySearchAdapter extends CommonAdapter<IndustryAddSearchBean> {
    /**
     * Keyed by row position, not by data, so a cached adapter belongs to a row only while the
     * list's order and content stay the same.
     */
    public Map<Integer, IndustryAdapter> gridAdapterMap = new HashMap<>();
    public Map<Integer, Integer> gridAdapterSelectPosition = new HashMap<>();
    private OnGridViewItemClickListener onGridViewItemClickListener;

    public IndustrySearchAdapter(Context context, int layoutId, List<IndustryAddSearchBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, IndustryAddSearchBean item, final int listPosition) {
        viewHolder.setText(R.id.tv_gv_title,item.getName());
        final GridView gridView=viewHolder.getView(R.id.gv_circle);
        List<IndustryBean> list = item.getList();
        IndustryAdapter adapter;
        if (gridAdapterMap.get(listPosition) == null) {//判断该位置是否已有适配器
            adapter=newGridViewAdapter(listPosition, list);
        }else{
            adapter = gridAdapterMap.get(listPosition);
        }

        //这里设置上一次该listView中选中的item索引
        if (gridAdapterSelectPosition.get(listPosition) != null) {
            // Restoring the remembered index also calls notifyDataSetChanged on the grid adapter;
            // rows with no recorded choice keep the adapter's own value, which is 0 for a new one.
            adapter.setSelectedPosition(gridAdapterSelectPosition.get(listPosition));
        }
        gridView.setAdapter(adapter);
        // Copied into a final local so the anonymous click listener can capture it.
        final IndustryAdapter finalAdapter = adapter;
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //防止重复点击
                if (finalAdapter.getSelectedPosition() != position) {
                    finalAdapter.setSelectedPosition(position);
                    //记录listView中选中状态的item的索引
                    gridAdapterSelectPosition.put(listPosition, position);
                    //总的回回调方法
                    if (onGridViewItemClickListener != null) {
                        onGridViewItemClickListener.onGridViewItemClick(listPosition, parent, view, position, id);
                    }
                }
            }
        });
    }

    /**
     * Stores the new adapter under the row position, so later binds of that row reuse it and keep
     * its selection.
     */
    public IndustryAdapter newGridViewAdapter( int listPosition, List<IndustryBean> list) {
        IndustryAdapter adapter = new IndustryAdapter(mContext, R.layout.item_gridview_circle_search, list);
        gridAdapterMap.put(listPosition, adapter);
        return adapter;
    }

    public void setOnGridViewItemClickListener(OnGridViewItemClickListener onGridViewItemClickListener) {
        this.onGridViewItemClickListener = onGridViewItemClickListener;
    }

    /**
     * gridView item点击的总的回调
     */
    public interface OnGridViewItemClickListener {
        /**
         * @param listPosition listView中item的索引值，用于区别item中的gridView的总方法
         * @param parent
         * @param view         被点击的item，注意不只是gridView中的子item
         * @param position
         * @param id
         */
        void onGridViewItemClick(int listPosition, AdapterView<?> parent, View view, int position, long id);
    }
}
