/*
 * Renders section-header rows in the same list as ApplicationContentDelegate. It takes only items
 * whose status equals "4444", shows the item's name as the title, and forwards taps on the "more"
 * view to an optional listener. That listener is set from outside through
 * setOnMoreIconClickListener and may stay null.
 */
package com.ixdezo.zjscapp.adapter.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.bean.AppBean;

public class ApplicationTitleDelegate implements ItemViewDelegate<AppBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_application;
    }

    @Override
    public boolean isForViewType(AppBean appBean, int position) {
        // Both delegates use this marker string. If the two strings differed, an item could be
        // claimed by both delegates or by neither.
        return TextUtils.equals(appBean.getStatus(),"4444");
    }

    @Override
    public void convert(ViewHolder holder, AppBean appBean, final int position) {
        holder.setText(R.id.tv_item_title,appBean.getName());
        TextView tv_more = (TextView) holder.getView(R.id.tv_more);
        // Each bind installs a fresh listener on the recycled view, so a tap reports the position
        // captured at the latest bind. That position can be stale if items move without a rebind.
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after binding still receives
                // later taps.
                if(onMoreIconClickListener!=null){
                    onMoreIconClickListener.onMoreIconClick(position);
                }
            }
        });
    }

    public void setOnMoreIconClickListener(OnMoreIconClickListener onMoreIconClickListener) {
        this.onMoreIconClickListener = onMoreIconClickListener;
    }

    private OnMoreIconClickListener onMoreIconClickListener;

    public interface OnMoreIconClickListener {
        void onMoreIconClick(int position);
    }
}
