/*
 * Renders verification messages, either friend requests or circle join requests and invitations,
 * in swipeable rows with a title, a content line, an icon and a time. msgType decides the title
 * source and the default icon. For circle messages, requestSource decides between the apply and
 * invitation texts. Each bind also wires three taps to one optional listener. The row body reports
 * onItemContentClick unless the swipe menu is open. The delete view's first two children close the
 * menu and then report onItemMoreClick with index 0 or 1.
 */
package com.ixdezo.zjscapp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.listener.OnItemContentClickListener;
import com.ixdezo.zjscapp.mvp.message.module.VerifyMsgList;
import com.ixdezo.zjscapp.utils.FormatUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.widget.swipelayout.SwipeLayout;

import java.util.List;

public class VerifyMessageAdapter extends CommonAdapter<VerifyMsgList.ListBean> {


    public VerifyMessageAdapter(Context context, int layoutId, List<VerifyMsgList.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, VerifyMsgList.ListBean item, final int position) {
        TextView tv_content = viewHolder.getView(R.id.tv_content);
        SimpleDraweeView item_conversation_icon = (SimpleDraweeView) viewHolder.getView(R.id.sdf_icon);
        String msgType = item.getMsgType();
        String requestSource = item.getRequestSource();
        // A null msgType throws NullPointerException from the String switch. Values other than
        // "0", "1" and "2" set no title, content or icon, so those views keep what they already
        // held.
        switch (msgType) {
            case "0":
                //申请加好友
                viewHolder.setText(R.id.item_message_title, mDatas.get(position).getNickName());
                tv_content.setText(R.string.join_friend);
                Uri uri = Uri.parse("res://" + mContext.getPackageName() + "/" + R.drawable.circle_friends_person_circle);
                if (TextUtils.isEmpty(item.getAvatar())) {
                    item_conversation_icon.setImageURI(uri);
                }else{
                    // Avatars of five characters or fewer get the default icon directly. Longer
                    // ones become a download URL, with the same default as the failure image, so a
                    // failed load looks like having no avatar. For example, a 3-character value
                    // shows the default and a 20-character one is requested.
                    if(item.getAvatar().length()>5){
                        String newPhoto = item.getAvatar();
                        String downloadUrl = ImageUtils.getDownloadUrl(newPhoto);
                        item_conversation_icon.setImageURI(downloadUrl);
                        // Logs the nickname joined to the URL at error level through LogUtils.
                        LogUtils.e(mDatas.get(position).getNickName() + downloadUrl);
                        GenericDraweeHierarchy hierarchy =
                                item_conversation_icon.getHierarchy();
                        hierarchy.setFailureImage(mContext.getResources().getDrawable(R.drawable.circle_friends_person_circle));
                    }else{
                        item_conversation_icon.setImageURI(uri);
                    }

                }
                break;
            case "1":
                //加入该圈
                viewHolder.setText(R.id.item_message_title, mDatas.get(position).getNickName());
                // "1" shows the apply text and "2" the invitation text. Any other value leaves
                // tv_content unchanged, and null throws NullPointerException.
                switch (requestSource) {
                    case "1":
                        tv_content.setText(R.string.apply_join_circle);
                        break;
                    case "2":
                        tv_content.setText(R.string.invitation_join_circle);
                        break;
                }
                // The avatar rules match the friend case, with the same person icon as the
                // default.
                Uri uri1 = Uri.parse("res://" + mContext.getPackageName() + "/" + R.drawable.circle_friends_person_circle);
                if (TextUtils.isEmpty(item.getAvatar())) {
                    item_conversation_icon.setImageURI(uri1);
                }else {

                    if(item.getAvatar().length()>5){
                        String photo = item.getAvatar();
                        String downloadUrl = ImageUtils.getDownloadUrl(photo);
                        item_conversation_icon.setImageURI(downloadUrl);
                        LogUtils.e(mDatas.get(position).getNickName() + downloadUrl);
                        GenericDraweeHierarchy hierarchy =
                                item_conversation_icon.getHierarchy();
                        hierarchy.setFailureImage(mContext.getResources().getDrawable(R.drawable.circle_friends_person_circle));
                    }else{
                        item_conversation_icon.setImageURI(uri1);
                    }
                }

                break;
            case "2":
                //加入该圈
                viewHolder.setText(R.id.item_message_title, mDatas.get(position).getSenderCircleName());
                switch (requestSource) {
                    case "1":
                        tv_content.setText(R.string.apply_join_circle);
                        break;
                    case "2":
                        tv_content.setText(R.string.invitation_join_circle);
                        break;
                }
                Uri uri2 = Uri.parse("res://" + mContext.getPackageName() + "/" + R.drawable.icon_circle_default);
                if (TextUtils.isEmpty(item.getAvatar())) {
                    item_conversation_icon.setImageURI(uri2);
                }else {

                    if(item.getAvatar().length()>5){
                        String photo = item.getAvatar();
                        String downloadUrl = ImageUtils.getDownloadUrl(photo);
                        item_conversation_icon.setImageURI(downloadUrl);
                        LogUtils.e(mDatas.get(position).getSenderCircleName() + downloadUrl);
                        GenericDraweeHierarchy hierarchy =
                                item_conversation_icon.getHierarchy();
                        hierarchy.setFailureImage(mContext.getResources().getDrawable(R.drawable.icon_circle_default));
                    }else{
                        item_conversation_icon.setImageURI(uri2);
                    }
                }

                break;
        }

        // The MM-dd HH:mm pattern shows month, day, hour and minute with no year.
        viewHolder.setText(R.id.tv_time, FormatUtils.longToDateCommen(mDatas.get(position).getCreateTime(), "MM-dd HH:mm"));
        // Held final so that all three handlers act on this row's SwipeLayout.
        final SwipeLayout swipeLayout = (SwipeLayout) viewHolder.getView(R.id.swipeLayout);
        swipeLayout.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the menu is open, a tap only closes it, and the item click fires only on a
                // tap made while it is closed.
                if (swipeLayout.getState() == SwipeLayout.STATE_OPEN)
                    swipeLayout.closeDeleteMenu();
                else if (onItemContentClickListener != null) {
                    onItemContentClickListener.onItemContentClick(swipeLayout.getContentView(), position);
                }
            }
        });
        ((LinearLayout) swipeLayout.getDeleteView()).getChildAt(0).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The delete view is cast to LinearLayout, and its first child is reported as
                // index 0. The menu closes before the listener is checked, so it closes even when
                // no listener is set.
                swipeLayout.closeDeleteMenu();
                if (onItemContentClickListener != null) {
                    // The tapped child itself is passed, not the row, so the receiver knows which
                    // button was hit.
                    onItemContentClickListener.onItemMoreClick(((LinearLayout) swipeLayout.getDeleteView()).getChildAt(0), position, 0);
                }
            }
        });
        ((LinearLayout) swipeLayout.getDeleteView()).getChildAt(1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The second child is reported as index 1, with the same close-then-notify order.
                swipeLayout.closeDeleteMenu();
                if (onItemContentClickListener != null) {
                    onItemContentClickListener.onItemMoreClick(((LinearLayout) swipeLayout.getDeleteView()).getChildAt(1), position, 1);
                }
            }
        });
    }

    /**
     * Shared listener type offering onItemContentClick and onItemMoreClick. It is read at tap
     * time, so null silently drops taps.
     */
    private OnItemContentClickListener onItemContentClickListener;

    public void setOnItemContentClickListener(OnItemContentClickListener onItemContentClickListener) {
        this.onItemContentClickListener = onItemContentClickListener;
    }


}
