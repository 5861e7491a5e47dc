/*
 * Collects a verification message and sends an invitation through InviteDescriptionPresenter,
 * either to a person or to a circle, depending on the type extra. initView reads the target bean,
 * the inviting circle id and the type from the launching intent. onclick picks the bean that
 * matches the type and calls the matching presenter method. The submit button is disabled while a
 * request is in flight and is re-enabled by the inviteSuccess or inviteFail callbacks.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.mvp.circle.contract.InviteDescriptionContract;
import com.ixdezo.zjscapp.mvp.circle.module.InviteCircleJoin;
import com.ixdezo.zjscapp.mvp.circle.module.InviteJoinCircle;
import com.ixdezo.zjscapp.mvp.circle.presenter.InviteDescriptionPresenter;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.MyEmojiEditText;

/*
 * 验证描述
 * */
public class InviteDescriptionActivity extends BaseRxActivity<InviteDescriptionPresenter> implements InviteDescriptionContract.InviteDescriptionView {


    /**
     * Extra keys the caller must use: info and circleInfo carry Serializable beans, footId carries
     * the circle that sends the invite, and isCricle carries the type string "0" or "1".
     */
    public static String info="joinInfo";
    public static String circleInfo="circleInfo";
    public static String footId="footId";
    public static String isCricle="isCircle";
    @BindView(R.id.et_invite_description)
    MyEmojiEditText et_invite_description;
    @BindView(R.id.submit_description)
    TextView submit_description;
    private InviteJoinCircle.ListBean listBean;
    private InviteCircleJoin.ListBean circleBean;
    private String circleId = "";
    private String type="";// 0 身份，1 圈子
    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_description;
    }


    @Override
    protected void initView() {
        // Both beans are read whatever the type; only the one matching type is used, and a missing
        // key gives null for that bean.
        if(getIntent().getExtras()!=null){
            listBean= (InviteJoinCircle.ListBean) getIntent().getExtras().getSerializable(info);
            circleBean= (InviteCircleJoin.ListBean) getIntent().getExtras().getSerializable(circleInfo);
            circleId=getIntent().getExtras().getString(footId);
            type=getIntent().getExtras().getString(isCricle);
        }
    }

    @OnClick(R.id.submit_description)
    public void onclick(View view) {
        switch (view.getId()) {

            case R.id.submit_description:
                // Disabled first so that repeated taps cannot send duplicate invitations; only the
                // presenter callbacks turn it back on.
                submit_description.setEnabled(false);
                String desc= et_invite_description.getText().toString();
                // If type is neither "0" nor "1", or the matching bean is null, no request is sent
                // and the button remains disabled.
                switch (type){
                    case "0"://人
                        if(listBean!=null){
                            LogUtils.e("circleId="+circleId);
                            LogUtils.e(listBean.toString());
                            String id=listBean.getAccId();
                            int titleType=listBean.getTitleType();
                            LogUtils.logL("ciId=="+circleId+"  id=="+id+"  titleType=="+titleType);
                            // A person invite sends the target account id and its titleType along
                            // with the text, which may be empty.
                            mPresenter.invitePersonal(circleId,id,titleType,desc);
                        }
                        break;
                    case "1"://圈子
                        if(circleBean!=null){
                            LogUtils.e("circleId="+circleId);
                            String id=circleBean.getId();
                            String memberId=circleBean.getMemberId();
                            // A circle invite passes memberId before the bean's own id, the
                            // reverse of the order in which they are read above.
                            mPresenter.inviteCircle(circleId,memberId,id,desc);
                        }
                        break;
                }
                break;
        }

    }

    @Override
    public void inviteSuccess() {
        // finish() only schedules the close, so the toast and the button reset still run after it.
        finish();
        UiUtil.showToast("已发送");
        submit_description.setEnabled(true);
    }


    @Override
    public void inviteFail(String msg) {
        UiUtil.showToast(msg);
        submit_description.setEnabled(true);
    }

    @Override
    protected InviteDescriptionPresenter createPresenter() {
        return new InviteDescriptionPresenter();
    }
}
