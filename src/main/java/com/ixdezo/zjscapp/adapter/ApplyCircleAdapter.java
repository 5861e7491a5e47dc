package com.ixdezo.zjscapp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.mvp.circle.module.MyCreatCircle;

import java.util.List;

/**
 * 申请加入圈子页面 适配器
 */

public class ApplyCircleAdapter extends CommonAdapter<MyCreatCircle> {
    //记录CheckBox的全选状态
   private boolean selectAllFlag=false;

    public ApplyCircleAdapter(Context context, int layoutId, List<MyCreatCircle> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MyCreatCircle s, final int position) {
        final CheckBox checkBox = holder.getView(R.id.item_checkBox);
        checkBox.setText(s.getCircleName());

        // Every row shows the shared select-all flag. Individual ticks are not kept per item, so
        // any rebind resets them to this flag.
        checkBox.setChecked(selectAllFlag);

        //回调CheckBox点击事件
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check is made here. setCheckBoxClick must be called before any row is
                // tapped.
                checkBoxClick.cbClick(v,position);
            }
        });
    }

    /**
     * Changes the checked state of every row and redraws them all.
     */
    public void setAllSelected(boolean flag){
        selectAllFlag=flag;
        notifyDataSetChanged();
    }

    private CheckBoxClick checkBoxClick;
    public void setCheckBoxClick(CheckBoxClick CheckBoxClick) {
        this.checkBoxClick = CheckBoxClick;
    }
    //CheckBox点击接口
    public interface CheckBoxClick {
        void cbClick(View view, int position);
    }
}
