package com.ixdezo.zjscapp.mvp.circle.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.mvp.circle.module.IndustryBean;

import java.util.List;

/**
 * Grid adapter for industry options that marks at most one cell as selected, by position, through
 * the TextView's selected state so its drawable can style it.
 */
public class IndustryAdapter extends CommonAdapter<IndustryBean> {
    /**
     * Starts at 0, so the first cell is shown selected until another position is set.
     */
    private int selectedPosition=0;
    public IndustryAdapter(Context context, int layoutId, List<IndustryBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, IndustryBean item, int position) {
        TextView bt_circle_scene = viewHolder.getView(R.id.bt_circle_scene);
        viewHolder.setText(R.id.bt_circle_scene,item.getName());

        if (selectedPosition == position){
            bt_circle_scene.setSelected(true);
        }else{
            bt_circle_scene.setSelected(false);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Calls notifyDataSetChanged so every visible cell is rebound and the old cell loses its
     * selected state in the same pass.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
