/*
 * Fills a list view of circle members that the user ticks to select them. An alphabetical header
 * appears above the first member of each initial letter. Selection is tracked by row position in
 * selectPositions, not by member, and every bind restores the row's checkbox from that list.
 * getSelectPositions gives that list to the caller. updateListView swaps in a new data list and
 * clears the selection.
 */
package com.ixdezo.zjscapp.mvp.chat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.mvp.circle.module.CircleMember;
import com.ixdezo.zjscapp.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择多个成员邀请进群
 */

public class MemberListAdapter extends CommonAdapter<CircleMember.ListBean> {
    /**
     * Positions of ticked rows, stored as boxed Integers in the order they were ticked.
     */
    private List<Integer> selectPositions;

    public MemberListAdapter(Context context, int layoutId, List<CircleMember.ListBean> datas) {
        super(context, layoutId, datas);
        selectPositions = new ArrayList<>();
    }

    @Override
    protected void convert(ViewHolder viewHolder, CircleMember.ListBean item, final int position) {
        final View ll_content = viewHolder.getView(R.id.ll_content);
        LinearLayout indexView = viewHolder.getView(R.id.ll_index);
        TextView tv_index = viewHolder.getView(R.id.tv_index);
        SimpleDraweeView sdf_member_photo = viewHolder.getView(R.id.sdf_photo);
        TextView tv_username = viewHolder.getView(R.id.tv_username);
        final CheckBox checkBox = viewHolder.getView(R.id.checkBox);
        checkBox.setVisibility(View.VISIBLE);
        // A member with an empty SimpleSpell never gets a header. Otherwise section is the
        // character code of the spell's first letter.
        int section = TextUtils.isEmpty(item.getSimpleSpell()) ? -1 : getSectionForPosition(position);
        // A row shows the header only if it is the first row with that initial. With spells ZHANG
        // and ZHAO at rows 0 and 1, both give section 'Z' and getPositionForSection returns 0, so
        // only row 0 shows "Z".
        if (section != -1 && position == getPositionForSection(section)) {
            indexView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getSimpleSpell())){
                tv_index.setText(String.valueOf(item.getSimpleSpell().charAt(0)));
            }
        } else {
            indexView.setVisibility(View.GONE);
        }
        tv_username.setText(item.getNickName());
        GenericDraweeHierarchy hierarchy = sdf_member_photo.getHierarchy();
        Drawable drawable =
            mContext.getResources().getDrawable(R.drawable.icon_chat_default_photo_square);
        hierarchy.setFailureImage(drawable);
        hierarchy.setPlaceholderImage(drawable);
        if (!TextUtils.isEmpty(item.getMemberPhoto())) {
            sdf_member_photo.setImageURI(ImageUtils.getDownloadUrlFromAvatar(item.getMemberPhoto()));
        } else {
            sdf_member_photo.setImageURI("");
        }

        // Reset from selectPositions on every bind because list rows are reused. Without this, a
        // recycled checkbox would keep another member's tick.
        checkBox.setChecked(selectPositions.contains(position));
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
                if (selectPositions.contains(position)) {
                    // Integer.valueOf makes this remove the value itself. remove(int) would
                    // instead delete the entry at that index.
                    selectPositions.remove(Integer.valueOf(position));
                } else {
                    selectPositions.add(Integer.valueOf(position));
                }
            }
        });
    }

    public void updateListView(List<CircleMember.ListBean> list) {
        // selectPositions is cleared; its positions would not match the new list.
        selectPositions.clear();
        this.mDatas = list;
        notifyDataSetChanged();
    }

    public int getSectionForPosition(int position) {
        // Returns the first character of SimpleSpell as an int. It throws on a null or empty
        // spell, which convert avoids by checking the spell first.
        return mDatas.get(position).getSimpleSpell().charAt(0);
    }

    public int getPositionForSection(int section) {
        // Linear scan that returns the first row whose upper-cased initial equals section, or -1
        // if there is none. Rows with an empty spell are skipped.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mDatas.get(i).getSimpleSpell();
            if (TextUtils.isEmpty(sortStr)) {
                continue;
            }
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the live list, not a copy, so later taps change the list the caller holds.
     */
    public List<Integer> getSelectPositions() {
        return selectPositions;
    }

}
