/*
 * Shows invite candidates, each row with an avatar, a name and an action button whose label
 * depends on the isFindFriend flag given to the constructor. The avatar is chosen by the item's
 * titleType: type 1 falls back to a person drawable and type 2 to an expert drawable. The network
 * avatar is loaded only when titleInfoPhoto is longer than five characters. Taps on the action
 * button go to the TextInvitOnClick registered through setTextInvitOnClick, together with the
 * row's tv_invited view so the caller can change it.
 */
package com.ixdezo.zjscapp.adapter;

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
import com.ixdezo.zjscapp.mvp.circle.module.InviteJoinCircle;
import com.ixdezo.zjscapp.utils.ImageUtils;

import java.util.List;

public class InviteTypeListAdapter extends CommonAdapter<InviteJoinCircle.ListBean> {
    /**
     * Stays null until setTextInvitOnClick is called, and button taps are ignored while it is
     * null.
     */
    private TextInvitOnClick textInvitOnClick;
    /**
     * False with the three-argument constructor, so those adapters show the second of the two
     * fixed button labels.
     */
    boolean isFindFriend = false;

    public InviteTypeListAdapter(Context context, int layoutId, List<InviteJoinCircle.ListBean> datas) {
        super(context, layoutId, datas);
    }

    public InviteTypeListAdapter(Context context, int layoutId, List<InviteJoinCircle.ListBean> datas, boolean
            isFindFriend) {
        super(context, layoutId, datas);
        this.isFindFriend = isFindFriend;
    }

    @Override
    protected void convert(ViewHolder holder, final InviteJoinCircle.ListBean listBean, final int position) {
        SimpleDraweeView sdf_personal_photo = holder.getView(R.id.sdf_personal_photo);
        String titleInfoPhoto = listBean.getTitleInfoPhoto();
        int titleType = listBean.getTitleType();
        // Only types 1 and 2 set an image; for any other type the view keeps whatever image it was
        // last bound with.
        switch (titleType) {
            case 1:
                //默认头像
                Uri personUri = Uri.parse("res://" + mContext.getPackageName() + "/" + R.drawable
                        .icon_circle_invite_person);
                if (!TextUtils.isEmpty(titleInfoPhoto)) {
                    if (titleInfoPhoto.length() > 5) {
                        //加载网络图片
                        String downloadUrlFromAvatar = ImageUtils.getDownloadUrlFromAvatar(titleInfoPhoto);
                        sdf_personal_photo.setImageURI(downloadUrlFromAvatar);
                        GenericDraweeHierarchy hierarchy = sdf_personal_photo.getHierarchy();
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable
                                .icon_circle_invite_person);
                        // The failure image is the same default drawable, so a failed download
                        // still shows the person icon rather than an empty view.
                        hierarchy.setFailureImage(drawable);
                    } else {
                        sdf_personal_photo.setImageURI(personUri);
                    }
                } else {
                    sdf_personal_photo.setImageURI(personUri);
                }
                break;
            case 2:
                Uri expertUri = Uri.parse("res://" + mContext.getPackageName() + "/" + R.drawable
                        .circle_invite_expert);
                // Same five-character rule as type 1, with the expert drawable as both the
                // fallback and the failure image.
                if (!TextUtils.isEmpty(titleInfoPhoto)) {
                    if (titleInfoPhoto.length() > 5) {
                        //加载网络图片
                        String downloadUrlFromAvatar = ImageUtils.getDownloadUrlFromAvatar(titleInfoPhoto);
                        sdf_personal_photo.setImageURI(downloadUrlFromAvatar);
                        GenericDraweeHierarchy hierarchy = sdf_personal_photo.getHierarchy();
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable
                                .circle_invite_expert);
                        hierarchy.setFailureImage(drawable);
                    } else {
                        sdf_personal_photo.setImageURI(expertUri);
                    }
                } else {
                    sdf_personal_photo.setImageURI(expertUri);
                }
                break;
        }
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(listBean.getTitleInfoName());
        TextView tv_invite = holder.getView(R.id.tv_invite);
        // The label is chosen from the adapter-wide flag, so every row of one adapter shows the
        // same text.
        tv_invite.setText(isFindFriend ? "好友" : "邀请");

        final TextView tv_invited = holder.getView(R.id.tv_invited);
        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textInvitOnClick != null) {
                    // position is the value captured when the row was bound; tv_invited is passed
                    // as the second view so the listener can change that row's other text view.
                    textInvitOnClick.invite(position, v, tv_invited);
                }
            }
        });
    }

    public interface TextInvitOnClick {
        void invite(int position, View v1, View v2);
    }

    public void setTextInvitOnClick(TextInvitOnClick textInvitOnClick) {
        this.textInvitOnClick = textInvitOnClick;
    }
}
