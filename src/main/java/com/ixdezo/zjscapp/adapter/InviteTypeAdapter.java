/*
 * Binds a list of type labels into rows and highlights one of them. The row whose adapter position
 * equals selectPosition gets the highlight text color on white, and every other row gets the
 * global text and background colors. setSelectPosition moves the highlight and redraws the list.
 */
package com.ixdezo.zjscapp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;

import java.util.List;

public class InviteTypeAdapter extends CommonAdapter<String> {

    /**
     * Index of the highlighted row; it starts at 0, so the first label is highlighted before any
     * selection is made.
     */
    private int selectPosition = 0;

    public InviteTypeAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        TextView tv_invite_type = holder.getView(R.id.tv_invite_type);
        tv_invite_type.setText(item);
        // Both branches set text and background color, so a recycled row never keeps the colors it
        // had at its previous position.
        if (position == selectPosition) {
            tv_invite_type.setTextColor(mContext.getResources().getColor(R.color.invite_join_circle_select_tv_color));
            tv_invite_type.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            tv_invite_type.setTextColor(mContext.getResources().getColor(R.color.global_text_color));
            tv_invite_type.setBackgroundColor(mContext.getResources().getColor(R.color.global_bg_color));
        }
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }
}
