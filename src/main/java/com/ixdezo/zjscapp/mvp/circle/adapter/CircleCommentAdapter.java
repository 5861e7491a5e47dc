/*
 * Binds each top-level circle comment into a RecyclerView row: avatar, author, date, like count
 * and like state, text, and up to three of its replies. The replies are views inflated by hand
 * into a LinearLayout on every bind, so that container is cleared first. The first two replies use
 * the plain reply layout through addReplyView; a third, when present, uses a layout that also
 * shows a total-reply counter. Taps on likes and on the counter go to one
 * OnLikeOrReplyClickListener along with the row position from bind time, and nothing happens while
 * no listener is set.
 */
package com.ixdezo.zjscapp.mvp.circle.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.custom.ui.EmojiTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.mvp.circle.module.CircleComment;
import com.ixdezo.zjscapp.utils.AnimatorUtils;
import com.ixdezo.zjscapp.utils.FormatUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;

import java.util.List;

public class CircleCommentAdapter extends CommonAdapter<CircleComment.DataBean.ListBean> {
    /**
     * The single receiver for every like and more-reply tap in this adapter. While it is null a
     * tap does nothing, not even the scale animation.
     */
    private OnLikeOrReplyClickListener onLikeOrReplyClickListener;

    public CircleCommentAdapter(Context context, int layoutId, List<CircleComment.DataBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    /**
     * When true, each reply like button is set GONE as its view is built. The flag is read during
     * bind, so a change only affects rows bound after it is made.
     */
    private boolean isReplyZanGone = false;

    @Override
    protected void convert(ViewHolder holder, CircleComment.DataBean.ListBean circleComment, final int position) {
        SimpleDraweeView sdv_comment_icon = holder.getView(R.id.sdv_comment_icon);
        String avatar = circleComment.getAvatar();
        Uri uri = Uri.parse("res://" + mContext.getPackageName() + "/" + R.drawable.circle_friends_person_circle);
        if (!TextUtils.isEmpty(avatar)) {
            // Only avatar strings longer than five characters are turned into a download URL. A
            // shorter non-empty value gets the same default image as an empty one.
            if (avatar.length() > 5) {
                String downloadUrlFromAvatar = ImageUtils.getDownloadUrlFromAvatar(avatar);
                sdv_comment_icon.setImageURI(downloadUrlFromAvatar);
                GenericDraweeHierarchy hierarchy = sdv_comment_icon.getHierarchy();
                Resources resources = mContext.getResources();
                Drawable drawable = resources.getDrawable(R.drawable.circle_friends_person_circle);
                // The failure image makes a failed remote load show the default avatar instead of
                // an empty view.
                hierarchy.setFailureImage(drawable);
            } else {
                sdv_comment_icon.setImageURI(uri);
            }
        } else {
            sdv_comment_icon.setImageURI(uri);
        }
        holder.setText(R.id.tv_comment_user, circleComment.getNickName());
        // submitTime is formatted as a date only, for example 2 digits of month and day after the
        // year with dots between them.
        holder.setText(R.id.tv_comment_time, FormatUtils.longToDateCommen(circleComment.getSubmitTime(), "yyyy.MM.dd"));
        final TextView tv_fabulous_num = holder.getView(R.id.tv_fabulous_num);
        tv_fabulous_num.setText(circleComment.getLikeCount() + "");
        int haveLikes = circleComment.getHaveLikes();
        // Like state picks the icon and colour: 1 gives the highlighted icon and the selected-tab
        // colour, and 0 gives the grey icon and the accent colour. Any other value leaves whatever
        // icon and colour the view already had.
        switch (haveLikes) {
            case 1:
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.dianzan);
                // setCompoundDrawables draws each drawable at its own bounds, so the bounds are
                // first set to its minimum size. Without this the icon has empty bounds and does
                // not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_fabulous_num.setCompoundDrawables(drawable, null, null, null);
                tv_fabulous_num.setTextColor(mContext.getResources().getColor(R.color.tab_text_selected));
                break;
            case 0:
                drawable = mContext.getResources().getDrawable(R.drawable.dianzan_hui);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_fabulous_num.setCompoundDrawables(drawable, null, null, null);
                tv_fabulous_num.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                break;
        }
        // position is captured at bind time, so the listener reports the index this row had when
        // it was last bound.
        tv_fabulous_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLikeOrReplyClickListener != null) {
                    AnimatorUtils.scale(tv_fabulous_num);
                    onLikeOrReplyClickListener.onLikeClick(position);
                }
            }
        });

        holder.setText(R.id.tv_comment_content, circleComment.getContent());

        LinearLayout ll_sub_comment = holder.getView(R.id.ll_sub_comment);
        // Rows are recycled and reply views are appended on each bind, so the old ones must be
        // removed first or they would pile up.
        ll_sub_comment.removeAllViews();
        final List<CircleComment.DataBean.ListBean.RepliesBean> replyList = circleComment.getReplies();
        if (replyList != null && replyList.size() > 0) {
            for (int i = 0; i < replyList.size(); i++) {
                // Index 2 is the third reply. It goes into the "more" layout instead of the plain
                // one, and then the loop breaks, so at most three replies are shown. Example: five
                // replies give plain rows for 0 and 1, then the more row for reply 2 with the
                // total count. Two replies never reach this branch.
                if (i == 2) {//添加更多

                    // Inflated with a null parent, so the XML root's layout params are dropped and
                    // LinearLayout defaults apply when the view is added below.
                    View more = LayoutInflater.from(mContext).inflate(R.layout.item_more, null);
                    TextView tv_reply_nickname = (TextView) more.findViewById(R.id.tv_replay_user);
                    EmojiTextView tv_reply_content = (EmojiTextView) more.findViewById(R.id.tv_reply_content);
                    final TextView tv_dianzan = (TextView) more.findViewById(R.id.tv_dianzan);
                    if (isReplyZanGone) {
                        tv_dianzan.setVisibility(View.GONE);
                    } else {
                        tv_dianzan.setVisibility(View.VISIBLE);
                    }
                    tv_dianzan.setText(replyList.get(2).getLikeCount());
                    String haveLikes1 = replyList.get(2).getHaveLikes();
                    // An empty or null like state skips the switch entirely. This also avoids the
                    // NullPointerException that a switch on a null String would throw.
                    if (!TextUtils.isEmpty(haveLikes1)) {
                        switch (haveLikes1) {
                            case "1":
                                Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.dianzan);
                                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                                tv_dianzan.setCompoundDrawables(drawable1, null, null, null);
                                tv_dianzan.setTextColor(mContext.getResources().getColor(R.color.tab_text_selected));
                                break;
                            case "0":
                                Drawable drawable = mContext.getResources().getDrawable(R.drawable.dianzan_hui);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tv_dianzan.setCompoundDrawables(drawable, null, null, null);
                                tv_dianzan.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                                break;
                        }
                    }
                    tv_dianzan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onLikeOrReplyClickListener != null) {
                                AnimatorUtils.scale(tv_dianzan);
                                // The last argument is this reply's list index, like the plain rows' loop index.
                                onLikeOrReplyClickListener.dianzan(replyList.get(2).getId(), position, 2);
                            }
                        }
                    });
                    tv_reply_nickname.setText(replyList.get(2).getNickName() + " ：");
                    tv_reply_content.setText(replyList.get(2).getContent());
                    TextView textView = (TextView) more.findViewById(R.id.tv_reply_more);
                    // The counter uses the comment's getReplyCount, which can differ from the size
                    // of the loaded reply list. The text reads "N replies in total".
                    textView.setText("共有" + circleComment.getReplyCount() + "条回复");
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onLikeOrReplyClickListener != null) {
                                // moreReply receives only the comment's row position, not any
                                // reply.
                                onLikeOrReplyClickListener.moreReply(position);
                            }
                        }
                    });
                    ll_sub_comment.addView(more);
                    break;
                }
                // Reached only for indexes 0 and 1, because index 2 breaks out of the loop above.
                addReplyView(ll_sub_comment, replyList.get(i), position, i);
            }
        }
    }

    /**
     * Stores the flag only and does not refresh. Rows already on screen keep their buttons until
     * they are bound again.
     */
    public void setZanIsGone(boolean isZanGone) {
        isReplyZanGone = isZanGone;
    }

    /**
     * Builds one plain reply view and appends it to parentView. i is the reply's index in the
     * comment's reply list and position is the comment's row; both are passed back through dianzan
     * together with the reply id.
     */
    private void addReplyView(LinearLayout parentView, final CircleComment.DataBean.ListBean.RepliesBean commentBean, final int position, final int i) {
        View replyLayout = LayoutInflater.from(mContext).inflate(R.layout.view_reply, null);
        TextView tv_reply_nickname = (TextView) replyLayout.findViewById(R.id.tv_replay_user);
        EmojiTextView tv_reply_content = (EmojiTextView) replyLayout.findViewById(R.id.tv_reply_content);
        final TextView tv_dianzan = (TextView) replyLayout.findViewById(R.id.tv_dianzan);
        if (isReplyZanGone) {
            tv_dianzan.setVisibility(View.GONE);
        } else {
            tv_dianzan.setVisibility(View.VISIBLE);
        }
        tv_dianzan.setText(commentBean.getLikeCount());
        String haveLikes = commentBean.getHaveLikes();
        // As in the more row, an empty like state leaves the icon unchanged, and only "1" and "0"
        // change it.
        if (!TextUtils.isEmpty(haveLikes)) {
            switch (haveLikes) {
                case "1":
                    Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.dianzan);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    tv_dianzan.setCompoundDrawables(drawable1, null, null, null);
                    tv_dianzan.setTextColor(mContext.getResources().getColor(R.color.tab_text_selected));
                    break;
                case "0":
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.dianzan_hui);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_dianzan.setCompoundDrawables(drawable, null, null, null);
                    tv_dianzan.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                    break;
            }
        }
        tv_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLikeOrReplyClickListener != null) {
                    AnimatorUtils.scale(tv_dianzan);
                    onLikeOrReplyClickListener.dianzan(commentBean.getId(), position, i);
                }
            }
        });
        tv_reply_nickname.setText(commentBean.getNickName() + " ：");
        tv_reply_content.setText(commentBean.getContent());
        // Appended after any reply views already added in this bind, so replies keep their list
        // order.
        parentView.addView(replyLayout);
    }

    public void setOnLikeOrReplyClickListener(OnLikeOrReplyClickListener onLikeOrReplyClickListener) {
        this.onLikeOrReplyClickListener = onLikeOrReplyClickListener;
    }

    /**
     * onLikeClick is for the comment's own like, moreReply for the counter in the more row, and
     * dianzan for a reply's like, with the reply id, the row position and the reply index.
     */
    public interface OnLikeOrReplyClickListener {
        void onLikeClick(int position);

        void moreReply(int position);

        void dianzan(String id, int position, int i);
    }
}
