/*
 * Binds AreaBean items into rows by writing each area's name into tv_area_name, with no click
 * handling, so the layout passed as layoutId must contain that view.
 */
package com.ixdezo.zjscapp.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.bean.AreaBean;

import java.util.List;

public class PersonalAreaAdapter extends CommonAdapter<AreaBean> {
    public PersonalAreaAdapter(Context context, int layoutId, List<AreaBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, AreaBean areaBean, int position) {
        viewHolder.setText(R.id.tv_area_name, areaBean.getName());
    }
}
