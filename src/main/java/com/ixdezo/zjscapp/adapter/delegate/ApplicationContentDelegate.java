/*
 * Renders an AppBean as an application row in a multi-type RecyclerView list. It claims every item
 * whose status is not the marker "4444", then binds the item's name text and its icon image.
 */
package com.ixdezo.zjscapp.adapter.delegate;

import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.bean.AppBean;
import com.ixdezo.zjscapp.utils.ImageUtils;

public class ApplicationContentDelegate implements ItemViewDelegate<AppBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_application;
    }

    @Override
    public boolean isForViewType(AppBean appBean, int position) {
        // This is the exact negation of the test in ApplicationTitleDelegate, so each item matches
        // exactly one of the two delegates. An item with a null status lands here.
        return !TextUtils.equals(appBean.getStatus(), "4444");
    }

    @Override
    public void convert(ViewHolder holder, AppBean appBean, int position) {
        holder.setText(R.id.tv_application_name,appBean.getName());
        // ImageUtils converts the stored icon value into the string handed to setImageURI, which
        // Fresco's SimpleDraweeView then loads.
        String downLoadUrl = ImageUtils.getDownloadUrlFromAvatar(appBean.getIcon());
        SimpleDraweeView sdf_application_icon = (SimpleDraweeView) holder.getView(R.id.sdf_application_icon);
        sdf_application_icon.setImageURI(downLoadUrl);
    }
}
