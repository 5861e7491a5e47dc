/*
 * Binds each sub-circle entry into a swipeable row showing its logo, grade badge, name and member
 * count, and sends two kinds of tap to one optional listener. convert runs on every bind, so each
 * click handler captures that bind's position and SwipeLayout. The listener field is read only
 * when a tap happens, so it can be set after rows are bound. A tap on the row body closes an open
 * swipe menu first, while a tap on the swipe action reports at once.
 */
package com.ixdezo.zjscapp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.mvp.circle.module.ChildCircle;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.widget.swipelayout.SwipeLayout;

import java.util.List;

public class MySubCircleAdapter extends CommonAdapter<ChildCircle.ListBean> {

    /**
     * A null listener means taps are ignored.
     */
    private OnContentClickListener onContentClickListener;

    public MySubCircleAdapter(Context context, int layoutId, List<ChildCircle.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ChildCircle.ListBean item, final int position) {
        final SwipeLayout swipeLayout = (SwipeLayout) holder.getView(R.id.swipeLayout);
        RelativeLayout rl_item_content = (RelativeLayout) holder.getView(R.id.rl_item_content);
        SimpleDraweeView sdf_circle_logo = holder.getView(R.id.sdf_circle_logo);
        String url = item.getCircleLogo();
        // When the logo is null or empty, neither branch runs and the view keeps whatever image it
        // already holds.
        if (!TextUtils.isEmpty(url)) {
            if (url.length() > 5) {
                String urlFromAvatar = ImageUtils.getDownloadUrlFromAvatar((url));
                sdf_circle_logo.setImageURI(urlFromAvatar);
                GenericDraweeHierarchy hierarchy =
                        sdf_circle_logo.getHierarchy();
                // The same default icon is the failure image, so a failed download looks like the
                // short-logo case.
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_circle_default);
                hierarchy.setFailureImage(drawable);
            } else {
                Uri uri = Uri.parse("res://" + mContext.getPackageName() + "/" + R.drawable.icon_circle_default);
                sdf_circle_logo.setImageURI(uri);
            }
        }
        ImageView iv_circle_grade = holder.getView(R.id.iv_circle_grade);//circleGrade
        String circleType = item.getCircleType();//圈的等级
        // Only "1", "2" and "3" set the badge, all to the gold icon. Other values leave it
        // unchanged, and a null type throws NullPointerException from the String switch.
        switch (circleType) {
            case "1":
                iv_circle_grade.setImageResource(R.drawable.icon_subcircle_details_gold);
                break;
            case "2":
                iv_circle_grade.setImageResource(R.drawable.icon_subcircle_details_gold);
                break;
            case "3":
                iv_circle_grade.setImageResource(R.drawable.icon_subcircle_details_gold);
                break;
        }
        TextView tv_unRead_count = (TextView) holder.getView(R.id.tv_unRead_count);//未读消息数
        holder.setText(R.id.tv_circle_name, item.getCircleName());
        holder.setText(R.id.tv_memberNum, "" + item.getMemberNum());//成员数
        //给点击事件赋值
        View swipe_remove_from_circle = holder.getView(R.id.swipe_remove_from_circle);
        rl_item_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the menu is open, the first tap only closes it, and a second tap is needed
                // to report the content click.
                if (swipeLayout.getState() == SwipeLayout.STATE_OPEN)
                    swipeLayout.closeDeleteMenu();
                else if (onContentClickListener != null) {
                    onContentClickListener.onContentClick(position, view);
                }
            }
        });
        swipe_remove_from_circle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onContentClickListener != null) {
                    // Index 0 names the single swipe action here, and the SwipeLayout is passed so
                    // the receiver can act on this row's menu.
                    onContentClickListener.onSwipeLayoutClick(position, 0, v, swipeLayout);
                }
            }
        });
    }


    /**
     * 子项内容点击监听器
     */
    public interface OnContentClickListener {
        /**
         * @param position 子项位置
         */
        void onContentClick(int position, View view);

        void onSwipeLayoutClick(int position, int index, View view, SwipeLayout swipeLayout);
    }

    public void setOnContentClickListener(OnContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }
}
