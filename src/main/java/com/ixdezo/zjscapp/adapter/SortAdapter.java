/*
 * Backs a ListView of friends with an avatar, a display name, and a letter header on the first row
 * of each first-letter group. getView reuses row views through a ViewHolder stored in the view's
 * tag. It asks getSectionForPosition and getPositionForSection whether the row begins its group.
 * Only the first row matching a letter gets a header, so rows sharing a first letter must sit
 * together for each group to show one. updateListView swaps the data, and taps on a row body go to
 * an optional listener with the row's position.
 */
package com.ixdezo.zjscapp.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.mvp.circle.module.FriendList;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * May be null, and then getCount reports 0, so the ListView requests no rows.
     */
    private List<FriendList> list = null;
    private Activity mActivity;
    private String groupId;
    private boolean ischeckBoxShow = true;

    public SortAdapter(Activity mActivity, List<FriendList> list) {

        this.mActivity = mActivity;
        this.list = list;
    }


    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<FriendList> list) {
        // Keeps the caller's list reference itself, and notifyDataSetChanged makes the ListView
        // rebind the visible rows from it.
        this.list = list;
        notifyDataSetChanged();
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean ischeckBoxShow() {
        return ischeckBoxShow;
    }

    public void setIscheckBoxShow(boolean ischeckBoxShow) {
        this.ischeckBoxShow = ischeckBoxShow;
    }

    public int getCount() {
        return this.list != null ? this.list.size() : 0;
    }

    public FriendList getItem(int position) {
        return this.list != null ? this.list.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        FriendList mContent = list.get(position);
        // With no view to recycle, item_friend is inflated and its views are bound into a new
        // holder kept in the tag. Otherwise the holder is read back from the recycled view's tag.
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_friend,null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The click handler is replaced on every call, so it reports the current position and not
        // the one the recycled view first showed.
        viewHolder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemContentClickListener != null) {
                    onItemContentClickListener.onItemContentClick(v,position);
                }
            }
        });
        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        //头像
        if (mContent.getPfAcc() != null) {
            // An avatar is loaded only when both the account and its avatar path are present,
            // through ImageUtils.getDownloadUrl. Every other case shows the default person
            // drawable.
            if (!TextUtils.isEmpty(mContent.getPfAcc().getAvatar())) {
                String newPhoto = mContent.getPfAcc().getAvatar();
                String downloadUrl = ImageUtils.getDownloadUrl(newPhoto);
                LogUtils.e(downloadUrl);
                viewHolder.sdf_photo.setImageURI(downloadUrl);
            } else {
                viewHolder.sdf_photo.setImageResource(R.drawable.circle_friends_person_circle);
            }
        } else {
            viewHolder.sdf_photo.setImageResource(R.drawable.circle_friends_person_circle);
        }

        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            viewHolder.ll_index.setVisibility(View.VISIBLE);
            // The header shows the row's full alias spelling.
            viewHolder.tv_index.setText(mContent.getAliasSpelling());
        } else {
            viewHolder.ll_index.setVisibility(View.GONE);
        }
        //名字
        String name = "";
        if (mContent.getPfAcc() != null) {
            // The name is a non-empty alias first, then the nickname if an account exists. With
            // neither, the row shows an empty string.
            if(!TextUtils.isEmpty(mContent.getAlias())){
                name = mContent.getAlias();
            }else if(mContent.getPfAcc().getNickName()!=null){
                name = mContent.getPfAcc().getNickName();
            }
        }else{
            if(!TextUtils.isEmpty(mContent.getAlias())){
                name = mContent.getAlias();
            }
        }

        viewHolder.tv_username.setText(name);

        return view;
    }

    static final class ViewHolder {
        @BindView(R.id.tv_index)
        TextView tv_index;

        @BindView(R.id.ll_index)
        LinearLayout ll_index;

        @BindView(R.id.sdf_photo)
        SimpleDraweeView sdf_photo;


        @BindView(R.id.tv_username)
        TextView tv_username;

        @BindView(R.id.ll_content)
        RelativeLayout ll_content;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }

    }
    @Override
    public Object[] getSections() {
        // With null the list has no section labels, but getView still uses the two position
        // methods below.
        return null;
    }


    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // The first char is widened to int, so 'B' gives 66. A null or empty spelling throws.
        return list.get(position).getAliasSpelling().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */

    public int getPositionForSection(int section) {
        // Linear scan from the top, so each header check costs up to one pass over the list. -1
        // means no spelling starts with the section and never equals a row position.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getAliasSpelling();

            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 点击监听器
     */
    public interface OnItemContentClickListener {

        void onItemContentClick(View view,int position);

    }
    /**
     * Read at tap time, and null means taps are dropped.
     */
    private OnItemContentClickListener onItemContentClickListener;

    public void setOnItemContentClickListener(OnItemContentClickListener
                                                      onItemContentClickListener) {
        this.onItemContentClickListener = onItemContentClickListener;
    }
}
