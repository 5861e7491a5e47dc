/*
 * Binds the circle's applications into rows that show the name and an icon loaded from a download
 * URL built from the app's icon field. The last position always shows the local add-application
 * drawable in place of its own icon.
 */
package com.ixdezo.zjscapp.mvp.circle.adapter;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.mvp.circle.module.ChildCircleDetails;
import com.ixdezo.zjscapp.utils.ImageUtils;

import java.util.List;

public class CircleDetailApplicationAdapter extends CommonAdapter<ChildCircleDetails.AppsBean> {
    public CircleDetailApplicationAdapter(Context context, int layoutId, List<ChildCircleDetails.AppsBean> datas) {
        super(context, layoutId, datas);
    }



    @Override
    protected void convert(ViewHolder holder, ChildCircleDetails.AppsBean circleDetailApplicatiom, int position) {
        holder.setText(R.id.tv_application_name, circleDetailApplicatiom.getName());
        SimpleDraweeView sdv_circle_detail_application_logo = holder.getView(R.id.sdv_circle_detail_application_logo);
        String downloadUrlFromAvatar = ImageUtils.getDownloadUrlFromAvatar(circleDetailApplicatiom.getIcon());
        sdv_circle_detail_application_logo.setImageURI(downloadUrlFromAvatar);
        // The data icon is set first and the second setImageURI replaces it on the last row. For
        // example, with four items, position 3 gets the add icon.
        if(position == getDatas().size()-1) {
            Uri uri = Uri.parse("res://" + mContext.getPackageName() + "/" + R.drawable.circle_details_add_application);
            sdv_circle_detail_application_logo.setImageURI(uri);
        }
    }


}
