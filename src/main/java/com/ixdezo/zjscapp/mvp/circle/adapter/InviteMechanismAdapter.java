/*
 * Binds each invitation target to a row with a photo, a name and an action button, choosing the
 * photo by titleType and forwarding button taps to one TextInvitOnClick callback. The photo is
 * cleared on every bind, and then only titleType 3 and 4 load one. For those types, a network
 * image built by ImageUtils is used when the stored value is long enough; otherwise a bundled
 * company or institution drawable is shown, and that drawable also serves as the failure image.
 * The isFindFriend flag, set only through the four-argument constructor, changes the button label.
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
import com.ixdezo.zjscapp.mvp.circle.module.InviteJoinCircle;
import com.ixdezo.zjscapp.utils.ImageUtils;

import java.util.List;

/**
 * @Description 邀请加入企业列表适配器
 */

public class InviteMechanismAdapter extends CommonAdapter<InviteJoinCircle.ListBean> {
    private TextInvitOnClick textInvitOnClick;
    /**
     * Stays false unless the second constructor passes true; it decides whether the button reads
     * 好友 or 邀请.
     */
    boolean isFindFriend=false;

    public InviteMechanismAdapter(Context context, int layoutId, List<InviteJoinCircle.ListBean> datas) {
        super(context, layoutId, datas);
    }
    public InviteMechanismAdapter(Context context, int layoutId, List<InviteJoinCircle.ListBean> datas,boolean isFindFriend) {
        super(context, layoutId, datas);
        this.isFindFriend=isFindFriend;
    }

    @Override
    protected void convert(final ViewHolder holder, final InviteJoinCircle.ListBean s, final int position) {
        SimpleDraweeView sdf_personal_photo = holder.getView(R.id.sdf_personal_photo);
        String titleInfoPhoto = s.getTitleInfoPhoto();
        int titleType = s.getTitleType();//标题信息类型：1、普通身份，2、认证身份，3企业身份，4机构身份
        // Clearing first keeps a recycled row from showing the previous item's photo; types 1, 2
        // and any other value leave the photo empty because their cases set nothing.
        sdf_personal_photo.setImageURI((Uri) null);

        switch (titleType) {
            case 1:
//                普通身份
                break;
            case 2:
//                认证身份
                break;
            case 3:
//                企业身份
                Uri uri3 = Uri.parse("res://" + mContext.getPackageName() + "/" + R.drawable.circle_invite_company);
                if(!TextUtils.isEmpty(titleInfoPhoto)){
                    if (titleInfoPhoto.length()>5){
                        String downloadUrlFromAvatar = ImageUtils.getDownloadUrlFromAvatar(titleInfoPhoto);
                        sdf_personal_photo.setImageURI(downloadUrlFromAvatar);
                        GenericDraweeHierarchy hierarchy = sdf_personal_photo.getHierarchy();
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.circle_invite_company);
                        // If the download fails, the failure image shows the company default
                        // instead of an empty view.
                        hierarchy.setFailureImage(drawable);
                    }else {
                        sdf_personal_photo.setImageURI(uri3);
                    }
                }else {
                    sdf_personal_photo.setImageURI(uri3);
                }
                break;
            case 4:
//                机构身份
                Uri uri4 = Uri.parse("res://" + mContext.getPackageName() + "/" + R.drawable.circle_invite_institution);
                if(!TextUtils.isEmpty(titleInfoPhoto)){
                    if (titleInfoPhoto.length()>5){
                        String downloadUrlFromAvatar = ImageUtils.getDownloadUrlFromAvatar(titleInfoPhoto);
                        sdf_personal_photo.setImageURI(downloadUrlFromAvatar);
                        GenericDraweeHierarchy hierarchy = sdf_personal_photo.getHierarchy();
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.circle_invite_institution);
                        hierarchy.setFailureImage(drawable);
                    }else {
                        sdf_personal_photo.setImageURI(uri4);
                    }
                }else {
                    sdf_personal_photo.setImageURI(uri4);
                }
                break;
        }
        TextView tv_name = holder.getView(R.id.tv_name);//姓名
        tv_name.setText(s.getTitleInfoName());
        final TextView tv_invite = holder.getView(R.id.tv_invite);//邀请
        // The label is set on every bind, so reused rows always match this adapter's mode.
        tv_invite.setText(isFindFriend?"好友":"邀请");
        final TextView tv_invited = holder.getView(R.id.tv_invited);//已邀请
        // Each bind replaces the previous listener, so the position passed is the one from this
        // row's latest bind.
        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(textInvitOnClick!=null){
                    // tv_invited is passed along without being changed here; with no callback set,
                    // the tap does nothing.
                    textInvitOnClick.invite(position,v,tv_invited);
                }
            }
        });
    }

    public void setTextInvitOnClick(TextInvitOnClick textInvitOnClick){
        this.textInvitOnClick=textInvitOnClick;
    }
    public interface TextInvitOnClick{
        void invite(int position, View v, View tv_invited);
    }

}
