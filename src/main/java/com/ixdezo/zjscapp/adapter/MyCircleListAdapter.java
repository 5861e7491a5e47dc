/*
 * Binds the user's circles into rows with logo, name, member count, an unread badge and a role
 * badge. Unread counts above zero show the badge, colored gray or red from the circle's push
 * setting in DbUtils. The role string picks an owner or admin badge or hides it. Logo taps are
 * forwarded by position to the IconListener set through setIconListener.
 */
package com.ixdezo.zjscapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.mvp.circle.module.MyCircleList;
import com.ixdezo.zjscapp.utils.DbUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;

import java.util.List;

public class MyCircleListAdapter extends CommonAdapter<MyCircleList.ListBean> {

    /**
     * Stays null until setIconListener is called; logo taps do nothing while it is null.
     */
    private IconListener iconListener;

    public MyCircleListAdapter(Context context, int layoutId, List<MyCircleList.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, MyCircleList.ListBean listBean, final int position) {
        SimpleDraweeView sdf_circle_logo = viewHolder.getView(R.id.sdf_circle_logo);
        TextView tv_unRead_count = viewHolder.getView(R.id.tv_unRead_count);
        TextView tv_circle_name = viewHolder.getView(R.id.tv_circle_name);
        LinearLayout ll_icon_identity = viewHolder.getView(R.id.ll_master_icon);
        TextView tv_identity = viewHolder.getView(R.id.tv_identity);
        TextView tv_memberNum = viewHolder.getView(R.id.tv_memberNum);

        tv_circle_name.setText(listBean.getCircleName());
        tv_memberNum.setText(listBean.getMemberCount());
        // circleLogo is passed to the avatar URL builder as it is; when it is null or empty, an
        // empty URI is set instead.
        if (!TextUtils.isEmpty(listBean.getCircleLogo())) {
            String id = listBean.getCircleLogo();
            String downloadUrl = ImageUtils.getDownloadUrlFromAvatar(id);
            sdf_circle_logo.setImageURI(downloadUrl);
        } else {
            sdf_circle_logo.setImageURI("");
        }

        // The count is a string: empty or null hides the badge, and a non-numeric value throws
        // NumberFormatException. For example, "0" hides the badge while "7" shows "7". A true push
        // setting gives a gray background and false a red one.
        if (!TextUtils.isEmpty(listBean.getUnreadCount()) && Integer.parseInt(listBean.getUnreadCount()) > 0) {
            tv_unRead_count.setVisibility(View.VISIBLE);
            tv_unRead_count.setText(listBean.getUnreadCount());
            if (DbUtils.getCirclePushSetting(listBean.getId())) {
                tv_unRead_count.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gray_text));
            } else {
                tv_unRead_count.setBackground(mContext.getResources().getDrawable(R.drawable.bg_red_text));
            }
        } else {
            tv_unRead_count.setVisibility(View.GONE);
        }
        //1圈主 2管理员 3普通
        switch (listBean.getRole()) {
            case "1":
                ll_icon_identity.setVisibility(View.VISIBLE);
                ll_icon_identity.setBackgroundResource(R.drawable.master_icon);
                tv_identity.setText(R.string.circle_principal);
                break;
            case "2":
                ll_icon_identity.setVisibility(View.VISIBLE);
                ll_icon_identity.setBackgroundResource(R.drawable.admin_icon);
                tv_identity.setText(R.string.circle_manager);
                break;
            case "3":
                ll_icon_identity.setVisibility(View.GONE);
                break;
        }

        sdf_circle_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iconListener != null) {
                    // position is the value captured when the row was bound, not read again at tap
                    // time.
                    iconListener.iconClick(position);
                }
            }
        });
    }

    public interface IconListener {
        void iconClick(int position);
    }

    public void setIconListener(IconListener iconListener) {
        this.iconListener = iconListener;
    }
}
