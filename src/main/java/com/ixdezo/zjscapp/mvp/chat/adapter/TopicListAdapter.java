/*
 * Fills a topic list row with the topic's title and creator through string resources, its creation
 * time as a formatted date, and an unread badge. The arrow icon is shown on every row.
 */
package com.ixdezo.zjscapp.mvp.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.mvp.chat.module.CirTopicBean;
import com.ixdezo.zjscapp.utils.FormatUtils;

import java.util.List;

public class TopicListAdapter extends CommonAdapter<CirTopicBean> {
    public TopicListAdapter(Context context, int layoutId,
        List<CirTopicBean> datas) {
        super(context, layoutId, datas);
    }

    @Override protected void convert(ViewHolder holder, CirTopicBean topic, int position) {
        SimpleDraweeView view = holder.getView(R.id.sdf_topic_photo);
        TextView tv_unRead_count = holder.getView(R.id.tv_unRead_count);
        TextView tv_topic_title = holder.getView(R.id.tv_topic_title);
        TextView tv_topic_owner = holder.getView(R.id.tv_topic_owner);
        TextView tv_topic_create_time = holder.getView(R.id.tv_topic_create_time);
        ImageView iv_arrow = holder.getView(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        //未读数
        if (topic.getUnReadCount() > 0) {
            tv_unRead_count.setVisibility(View.VISIBLE);
            tv_unRead_count.setText(String.valueOf(topic.getUnReadCount()));
        } else {
            tv_unRead_count.setVisibility(View.GONE);
        }
        // The topic name and the creator's nickname are inserted into format strings from
        // resources, not shown as raw text.
        tv_topic_title.setText(mContext.getString(R.string.title_topic_chat, topic.getName()));
        tv_topic_owner.setText(mContext.getString(R.string.topic_create_person, topic.getNickName()));
        tv_topic_create_time.setText(
            FormatUtils.longToDateCommen(topic.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
    }
}
