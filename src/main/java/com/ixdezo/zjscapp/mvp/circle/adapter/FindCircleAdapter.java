/*
 * Binds each circle list entry to a RecyclerView row showing its name, owner label, member and
 * popularity counts, a logo loaded by Fresco, and a level badge. The logo field holds a JSON array
 * of image records, and only the first record's id is turned into a download URL through
 * ImageUtils. The badge drawable is chosen by matching text inside the level icon value.
 */
package com.ixdezo.zjscapp.mvp.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.bean.ImageBean;
import com.ixdezo.zjscapp.mvp.circle.module.FindCircleList;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.util.List;

/**
 * @Description 增加圈子列表适配器
 */
public class FindCircleAdapter extends CommonAdapter<FindCircleList.ListBean> {

    public FindCircleAdapter(Context context, int layoutId, List<FindCircleList.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FindCircleList.ListBean listBean, int position) {
        holder.setText(R.id.item_tv_circle_name, listBean.getCircleName());
        SimpleDraweeView sdv_findcircle_logo = holder.getView(R.id.sdv_findcircle_logo);
        final String avatar = listBean.getCircleLogo();
        if (!TextUtils.isEmpty(avatar)) {
            // The logo string is parsed as a JSON array of ImageBean; only element 0 is used even
            // when several images are listed, and a null or empty result sets no image.
            List<ImageBean> imageBeanList = GsonUtils.parseJsonArrayWithGson(avatar, ImageBean.class);
            if (imageBeanList != null && imageBeanList.size() > 0) {
                String id = imageBeanList.get(0).getId();
                String downloadUrl = ImageUtils.getDownloadUrl(id);
                LogUtils.i("postion:" + position + " == imageUrlId:" + id);
                sdv_findcircle_logo.setImageURI(downloadUrl);
            }
        } else {
            // An empty logo clears the image, so a recycled row does not keep the previous
            // circle's logo.
            sdv_findcircle_logo.setImageURI("");
        }
        String nickname = listBean.getNickName();
        // A null nickname shows the label with nothing after it instead of the text null.
        holder.setText(R.id.tv_identity, "圈主：" + (nickname==null?"":nickname));
        // The counts are joined to an empty string so the number is shown as text.
        holder.setText(R.id.item_memberNum, listBean.getMemberNum() + "");
        holder.setText(R.id.item_tv_activeNum, listBean.getPopularityCount() + "");
        String levelIcon = listBean.getLevelIcon();
        ImageView iv_findcircle_grade = holder.getView(R.id.iv_findcircle_grade);
        // A value containing grade1.png shows the gold badge and grade2.png the silver one; an
        // empty value hides the badge with GONE so it takes no space.
        if (!TextUtils.isEmpty(levelIcon)) {
            iv_findcircle_grade.setVisibility(View.VISIBLE);
            if (levelIcon.contains("grade1.png")) {
                iv_findcircle_grade.setImageResource(R.drawable.circle_findlist_gold);
            } else if (levelIcon.contains("grade2.png")) {
                iv_findcircle_grade.setImageResource(R.drawable.circle_findlist_silver);
            }
        } else {
            iv_findcircle_grade.setVisibility(View.GONE);
        }
    }
}
