/*
 * Feeds a RecyclerView with one header row followed by one row per circle in mList. Adapter
 * position 0 is the header, whose more link opens FindCircleActivity. Position n (n ≥ 1) binds
 * mList element n - 1, showing name, nickname, popularity, member count and logo; its add button
 * opens CircleDetailActivity with that circle's id. getItemCount, getItemViewType and the
 * minus-one offset in onBindViewHolder must stay in step, and the header is counted only when the
 * list is non-empty.
 */
package com.ixdezo.zjscapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.bean.ImageBean;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleDetailActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.FindCircleActivity;
import com.ixdezo.zjscapp.mvp.circle.module.FindCircleList;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.util.List;

public class MainRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //LayoutInflater 用来关联Activity额View
    private final LayoutInflater mLayoutInflater;
    /**
     * View type values; getItemViewType compares the position itself against ITEM_TYPE_TITLE,
     * which works because that constant is 0.
     */
    private final static int ITEM_TYPE_TITLE = 0;
    private final static int ITEM_TYPE_CONTENT = 1;
    private Context context;
    /**
     * Kept by reference, so the adapter reads the caller's list as it is at bind and click time.
     */
    private List<FindCircleList.ListBean> mList;

    /**
     * 创建构造方法
     */
    public MainRecyclerViewAdapter(Context context, List<FindCircleList.ListBean> mList) {
        this.context = context;
        this.mList = mList;
        /**
         * 1.填充指定布局的布局文件
         * 2.获取并关联Activity
         */
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and content rows use different layouts and holder classes; onBindViewHolder tells
        // them apart by holder class.
        if (viewType == ITEM_TYPE_TITLE) {
            return new ViewHolderTitle(mLayoutInflater.inflate(R.layout.item_main_recycler_title, parent, false));

        } else {
            return new ViewHolderContent(mLayoutInflater.inflate(R.layout.item_home_findcircle, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header occupies position 0, so content position p reads mList element p - 1. For
        // example, position 1 shows the first circle and position mList.size() shows the last.
        // Null or empty text fields are shown as an empty string.
        if (holder instanceof ViewHolderTitle) {
            ((ViewHolderTitle) holder).tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到findcircle页面

                    Intent intent = new Intent(context, FindCircleActivity.class);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof ViewHolderContent) {
            //设置数据
            final int finalPosition = position - 1;
            ((ViewHolderContent) holder).item_tv_circle_name.setText(TextUtils.isEmpty(mList
                    .get(finalPosition).getCircleName())?"":mList.get
                    (finalPosition)
                    .getCircleName());
            ((ViewHolderContent) holder).tv_identity.setText(TextUtils.isEmpty(mList.get(finalPosition).getNickName
                    ())?"":mList.get
                    (finalPosition).getNickName());
            ((ViewHolderContent) holder).item_tv_activeNum.setText(TextUtils.isEmpty(mList.get(finalPosition).getPopularityCount
                    ())?"":mList.get
                    (finalPosition).getPopularityCount());
            ((ViewHolderContent) holder).item_memberNum.setText(TextUtils.isEmpty(mList.get(finalPosition).getMemberCount()
            )?"":mList.get(finalPosition)
                    .getMemberCount());
            // circleLogo holds a JSON array of image objects; only the first element's id is used
            // to build the download URL, so a two-image array shows the first image.
            String avatar = mList.get(finalPosition).getCircleLogo();
            if (!TextUtils.isEmpty(avatar)) {
                List<ImageBean> imageBeanList = GsonUtils.parseJsonArrayWithGson(avatar, ImageBean.class);
                // If parsing yields null or an empty list, no URI is set and the view keeps its
                // previous image. An empty logo string instead sets an empty URI.
                if (imageBeanList != null && imageBeanList.size() > 0) {
                    String id = imageBeanList.get(0).getId();
                    String downloadUrl = ImageUtils.getDownloadUrl(id);
                    LogUtils.i("postion:" + finalPosition + " == imageUrlId:" + id);
                    ((ViewHolderContent) holder).sdv_findcircle_logo.setImageURI(downloadUrl);
                }
            } else {
                ((ViewHolderContent) holder).sdv_findcircle_logo.setImageURI("");
            }

            ((ViewHolderContent) holder).tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * 跳转到圈子详情页面
                     */
                    Intent intent = new Intent(context, CircleDetailActivity.class);
                    // finalPosition is fixed at bind time, and the circle id is read from mList
                    // again when the button is tapped.
                    intent.putExtra("id",mList.get(finalPosition).getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, which hides the header as well. Otherwise one
        // extra row is added for the header, so 3 circles give 4 rows.
        if (mList != null && mList.size() > 0) {
            return mList.size() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header; every later position is content.
        if (position == ITEM_TYPE_TITLE) {
            return ITEM_TYPE_TITLE;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    /**
     * Holds the header's more link, found once when the holder is created and reused on every
     * bind.
     */
    class ViewHolderTitle extends RecyclerView.ViewHolder {
        public TextView tv_more;

        public ViewHolderTitle(View itemView) {
            super(itemView);
            tv_more = itemView.findViewById(R.id.tv_more);
        }
    }


    /**
     * Caches the content row's views so binding does not repeat findViewById each time a row is
     * reused.
     */
    class ViewHolderContent extends RecyclerView.ViewHolder {
        public SimpleDraweeView sdv_findcircle_logo;
        public TextView item_tv_circle_name;
        public TextView tv_identity;
        public TextView item_tv_activeNum;
        public TextView item_memberNum;
        public TextView tv_add;

        public ViewHolderContent(View itemView) {
            super(itemView);
            sdv_findcircle_logo = itemView.findViewById(R.id.sdv_findcircle_logo);
            item_memberNum = itemView.findViewById(R.id.item_memberNum);
            item_tv_activeNum = itemView.findViewById(R.id.item_tv_activeNum);
            item_tv_circle_name = itemView.findViewById(R.id.item_tv_circle_name);
            tv_identity = itemView.findViewById(R.id.tv_identity);
            tv_add = itemView.findViewById(R.id.tv_add);
        }
    }
}
