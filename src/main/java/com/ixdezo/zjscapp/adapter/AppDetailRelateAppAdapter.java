/*
 * Shows each related app as an icon and a name. The icon value is turned into a download URL and
 * loaded into a Fresco SimpleDraweeView.
 */
package com.ixdezo.zjscapp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.bean.ApplicationDetailBean;
import com.ixdezo.zjscapp.utils.ImageUtils;

import java.util.List;

/**
 * 应用中心-应用详情-相关应用Adapter
 */

public class AppDetailRelateAppAdapter extends CommonAdapter<ApplicationDetailBean.OtherAppsBean> {
    public AppDetailRelateAppAdapter(Context context, int layoutId, List<ApplicationDetailBean.OtherAppsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ApplicationDetailBean.OtherAppsBean appBean, int position) {
        //图片
        SimpleDraweeView sdf_application_icon = holder.getView(R.id.sdf_application_icon);
        //名称
        TextView tv_application_name = holder.getView(R.id.tv_application_name);

        // ImageUtils converts the stored icon value into a URL that the drawee can load. The row
        // keeps no other state.
        String downLoadUrl = ImageUtils.getDownloadUrlFromAvatar(appBean.getIcon());

        sdf_application_icon.setImageURI(downLoadUrl);

        tv_application_name.setText(appBean.getName());
    }
}
