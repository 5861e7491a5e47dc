/*
 * Binds each circle join-request notification to a swipeable row, showing the sender's avatar,
 * name, a fixed request text and the creation time. Row, agree and reject clicks all go to one
 * listener stored through setOnContentClickListener. Agree reports swipe type 0 and reject reports
 * 1. If no listener has been set, taps do nothing.
 */
package com.ixdezo.zjscapp.ui.application.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.CircleMemberAdapter;
import com.ixdezo.zjscapp.bean.CircleNotifyMessageBean;
import com.ixdezo.zjscapp.utils.FormatUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.widget.swipelayout.SwipeLayout;

import java.util.List;

public class CircleNotifyAdapter extends CommonAdapter<CircleNotifyMessageBean.PageDataBean> {

    /**
     * The layout given here must contain every view id that convert looks up, or getView returns
     * nothing for the missing ones.
     */
    public CircleNotifyAdapter(Context context, int layoutId, List<CircleNotifyMessageBean.PageDataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CircleNotifyMessageBean.PageDataBean pageDataBean, final int position) {

        final SwipeLayout swipeLayout = holder.getView(R.id.swipeLayout);
        final View content = holder.getView(R.id.msg_item_ll);
        SimpleDraweeView sdf_icon = holder.getView(R.id.sdf_icon);
        TextView item_message_title = holder.getView(R.id.item_message_title);
        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_time = holder.getView(R.id.tv_time);
        final View swipe_agree= holder.getView(R.id.swipe_agree);
        View swipe_reject= holder.getView(R.id.swipe_reject);

        // The avatar value is turned into a download URL before the image view loads it.
        sdf_icon.setImageURI(ImageUtils.getDownloadUrlFromAvatar(pageDataBean.getSicon()));
        item_message_title.setText(pageDataBean.getSname());
        tv_content.setText("申请加入您的商圈");
        // createtime is a long that is formatted with seconds, for example "2020-01-31 08:05:09".
        tv_time.setText(FormatUtils.longToDateCommen(pageDataBean.getCreatetime(), "yyyy-MM-dd HH:mm:ss"));

        // The listener field is read when the tap happens, not at bind time, so a listener set
        // after binding still receives clicks.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContentClickListener != null) {
                    onContentClickListener.onContentClick(position,content);
                }
            }
        });

        // Agree reports swipeType 0 and passes the row's SwipeLayout, so the receiver can act on
        // that layout.
        swipe_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContentClickListener != null) {
                    onContentClickListener.onSwipeLayoutClick(position, 0, swipe_agree,swipeLayout);
                }
            }
        });

        // Reject reports swipeType 1 with the same view arguments as agree, so receivers can only
        // tell the two actions apart by swipeType.
        swipe_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onContentClickListener != null) {
                    onContentClickListener.onSwipeLayoutClick(position, 1, swipe_agree,swipeLayout);
                }
            }
        });

    }


    public interface onContentClickListener {
        void onContentClick(int position, View content);

        void onSwipeLayoutClick(int position, int swipeType, View content,SwipeLayout swipeLayout);
    }

    /**
     * This is null until a listener is set. Every handler checks it first, so an unset listener
     * makes taps no-ops.
     */
    private CircleMemberAdapter.onContentClickListener onContentClickListener;

    public void setOnContentClickListener(CircleMemberAdapter.onContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }
}
