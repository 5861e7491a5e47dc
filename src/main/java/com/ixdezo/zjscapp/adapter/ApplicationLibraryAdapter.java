/*
 * Renders each AppBean in the application library as an icon and a name. It holds no state of its
 * own, so every bind rewrites both views from the bean.
 */
package com.ixdezo.zjscapp.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.bean.AppBean;
import com.ixdezo.zjscapp.utils.ImageUtils;

import java.util.List;

/**
 * 应用库的Adapter
 */

public class ApplicationLibraryAdapter extends CommonAdapter<AppBean> {
    public ApplicationLibraryAdapter(Context context, int layoutId, List<AppBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AppBean appBean, int position) {
        /**
         * 图标
         */
        SimpleDraweeView sdf_application_icon = holder.getView(R.id.sdf_application_icon);
        // The icon field is converted by ImageUtils into a download URL before Fresco loads it.
        // The name is set through the holder's setText helper.
        sdf_application_icon.setImageURI(ImageUtils.getDownloadUrlFromAvatar(appBean.getIcon()));

        /**
         * 名称
         */
        holder.setText(R.id.tv_application_name, appBean.getName());
    }
}
