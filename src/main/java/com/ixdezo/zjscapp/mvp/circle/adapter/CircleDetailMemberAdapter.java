package com.ixdezo.zjscapp.mvp.circle.adapter;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.mvp.circle.module.ChildCircleDetails;

import java.util.List;

public class CircleDetailMemberAdapter extends CommonAdapter<ChildCircleDetails.HotBankMemberListBean> {


    public CircleDetailMemberAdapter(Context context, int layoutId, List<ChildCircleDetails.HotBankMemberListBean> datas) {
        super(context, layoutId, datas);
    }


    @Override
    protected void convert(ViewHolder holder, ChildCircleDetails.HotBankMemberListBean circleDetailApplicatiom, int position) {
        String role = circleDetailApplicatiom.getRole();
        Uri uri;
        SimpleDraweeView sdv_circle_detail_member_logo = holder.getView(R.id.sdv_circle_detail_member_logo);
        // role must be non-null, since a switch on a null String throws NullPointerException.
        // Values other than "1", "2" or "3" set no image, so a recycled row keeps the badge it
        // last showed.
        switch (role) {
            case "1":
                uri = Uri.parse("res://" + mContext.getPackageName() + "/" + R.drawable.circle_details_memberlist_master);
                sdv_circle_detail_member_logo.setImageURI(uri);
                break;
            case "2":
                uri = Uri.parse("res://" + mContext.getPackageName() + "/" + R.drawable.circle_details_memberlist_admin);
                sdv_circle_detail_member_logo.setImageURI(uri);
              break;
            case "3":
                uri = Uri.parse("res://" + mContext.getPackageName() + "/" + R.drawable.circle_details_memberlist_member);
                sdv_circle_detail_member_logo.setImageURI(uri);
               break;
        }

    }


}
