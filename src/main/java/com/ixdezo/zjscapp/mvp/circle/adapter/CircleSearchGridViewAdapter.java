/*
 * Backs a GridView of circle scenes with single selection. Each cell shows the scene title and is
 * marked selected only when its position equals selectedPosition. setSelectedPosition stores the
 * new index and redraws every cell, which clears the old highlight.
 */
package com.ixdezo.zjscapp.mvp.circle.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.mvp.circle.module.CircleSence;

import java.util.List;

public class CircleSearchGridViewAdapter extends CommonAdapter<CircleSence> {
   /**
    * Starts at 0, so the first scene is highlighted before any choice is made. An index outside
    * the list highlights no cell.
    */
   private int selectedPosition = 0;

    public CircleSearchGridViewAdapter(Context context, int layoutId,
                                       List<CircleSence> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, CircleSence item, int position) {
         TextView bt_circle_scene = viewHolder.getView(R.id.bt_circle_scene);
        viewHolder.setText(R.id.bt_circle_scene, item.getSceneTitle());
        if (selectedPosition==position) {
            bt_circle_scene.setSelected(true);
        } else {
            bt_circle_scene.setSelected(false);
        }

    }
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
