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
import com.ixdezo.zjscapp.mvp.circle.module.InviteCircleJoin;
import com.ixdezo.zjscapp.utils.ImageUtils;

import java.util.List;

/**
 * @Description 邀请加入圈子列表适配器
 */

public class InviteCircleAdapter extends CommonAdapter<InviteCircleJoin.ListBean> {
    private TextInvitOnClick textInvitOnClick;

    public InviteCircleAdapter(Context context, int layoutId, List<InviteCircleJoin.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final InviteCircleJoin.ListBean s, final int position) {
        SimpleDraweeView sdf_personal_photo = holder.getView(R.id.sdf_personal_photo);
        String circleLogo = s.getCircleLogo();

        // Built from the package name and the drawable id so Fresco can load the bundled default
        // image like any other URI.
        Uri uri = Uri.parse("res://" + mContext.getPackageName() + "/" + R.drawable.circle_invite_business);
        if(!TextUtils.isEmpty(circleLogo)){
            // Values of five characters or fewer are not passed to ImageUtils and fall back to the
            // default drawable, as empty ones do.
            if (circleLogo.length()>5){
                String downloadUrlFromAvatar = ImageUtils.getDownloadUrlFromAvatar(circleLogo);
                sdf_personal_photo.setImageURI(downloadUrlFromAvatar);
                GenericDraweeHierarchy hierarchy = sdf_personal_photo.getHierarchy();
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.circle_invite_business);
                // The failure image shows the default drawable if the download fails.
                hierarchy.setFailureImage(drawable);
            }else {
                sdf_personal_photo.setImageURI(uri);
            }
        }else {
            sdf_personal_photo.setImageURI(uri);
        }

        TextView tv_name = holder.getView(R.id.tv_name);//姓名
        tv_name.setText(s.getCircleName());
        final TextView tv_invite = holder.getView(R.id.tv_invite);//邀请
        final TextView tv_invited = holder.getView(R.id.tv_invited);//已邀请
        // The listener reads the field at tap time, so a callback set after binding still receives
        // clicks; with none set, the tap is ignored.
        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(textInvitOnClick!=null){
                    // tv_invited is handed over as it is; this adapter never changes its text or
                    // visibility.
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
