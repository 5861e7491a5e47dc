/*
 * Shows points categories as bordered tiles with a name and a count, highlighting selected ones.
 * The selection lives in each bean's isSelected flag, so a caller changes the flags and then calls
 * updateList or a notify to redraw. Tile taps go to an OnItemContentClickListener with the
 * bind-time position.
 */
package com.ixdezo.zjscapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.bean.MyIntegralDetailBean;
import com.ixdezo.zjscapp.listener.OnItemContentClickListener;

import java.util.List;

public class IntegralClassAdapter extends CommonAdapter<MyIntegralDetailBean.ClassificationListBean> {
    private Context context;
    public IntegralClassAdapter(Context context, int layoutId, List<MyIntegralDetailBean.ClassificationListBean> datas) {
        super(context, layoutId, datas);
        this.context=context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final MyIntegralDetailBean.ClassificationListBean classificationListBean, final int position) {
        // The background is set on both branches, so a recycled tile never keeps an earlier
        // highlight.
        if (classificationListBean.isSelected()) {
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_border_sel);
        } else {
            viewHolder.itemView.setBackgroundResource(R.drawable.bg_border);
        }
        TextView tv_class = viewHolder.getView(R.id.tv_class);
        TextView tv_integral = viewHolder.getView(R.id.tv_integral);
        tv_class.setText(classificationListBean.getName());
        // Concatenating with "" turns the number into text. Passing a number to setText as a bare
        // int would be read as a resource id.
        tv_integral.setText(""+classificationListBean.getNum());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until a listener is set.
                if (onItemContentClickListener != null) {
                    onItemContentClickListener.onItemContentClick(v,position);
                }
            }
        });
    }

    /**
     * This swaps the list reference the base adapter reads, then redraws every row. Later changes
     * to the old list are no longer shown.
     */
    public void updateList(List<MyIntegralDetailBean.ClassificationListBean> datas){
        mDatas=datas;
        notifyDataSetChanged();
    }

    private OnItemContentClickListener onItemContentClickListener;

    public void setOnItemContentClickListener(OnItemContentClickListener onItemContentClickListener) {
        this.onItemContentClickListener = onItemContentClickListener;
    }
}
