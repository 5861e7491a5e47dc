/*
 * Binds conversation entries into swipe rows showing title, a preview of the last message, a
 * formatted time, an avatar and an unread badge. The preview text depends on lastMsgType. msgType
 * chooses the avatar failure image and, for circle messages, the badge color, which depends on
 * that circle's push setting read through DbUtils. Swiping is turned off on each row. Taps on the
 * content view and on the first two children of the delete view are forwarded with the row
 * position to the OnItemContentClickListener set through setOnItemContentClickListener.
 */
package com.ixdezo.zjscapp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.bean.MessageBean;
import com.ixdezo.zjscapp.listener.OnItemContentClickListener;
import com.ixdezo.zjscapp.utils.DbUtils;
import com.ixdezo.zjscapp.utils.FormatUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.StringUtils;
import com.ixdezo.zjscapp.widget.swipelayout.SwipeLayout;

import java.util.List;

public class MessageListAdapter extends CommonAdapter<MessageBean> {

    /**
     * Stays null until set; taps are dropped while it is null.
     */
    private OnItemContentClickListener onItemContentClickListener;

    public MessageListAdapter(Context context, int layoutId, List<MessageBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, MessageBean message, final int position) {
        final SwipeLayout swipelayout = viewHolder.getView(R.id.swipeLayout);
        TextView title = viewHolder.getView(R.id.item_conversation_title);
        TextView content = viewHolder.getView(R.id.item_conversation_latestMsg);
        TextView date = viewHolder.getView(R.id.item_conversation_date);
        SimpleDraweeView avatar = viewHolder.getView(R.id.item_conversation_icon);
        TextView newMsg = viewHolder.getView(R.id.new_msg_number);
        // The badge shows the count only when it is positive, so 3 shows "3"; zero or a negative
        // count hides it.
        if (message.getNewMsg() > 0) {
            newMsg.setVisibility(View.VISIBLE);
            newMsg.setText(String.valueOf(message.getNewMsg()));
        } else {
            newMsg.setVisibility(View.GONE);
        }
        title.setText(message.getNickname());
        LogUtils.e("MsgType==" + message.getLastMsgType());
        // lastMsgType is parsed as an integer, so a non-numeric value throws
        // NumberFormatException. 1 shows the message text with HTML tags stripped, and 2 and 3
        // show fixed image and file labels. Any other number leaves the preview with its previous
        // text.
        if (message.getLastMsgType() != null) {
            switch (Integer.parseInt(message.getLastMsgType())) {
                case 1:
                    content.setText(StringUtils.htmlRemoveTag(message.getContent()));
                    break;
                case 2:
                    content.setText(R.string.image);
                    break;
                case 3:
                    content.setText(R.string.file);
                    break;
            }
        }
        // time is a numeric string read with Long.valueOf and formatted with the MM-dd HH:mm
        // pattern; when it is empty the date view keeps its previous text.
        if (!TextUtils.isEmpty(message.getTime())) {
            String dateStr = FormatUtils.longToDateCommen(Long.valueOf(message.getTime()), "MM-dd HH:mm");
            date.setText(dateStr);
        }

        // A switch on a String throws NullPointerException when msgType is null; types other than
        // "3" and "5" skip this step entirely.
        switch (message.getMsgType()) {
            case "3":
                //头像
                GenericDraweeHierarchy hierarchy = avatar.getHierarchy();
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.circle_friends_person_circle);
                // The failure image is set on the hierarchy before the URI, so a failed avatar
                // load shows the person placeholder.
                hierarchy.setFailureImage(drawable);
                avatar.setImageURI(ImageUtils.getDownloadUrlFromAvatar(message.getAvatar()));
                break;
            case "5":
                //圈子头像
                GenericDraweeHierarchy hierarchyCircle = avatar.getHierarchy();
                Drawable drawableCircle = mContext.getResources().getDrawable(R.drawable.icon_circle_default);
                hierarchyCircle.setFailureImage(drawableCircle);
                avatar.setImageURI("");
                // A true push setting for the circle gives the badge a gray background and false a
                // red one. Only this branch sets the badge background, so rows of other types keep
                // the background they were last bound with.
                if (DbUtils.getCirclePushSetting(message.getCircleId())) {
                    newMsg.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gray_text));
                } else {
                    newMsg.setBackground(mContext.getResources().getDrawable(R.drawable.bg_red_text));
                }
                break;
        }
        // Runs after the switch for every type, so this avatar URI replaces the empty URI set for
        // type "5". The switch's lasting effects are the failure image and, for circles, the badge
        // background.
        avatar.setImageURI(ImageUtils.getDownloadUrlFromAvatar(message.getAvatar()));
        swipelayout.setCanSwipe(false);
        swipelayout.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemContentClickListener != null) {
                    onItemContentClickListener.onItemContentClick(swipelayout.getContentView(), position);
                }
            }
        });

        ((LinearLayout) swipelayout.getDeleteView()).getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument, 0 or 1, tells the listener which of the delete view's first
                // two children was tapped; the delete view is cast to LinearLayout, so it has to
                // be one.
                if (onItemContentClickListener != null) {
                    onItemContentClickListener.onItemMoreClick(((LinearLayout) swipelayout.getDeleteView())
                            .getChildAt(0), position, 0);
                }
            }
        });
        ((LinearLayout) swipelayout.getDeleteView()).getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemContentClickListener != null) {
                    onItemContentClickListener.onItemMoreClick(((LinearLayout) swipelayout.getDeleteView())
                            .getChildAt(1), position, 1);
                }
            }
        });
    }

    public void setOnItemContentClickListener(OnItemContentClickListener onItemContentClickListener) {
        this.onItemContentClickListener = onItemContentClickListener;
    }
}
