/*
 * Lists the bound phone numbers, allowing one checked row at a time, and labels each row as
 * default or set-default. The checked row is tracked as a single position, and changing it rebinds
 * every row so the old tick clears. Tapping the label on a non-default row reports that row to
 * OnUnbindClick.
 */
package com.ixdezo.zjscapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.bean.BindedPhoneBean;

import java.util.List;

public class BindPhoneAdapter extends CommonAdapter<BindedPhoneBean> {
    public BindPhoneAdapter(Context context, int layoutId, List<BindedPhoneBean> datas) {
        super(context, layoutId, datas);
    }
    //当前选中条目的位置
    private int selectPosition = -1;

    @Override
    protected void convert(ViewHolder viewHolder, final BindedPhoneBean phoneBean, final int position) {
        CheckBox checkBox = viewHolder.getView(R.id.checkbox);
        TextView tv_phone_num = viewHolder.getView(R.id.tv_phone_num);
        TextView tv_unbind = viewHolder.getView(R.id.tv_unbind);
        tv_phone_num.setText(phoneBean.getValue());
        // Only the row whose index equals selectPosition is checked. The starting value of -1
        // matches no row, so nothing is checked until setSelectPosition is called.
        if (selectPosition == position) {
            // 当前条目选中
            checkBox.setChecked(true);
        } else {
            // 当前条目未选中
            checkBox.setChecked(false);
        }
        // An ismaster value of 0 means the number is not the default, so the row offers
        // set-default. Any other value shows the default label.
        if(phoneBean.getIsmaster()==0){
            tv_unbind.setText(mContext.getString(R.string.text_set_default));
        }else{
            tv_unbind.setText(mContext.getString(R.string.text_default));
        }
        tv_unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onUnbindClick != null){
                    // The tap is passed on only for non-default rows. Tapping the label of the
                    // default number does nothing.
                    if (phoneBean.getIsmaster() == 0) {
                        onUnbindClick.onSetDefaultClick(v,position);
                    }
                }
            }
        });
    }

    private OnUnbindClick onUnbindClick;

    public void setOnUnbindClick(OnUnbindClick onUnbindClick) {
        this.onUnbindClick = onUnbindClick;
    }

    public interface OnUnbindClick{
        void onSetDefaultClick(View v,int position);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Rebinding every row is what unchecks the row selected before. With only a notify of the new
     * row, two rows could show as checked.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
