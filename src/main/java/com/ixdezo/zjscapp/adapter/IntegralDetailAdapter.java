/*
 * Lists points records, each showing its time, the scene it came from, and the points change.
 * Every bind formats the bean's fields straight into the three text views, with no state kept
 * between rows.
 */
package com.ixdezo.zjscapp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.bean.MyIntegralDetailBean;
import com.ixdezo.zjscapp.utils.FormatUtils;

import java.util.List;

public class IntegralDetailAdapter extends CommonAdapter<MyIntegralDetailBean.ListBeanX.ListBean> {

    public IntegralDetailAdapter(Context context, int layoutId, List<MyIntegralDetailBean.ListBeanX.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, MyIntegralDetailBean.ListBeanX.ListBean listBean, int position) {
        TextView tv_time = viewHolder.getView(R.id.tv_time);
        TextView tv_detail = viewHolder.getView(R.id.tv_detail);
        TextView tv_integral = viewHolder.getView(R.id.tv_integral);
        // The pattern puts two spaces between the date and the time. For example, a record could
        // show as "2020-01-05  09:30:00".
        String dateStr = FormatUtils.longToDateCommen(listBean.getConsumptionTime(),"yyyy-MM-dd  HH:mm:ss");
        tv_time.setText(dateStr);
        tv_detail.setText(listBean.getScenes());
        // The text always starts with " +" before the trend value, so a trend of 5 shows as " +5".
        tv_integral.setText(" +"+listBean.getIntegralTrend());
    }
}
