/*
 * Lists chosen areas, each with a delete icon, and passes a tap on that icon with the row's
 * position to an optional listener set through setOnDelClickListener.
 */
package com.ixdezo.zjscapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.bean.AreaBean;

import java.util.List;

public class PersonalChoosedAreaAdapter extends CommonAdapter<AreaBean> {
    public PersonalChoosedAreaAdapter(Context context, int layoutId, List<AreaBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, AreaBean areaBean, final int position) {
        viewHolder.setText(R.id.tv_area_name, areaBean.getName());
        ImageView iv_del = (ImageView) viewHolder.getView(R.id.iv_del);
        // A new handler replaces the old one on every bind, so it carries the position this row
        // was last bound to. The listener field is read only at tap time, so it may be set after
        // binding, and while it is null taps do nothing.
        iv_del.setOnClickListener(new View.OnClickListener() {
            //删除监听
            @Override
            public void onClick(View v) {
                if (onDelClickListener != null) {
                    onDelClickListener.onDelClick(v, position);
                }
            }
        });
    }


    /**
     * 点击删除监听器
     */
    public interface OnDelClickListener {
        /**
         * @param position 删除的位置
         */
        void onDelClick(View view, int position);
    }
    private OnDelClickListener onDelClickListener;

    public void setOnDelClickListener(OnDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }
}
