/*
 * Shows chosen circle members as grid cells with a nickname and an avatar. Taps on a cell's delete
 * icon are passed to a listener set by the owning screen, together with the position the cell was
 * last bound at.
 */
package com.ixdezo.zjscapp.mvp.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.mvp.circle.module.CircleMember;
import com.ixdezo.zjscapp.utils.ImageUtils;

import java.util.List;

public class InviteTopicMemberAdapter extends CommonAdapter<CircleMember.ListBean> {
    public InviteTopicMemberAdapter(Context context, int layoutId,
        List<CircleMember.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override protected void convert(ViewHolder holder, CircleMember.ListBean listBean,
        final int position) {
        final SimpleDraweeView sdf_portrait = holder.getView(R.id.sdf_portrait);
        TextView tv_member_name = holder.getView(R.id.tv_member_name);
        ImageView iv_delete = holder.getView(R.id.iv_delete);
        tv_member_name.setText(listBean.getNickName());
        // An empty photo value clears the image with an empty URI, so a reused cell does not keep
        // the previous member's avatar.
        if (!TextUtils.isEmpty(listBean.getMemberPhoto())) {
            sdf_portrait.setImageURI(ImageUtils.getDownloadUrlFromAvatar(listBean.getMemberPhoto()));
        } else {
            sdf_portrait.setImageURI("");
        }
        // A new listener is set on every bind, so the captured position always matches the cell's
        // latest bind.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Taps that come before setOnDeleteClickListener has been called do nothing.
                if (onDeleteClickListener != null){
                    onDeleteClickListener.onDeleteClick(position, v);
                }
            }
        });
    }

    OnDeleteClickListener onDeleteClickListener;
    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }
    public interface OnDeleteClickListener{
        void onDeleteClick(int position, View v);
    }
}
