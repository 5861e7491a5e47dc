/*
 * Binds each push message to a row: title, content, a read or unread label with its own colour,
 * and the send time formatted as month-day hour:minute.
 */
package com.ixdezo.zjscapp.mvp.message.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.mvp.message.module.MsgListPush;
import com.ixdezo.zjscapp.utils.FormatUtils;

import java.util.List;

public class MsgPushListAdapter extends CommonAdapter<MsgListPush.ListBean>{

    public MsgPushListAdapter(Context context, int layoutId, List<MsgListPush.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder viewHolder, MsgListPush.ListBean item, int position) {

        viewHolder.setText(R.id.tv_msg_push_name,item.getTitle());
        viewHolder.setText(R.id.tv_msg_push_content,item.getContent());
        //0未读   1已读
        int status = item.getStatus();
        // Status 0 shows the unread label in red text and 1 the read label; any other value leaves
        // tv_push_type untouched, so a recycled row keeps whatever it last showed.
        switch (status) {
            case 0:
                viewHolder.setText(R.id.tv_push_type, "未读");
                viewHolder.setTextColor(R.id.tv_push_type,mContext.getResources().getColor(R.color.bg_red_text));

                break;
            case 1:
                viewHolder.setText(R.id.tv_push_type, "已读");
                viewHolder.setTextColor(R.id.tv_push_type,mContext.getResources().getColor(R.color.circle_member_member));

                break;
        }
        viewHolder.setText(R.id.tv_push_time, FormatUtils.longToDateCommen(item.getSendTime(),"MM-dd HH:mm"));

    }
}
