/*
 * Shows circle members with role-based styling and a swipe menu for add-friend and
 * remove-from-circle actions. Each member's role ("1", "2", "3") picks the divider colour, tag
 * icon, label and avatar placeholder. The viewer's own role, set through setOwnerState, then
 * decides which swipe actions are visible. A title header appears only on the first row of each
 * role group, found by comparing each row's position with the first index whose role starts with
 * the same character.
 */
package com.ixdezo.zjscapp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.mvp.circle.module.CircleMember;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.widget.swipelayout.SwipeLayout;

import java.util.List;

/**
 * 圈子成员 适配器
 */

public class CircleMemberAdapter extends CommonAdapter<CircleMember.ListBean>  {
    //表示当前用户与圈子状态 :默认为空，非空字段"1"代表圈主，"2"代表管理员，"3"代表成员
    private String isCircleOwner = "";
    private boolean isCircleMember = true;

    public CircleMemberAdapter(Context context, int layoutId, List<CircleMember.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CircleMember.ListBean s, final int position) {
        RelativeLayout rl_item_title = holder.getView(R.id.rl_item_title);
        View line_divide = holder.getView(R.id.line_divide);
        ImageView iv_tag = holder.getView(R.id.iv_tag);
        TextView tv_member_identity = holder.getView(R.id.tv_member_identity);
        RelativeLayout rl_item_content = holder.getView(R.id.rl_item_content);
        SimpleDraweeView sdf_member_photo = holder.getView(R.id.sdf_member_photo);//头像

        holder.setText(R.id.tv_member_name, s.getNickName());
        final SwipeLayout swipeLayout = holder.getView(R.id.swipeLayout);
        LinearLayout swipe_add_friend=holder.getView(R.id.swipe_add_friend);
        LinearLayout swipe_remove_from_circle=holder.getView(R.id.swipe_remove_from_circle);

        // The role must be non-null, because a switch on a null String throws
        // NullPointerException.
        String role = s.getRole();
        GenericDraweeHierarchy hierarchy = sdf_member_photo.getHierarchy();
        Resources resources=mContext.getResources();
        //按角色选择头像占位图
        Drawable drawable = null;
        // A role outside "1"–"3" leaves drawable null, so the placeholder and failure images are
        // cleared for that row.
        switch (role) {
            case "1": {//圈主
                line_divide.setBackgroundResource(R.color.circle_member_principal);
                tv_member_identity.setText(R.string.circle_principal);
                iv_tag.setImageResource(R.drawable.icon_circle_member_list_master);
                drawable = resources.getDrawable(R.drawable.circle_details_memberlist_master);
                swipe_remove_from_circle.setVisibility(View.GONE);
            }
            break;
            case "2": {//管理员
                line_divide.setBackgroundResource(R.color.circle_member_manager);
                tv_member_identity.setText(R.string.circle_manager);
                iv_tag.setImageResource(R.drawable.circle_member_list_admin);
                tv_member_identity.setTextColor(mContext.getResources().getColor(R.color.circle_member_manager));
                drawable = resources.getDrawable(R.drawable.circle_details_memberlist_admin);
                swipe_remove_from_circle.setVisibility(View.VISIBLE);

            }
            break;
            case "3": {//成员
                line_divide.setBackgroundResource(R.color.circle_member_member);
                iv_tag.setImageResource(R.drawable.circle_member_list_member);
                tv_member_identity.setText(R.string.circle_member);
                tv_member_identity.setTextColor(mContext.getResources().getColor(R.color.circle_member_member));
                drawable = resources.getDrawable(R.drawable.circle_details_memberlist_member);
                swipe_remove_from_circle.setVisibility(View.VISIBLE);
            }
            break;
        }
        hierarchy.setFailureImage(drawable);
        hierarchy.setPlaceholderImage(drawable);
        // An empty photo value still calls setImageURI, with an empty string, so a recycled row
        // drops the previous member's image and shows the role placeholder.
        if (!TextUtils.isEmpty(s.getMemberPhoto())) {
            sdf_member_photo.setImageURI(ImageUtils.getDownloadUrlFromAvatar(s.getMemberPhoto()));
        } else {
            sdf_member_photo.setImageURI("");
        }

       ImageView view= holder.getView(R.id.iv_more);
        // This switch runs after the role switch and overrides its visibility choices. For
        // example, when the viewer is an admin ("2") and the row is the owner ("1"), remove is
        // hidden; when the row is a member ("3"), both actions are shown.
        switch (isCircleOwner){
            case "1"://圈主 自己不显示加好友按钮
                if(role.equals("1")){
                    swipe_add_friend.setVisibility(View.GONE);
                    swipe_remove_from_circle.setVisibility(View.GONE);
                }else{
                    swipe_add_friend.setVisibility(View.VISIBLE);
                    swipe_remove_from_circle.setVisibility(View.VISIBLE);
                }
                break;

            case "2"://管理员 不能将圈主和管理员踢出圈子
                if(role.equals("2")||role.equals("1")){
                    swipe_add_friend.setVisibility(View.VISIBLE);
                    swipe_remove_from_circle.setVisibility(View.GONE);
                }else{
                    swipe_add_friend.setVisibility(View.VISIBLE);
                    swipe_remove_from_circle.setVisibility(View.VISIBLE);
                }
                break;

            case "3": //成员 查看其他人
                swipe_add_friend.setVisibility(View.VISIBLE);
                swipe_remove_from_circle.setVisibility(View.GONE);

                break;

            // When the viewer's role is empty or unrecognised, only the remove action is hidden
            // here.
            default:
                swipe_remove_from_circle.setVisibility(View.GONE);
                break;
        }
        LogUtils.e("isCircleOwner=="+isCircleOwner);
        // The section is the character code of the role's first character, for example '2' gives
        // 50. The header shows only on the first matching row, so one header per role requires the
        // data to be grouped by role.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            rl_item_title.setVisibility(View.VISIBLE);
        } else {
            rl_item_title.setVisibility(View.GONE);
        }

        rl_item_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当某个item状态为开启状态时候，普通item不响应点击切换事件，只有删除功能
                if (swipeLayout.getState()==SwipeLayout.STATE_OPEN) {
                    swipeLayout.closeDeleteMenu();
                }else{
                    if (onContentClickListener != null) {
                        //当某个item状态为关闭状态时候，点击切换UI状态
                        onContentClickListener.onContentClick(position,v);
                    }
                }

            }
        });

        swipe_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is closed before the callback, so the row returns to its closed state
                // even when no listener is set.
                swipeLayout.closeDeleteMenu();
                if (onContentClickListener != null) {
                    //index 0 添加好友
                    onContentClickListener.onSwipeLayoutClick(position,0,v,swipeLayout);
                }

            }
        });

        swipe_remove_from_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeLayout.closeDeleteMenu();
                if (onContentClickListener != null) {
                    //index 1 将此人移除圈子
                    onContentClickListener.onSwipeLayoutClick(position,1,v,swipeLayout);
                }

            }
        });

    }
    /**
     * This does not rebind any rows. The caller must refresh the list for the new viewer role to
     * affect visibility.
     */
    public void setOwnerState(String isOwner){
        this.isCircleOwner = isOwner;
    }

    public int getSectionForPosition(int position) {
        // This throws if the role is empty, because charAt(0) has no character to read.
        return getDatas().get(position).getRole().charAt(0);
    }

    /**
     * This scans from the top and returns the first index whose role starts with the given
     * character, or -1. With -1, no position matches, so no header is shown. Upper-casing does not
     * change digit roles.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = getDatas().get(i).getRole();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    private onContentClickListener onContentClickListener;

    public void setOnContentClickListener(CircleMemberAdapter.onContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }


    public interface onContentClickListener {
        void onContentClick(int position, View view);

        void onSwipeLayoutClick(int position, int index, View view, SwipeLayout swipelayout);
    }

    public void isCircleMember(boolean isCircleMember){
        this.isCircleMember = isCircleMember;
        notifyDataSetChanged();
    }

}
