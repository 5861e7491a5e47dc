/*
 * Lists circles as checkboxes for the apply-to-join screen and remembers which ones are ticked.
 * Per-row ticks are stored by position, and rows with no stored tick fall back to a shared
 * select-all flag. setAllSelected resets every row to that flag, and each tap records the new
 * state before it is reported to the CheckBoxClick callback.
 */
package com.ixdezo.zjscapp.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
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
    //记录每一项的勾选状态
   private final SparseBooleanArray checkedStates=new SparseBooleanArray();

    public ApplyCircleAdapter(Context context, int layoutId, List<MyCreatCircle> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MyCreatCircle s, final int position) {
        final CheckBox checkBox = holder.getView(R.id.item_checkBox);
        checkBox.setText(s.getCircleName());

        // Each row shows its own recorded tick, falling back to the shared select-all flag.
        checkBox.setChecked(checkedStates.get(position, selectAllFlag));

        //回调CheckBox点击事件
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tick is stored by position, not by item, so it stays with that slot even if
                // the list is reordered. It is stored before the callback runs, so the callback
                // can already read the new state.
                checkedStates.put(position, checkBox.isChecked());
                checkBoxClick.cbClick(v,position);
            }
        });
    }

    /**
     * Clearing the stored ticks makes every row fall back to the flag. For example,
     * setAllSelected(true) followed by a rebind shows all rows checked until the user taps one.
     */
    public void setAllSelected(boolean flag){
        selectAllFlag=flag;
        checkedStates.clear();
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
