/*
 * Shows one request to join the user's business circle and lets the user accept or refuse it. The
 * notice bean arrives as a Serializable intent extra, and its avatar, nickname, time and reason
 * fill the bound views. Both buttons send the bean's id and type to the server, with status "1"
 * for agree or "2" for refuse. A response of exactly "{}" counts as success: a toast is shown, an
 * event tells the notice list to drop the item, and the screen closes. Any other body shows a
 * network-error toast and leaves the screen open.
 */
package com.ixdezo.zjscapp.ui.application;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.bean.CircleNotifyMessageBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.utils.FormatUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;

/**
 * des:商圈通知Item的详情
 */

public class CircleNotifyItemDetailActivity extends BaseActivity {
    /**
     * DATA_PAGE carries the serialized notice bean; CIRCLE_NAME carries the circle's display name,
     * shown as the circle the applicant wants to join.
     */
    public static final String DATA_PAGE = "data_page";
    public static final String CIRCLE_NAME = "circle_name";
    @BindView(R.id.sdf_user_photo)
    SimpleDraweeView sdf_user_photo;//申请人头像
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;//申请人的昵称
    @BindView(R.id.item_tip)
    TextView item_tip;
    @BindView(R.id.tv_apply_name)
    TextView tv_apply_name;
    @BindView(R.id.item_apply_time)
    TextView item_apply_time;
    @BindView(R.id.tv_apply_reason)
    TextView tv_apply_reason;
    private String circleName = "";  //商圈的名字
    /**
     * Set from the DATA_PAGE extra in initView; both button handlers read its id and type.
     */
    private CircleNotifyMessageBean.PageDataBean pageDataBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_message;
    }

    @Override
    protected void initView() {
        if (getIntent().hasExtra(CIRCLE_NAME)) {
            circleName = getIntent().getStringExtra(CIRCLE_NAME);
        }
        // The views are filled only when a bean is present; without one they keep their layout
        // defaults.
        if (getIntent().hasExtra(DATA_PAGE)) {
            pageDataBean = (CircleNotifyMessageBean.PageDataBean) getIntent().getSerializableExtra(DATA_PAGE);
            if (pageDataBean != null)
                initPageData();
        }
    }

    private void initPageData() {
        sdf_user_photo.setImageURI(ImageUtils.getDownloadUrlFromAvatar(pageDataBean.getSicon()));
        tv_nickname.setText(pageDataBean.getSname());
        item_tip.setText("申请加入您的商圈");
        tv_apply_name.setText(circleName);
        // createtime is formatted as yyyy-MM-dd HH:mm:ss, on a 24-hour clock.
        String applyTime = FormatUtils.longToDateCommen(pageDataBean.getCreatetime(), "yyyy-MM-dd HH:mm:ss");
        item_apply_time.setText(applyTime);
        tv_apply_reason.setText(pageDataBean.getRdescription());
    }

    @OnClick({R.id.btn_refuse, R.id.btn_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refuse://拒绝
                // Status "2" marks a refusal; the request goes through the same helper as
                // agreeing, and the response is handled the same way.
                HttpUtils.circleAndPersonal(pageDataBean.getId(), "2", pageDataBean.getType(), new MyStringCallBack() {
                    @Override
                    public void onResponse(String response, int code) {
                        LogUtils.i("同意个人加入商圈：" + response);
                        if (TextUtils.equals("{}", response)) {
                            UiUtil.showToast(R.string.set_success);
                            //通知列表界面删除这个item
                            new UIEvent("event_circle_notify_item_delete").post();
                            finish();
                        } else
                            UiUtil.showToast(R.string.net_error);
                    }
                });
                break;
            case R.id.btn_agree://接受
                // Status "1" marks acceptance.
                HttpUtils.circleAndPersonal(pageDataBean.getId(), "1", pageDataBean.getType(), new MyStringCallBack() {
                    @Override
                    public void onResponse(String response, int code) {
                        LogUtils.i("同意个人加入商圈：" + response);
                        if (TextUtils.equals("{}", response)) {
                            UiUtil.showToast(R.string.set_success);
                            //通知列表界面删除这个item
                            new UIEvent("event_circle_notify_item_delete").post();
                            finish();
                        } else
                            UiUtil.showToast(R.string.net_error);
                    }
                });
                break;
        }
    }
}
