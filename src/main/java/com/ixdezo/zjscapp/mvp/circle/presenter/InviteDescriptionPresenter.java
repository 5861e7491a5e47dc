package com.ixdezo.zjscapp.mvp.circle.presenter;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.CommonErrorBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.contract.InviteDescriptionContract;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

/**
 * Presenter that sends circle invitations to a person or to a circle, each with a description.
 */
public class InviteDescriptionPresenter extends RxPresenter<InviteDescriptionContract.InviteDescriptionView>
        implements InviteDescriptionContract.InviteDescriptionPresenter {
    @Override
    public void invitePersonal(String circleId, String id, int titleType, String description) {
        HttpUtils.inventPersnalJoin(circleId, id, titleType, description, new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("hhhh" + response);
                // A body of "{}" or any body containing "50000" counts as success; note that the
                // check is a substring match, not a parsed code.
                if (response.equals("{}") || response.contains("50000")) {
                    mView.inviteSuccess();
                } else {
                    CommonErrorBean commonError = GsonUtils.parseJsonWithGson(response, CommonErrorBean.class);
                    // When the error body cannot be parsed or has no error object, the view gets
                    // no callback. There is also no onError override, so network failures only
                    // reach the base callback.
                    if (commonError != null && commonError.getError() != null) {
                        mView.inviteFail(commonError.getError().getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void inviteCircle(String circleId, String memberId, String id, String description) {
        HttpUtils.inventCircleJoin(circleId, memberId, id, description, new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.e(response);
                // Uses the same success rule as invitePersonal: "{}" or a body containing "50000".
                if (response.equals("{}") || response.contains("50000")) {
                    mView.inviteSuccess();
                } else {
                    CommonErrorBean commonError = GsonUtils.parseJsonWithGson(response, CommonErrorBean.class);
                    if (commonError != null && commonError.getError() != null) {
                        mView.inviteFail(commonError.getError().getMsg());
                    }
                }
            }
        });
    }
}
