/*
 * Binds child circles into rows that show the circle name, a logo and a tappable text view. Taps
 * are reported to a TextClickListener with the position from bind time. The logo follows the same
 * rule as the comment avatars: a non-empty string longer than five characters becomes a download
 * URL with the default circle icon as the failure image, and anything else shows that default
 * directly.
 */
package com.ixdezo.zjscapp.mvp.circle.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.mvp.circle.module.ChildCircleDetails;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.util.List;

public class CircleDetailsChildAdapter extends CommonAdapter<ChildCircleDetails.CircleRelationVOListBean> {
    /**
     * Null until setTextClickListener is called, and taps are ignored while it is null.
     */
    private TextClickListener textClickListener;

    public CircleDetailsChildAdapter(Context context, int layoutId, List<ChildCircleDetails.CircleRelationVOListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ChildCircleDetails.CircleRelationVOListBean childCircleDetails, final int position) {
        holder.setText(R.id.tv_child_circle_name, childCircleDetails.getCircleName());
        final TextView tv_in_child_circle = holder.getView(R.id.tv_in_child_circle);
        SimpleDraweeView sdv_findcircle_logo = holder.getView(R.id.sdv_findcircle_logo);
        String circleLogo = childCircleDetails.getCircleLogo();
        Uri uri = Uri.parse("res://" + mContext.getPackageName() + "/" + R.drawable.icon_circle_default);
        if (!TextUtils.isEmpty(circleLogo)) {
            if(circleLogo.length() > 5) {
                String downloadUrl = ImageUtils.getDownloadUrlFromAvatar(circleLogo);
                sdv_findcircle_logo.setImageURI(downloadUrl);
                // Logs the item's nickname joined directly to the resolved URL.
                // mDatas.get(position) is the same item as childCircleDetails.
                LogUtils.e(mDatas.get(position).getNickName() + downloadUrl);
                GenericDraweeHierarchy hierarchy = sdv_findcircle_logo.getHierarchy();
                Resources resources = mContext.getResources();
                Drawable drawable = resources.getDrawable(R.drawable.icon_circle_default);
                // The failure image makes a failed remote logo load fall back to the default
                // circle icon.
                hierarchy.setFailureImage(drawable);
            } else {
                sdv_findcircle_logo.setImageURI(uri);
            }
        } else {
            sdv_findcircle_logo.setImageURI(uri);
        }
        tv_in_child_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textClickListener != null) {
                    // position is the index captured when the row was bound, not re-read at tap
                    // time.
                    textClickListener.clickListener(position);
                }
            }
        });
    }

    public void setTextClickListener(TextClickListener textClickListener) {
        this.textClickListener = textClickListener;
    }

    /**
     * Receives the bound row index of the tapped text view.
     */
    public interface TextClickListener {
        void clickListener(int position);
    }
}
