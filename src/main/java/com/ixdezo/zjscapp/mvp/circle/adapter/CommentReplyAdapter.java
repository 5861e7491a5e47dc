/*
 * Binds the replies under one comment: author, text, time formatted as yyyy-MM-dd HH:mm, like
 * count and like state, and the author's avatar. A like tap plays the scale animation and hands
 * the row position from bind time to a TextClickListener, and does nothing while no listener is
 * set. Unlike the reply views in CircleCommentAdapter, an empty like state here falls back to the
 * grey unliked icon.
 */
package com.ixdezo.zjscapp.mvp.circle.adapter;

import android.content.Context;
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
import com.ixdezo.zjscapp.mvp.circle.module.CommentReply;
import com.ixdezo.zjscapp.utils.AnimatorUtils;
import com.ixdezo.zjscapp.utils.FormatUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;

import java.util.List;

public class CommentReplyAdapter extends CommonAdapter<CommentReply.DataBean.ReplyBean> {


    public CommentReplyAdapter(Context context, int layoutId, List<CommentReply.DataBean.ReplyBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Null until setTextClickListener is called, and like taps do nothing while it is null.
     */
    private TextClickListener textClickListener;

    @Override
    protected void convert(ViewHolder viewHolder, CommentReply.DataBean.ReplyBean item, final int position) {
        viewHolder.setText(R.id.tv_reply_user, item.getNickName() + " ：");
        viewHolder.setText(R.id.tv_reply_content, item.getContent());
        viewHolder.setText(R.id.tv_reply_time, FormatUtils.longToDateCommen(item.getSubmitTime(), "yyyy-MM-dd HH:mm"));
        viewHolder.setText(R.id.tv_fabulous_num, item.getLikeCount());
         final TextView view = viewHolder.getView(R.id.tv_fabulous_num);
        String haveLikes = item.getHaveLikes();
        // A non-empty like state of "1" highlights and "0" greys out. Other non-empty values leave
        // the icon and colour the recycled view already had.
        if (!TextUtils.isEmpty(haveLikes)) {

            switch (haveLikes) {
                case "1":
                    Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.dianzan);
                    // Bounds are set to the minimum size because setCompoundDrawables draws at the
                    // drawable's own bounds.
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    view.setCompoundDrawables(drawable1, null, null, null);
                    view.setTextColor(mContext.getResources().getColor(R.color.tab_text_selected));
                    break;
                case "0":
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.dianzan_hui);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    view.setCompoundDrawables(drawable, null, null, null);
                    view.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                    break;
            }
        } else {
            // An empty or null like state is shown as not liked, with the grey icon and the accent
            // colour.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.dianzan_hui);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(drawable, null, null, null);
            view.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textClickListener != null) {
                    AnimatorUtils.scale(view);
                    // Only the row position is passed, not the reply or its id.
                    textClickListener.clickListener(position);
                }
            }
        });
        SimpleDraweeView sdv_reply_icon = viewHolder.getView(R.id.sdv_reply_icon);
        String avatar = item.getAvatar();
        Uri uri = Uri.parse("res://" + mContext.getPackageName() + "/" + R.drawable.circle_friends_person_circle);
        if (!TextUtils.isEmpty(avatar)) {
            if (avatar.length() > 5) {
                String downloadUrlFromAvatar = ImageUtils.getDownloadUrlFromAvatar(avatar);
                sdv_reply_icon.setImageURI(downloadUrlFromAvatar);
                GenericDraweeHierarchy hierarchy = sdv_reply_icon.getHierarchy();
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.circle_friends_person_circle);
                // A failed remote avatar load falls back to the default image.
                hierarchy.setFailureImage(drawable);
            } else {
                sdv_reply_icon.setImageURI(uri);
            }
        } else {
            sdv_reply_icon.setImageURI(uri);
        }

    }


    public void setTextClickListener(TextClickListener textClickListener) {
        this.textClickListener = textClickListener;
    }

    /**
     * Receives the bound row index whose like count was tapped.
     */
    public interface TextClickListener {
        void clickListener(int position);
    }
}
