/*
 * Binds one app comment per row: avatar, nickname, source, time, star rating, like and reply
 * counts, plus a nested list of reply rows built by hand. Each bind of a main row first empties
 * its reply container and then calls addReplyView once per reply, which inflates a fresh
 * sub-comment layout and appends it. Taps on the like and reply counters are passed to the
 * listener set through setOnLikeOrReplyClickListener, along with the row position captured when
 * the row was bound.
 */
package com.ixdezo.zjscapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.bean.AppCommentBean;
import com.ixdezo.zjscapp.bean.ImageBean;
import com.ixdezo.zjscapp.utils.CommonUtils;
import com.ixdezo.zjscapp.utils.FormatUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;

import java.util.List;

/**
 * 应用中心 - 应用详情 - 评论
 */

public class AppDetailCommentAdapter extends CommonAdapter<AppCommentBean.CommentBean> {
    public AppDetailCommentAdapter(Context context, int layoutId, List<AppCommentBean.CommentBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AppCommentBean.CommentBean commentBean, final int position) {
        SimpleDraweeView sdf_comment_user_photo = holder.getView(R.id.sdf_comment_user_photo);
        TextView tv_reply_nickname = holder.getView(R.id.tv_reply_nickname);
        TextView tv_reply_from = holder.getView(R.id.tv_reply_from);
        TextView tv_reply_time = holder.getView(R.id.tv_reply_time);
        TextView tv_reply_content = holder.getView(R.id.tv_reply_content);
        RatingBar ratingBar_count = holder.getView(R.id.ratingBar_count);
        TextView tv_zan = holder.getView(R.id.tv_zan);
        TextView tv_reply = holder.getView(R.id.tv_reply);

        // The listeners are replaced on every bind, so a recycled holder always reports the
        // position of the item it now shows. If no listener is set, the tap is ignored.
        tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onLikeOrReplyClickListener!=null){
                    onLikeOrReplyClickListener.onLikeClick(position);
                }
            }
        });
        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onLikeOrReplyClickListener!=null){
                    onLikeOrReplyClickListener.onReplyClick(position);
                }
            }
        });

        // The avatar is kept only when it parses to an ImageBean. If it does not, the photo view
        // is cleared, so a recycled row shows the default image instead.
        ImageBean imageBean = CommonUtils.getImageBeanFromString(commentBean.getAvatar());
        if(imageBean != null) {
            String downLoadUrl = ImageUtils.getDownloadUrl(imageBean.getId());
            sdf_comment_user_photo.setImageURI(downLoadUrl);
        } else {
            sdf_comment_user_photo.setImageURI((String) null);
        }

        tv_reply_nickname.setText(commentBean.getNickName());
        tv_reply_from.setText(commentBean.getSource());
        tv_reply_time.setText(FormatUtils.longToDateCommen(commentBean.getSubmitTime()));
        tv_reply_content.setText(commentBean.getContent());
        ratingBar_count.setRating(commentBean.getStar());
        // String.valueOf turns the count into text. A bare int passed to setText would be read as
        // a string resource id instead.
        tv_zan.setText(String.valueOf(commentBean.getLikeCount()));
        tv_reply.setText(String.valueOf(commentBean.getReplyCount()));

        //加载二级评论View
        LinearLayout ll_sub_comment = holder.getView(R.id.ll_sub_comment);
        // Holders are recycled, so the reply rows added for the previous item must be removed
        // here. Without this, replies would pile up across items.
        ll_sub_comment.removeAllViews();
        List<AppCommentBean.CommentBean> replyList = commentBean.getReplies();
        // A null or empty reply list leaves the container empty and adds nothing.
        if(replyList != null && replyList.size() > 0) {
            for(AppCommentBean.CommentBean bean : replyList) {
                addReplyView(ll_sub_comment, bean);
            }
        }
    }

    /**
     * 添加二级评论View
     * @param parentView
     * @param commentBean
     */
    private void addReplyView(LinearLayout parentView, AppCommentBean.CommentBean commentBean) {
        // The layout is inflated with a null parent, so the layout params on its XML root are
        // dropped. addView then gives the row the parent LinearLayout's default params.
        View replyLayout = LayoutInflater.from(mContext).inflate(R.layout.item_app_detail_sub_comment,null);

        SimpleDraweeView sdf_comment_user_photo = (SimpleDraweeView) replyLayout.findViewById(R.id.sdf_comment_user_photo);
        TextView tv_reply_nickname = (TextView) replyLayout.findViewById(R.id.tv_reply_nickname);
        TextView tv_reply_time = (TextView) replyLayout.findViewById(R.id.tv_reply_time);
        TextView tv_reply_content = (TextView) replyLayout.findViewById(R.id.tv_reply_content);

        String avatarStr = commentBean.getAvatar();
        ImageBean imageBean = CommonUtils.getImageBeanFromString(avatarStr);
        // There is no else branch here because every reply view is newly inflated. A missing
        // avatar therefore shows the layout's default image, not a stale one.
        if(imageBean != null) {
            String downLoadUrl = ImageUtils.getDownloadUrl(imageBean.getId());
            sdf_comment_user_photo.setImageURI(downLoadUrl);
        }

        tv_reply_nickname.setText(commentBean.getNickName());
        tv_reply_time.setText(FormatUtils.longToDateCommen(commentBean.getSubmitTime()));
        tv_reply_content.setText(commentBean.getContent());

        parentView.addView(replyLayout);
    }

    /**
     * This is null until set, and while null both counter taps do nothing.
     */
    private OnLikeOrReplyClickListener onLikeOrReplyClickListener;

    public void setOnLikeOrReplyClickListener(OnLikeOrReplyClickListener onLikeOrReplyClickListener) {
        this.onLikeOrReplyClickListener = onLikeOrReplyClickListener;
    }

    /**
     * Both methods receive the index of the top-level comment in the adapter's list. They are
     * never called for a nested reply.
     */
    public interface OnLikeOrReplyClickListener {
        void onLikeClick(int position);
        void onReplyClick(int position);
    }

}
