/*
 * Requests the user's invite code and hands the view either the parsed result or null. The request
 * goes out through HttpUtils, and the view is called once from the callback, on the response or on
 * the error.
 */
package com.ixdezo.zjscapp.mvp.mine;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.InviteCodeBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.contract.InviteFriendContract;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import okhttp3.Call;

public class InviteFriendPresenter extends RxPresenter<InviteFriendContract.IInviteFriendView> implements InviteFriendContract.IInviteFriendPresenter {

    @Override
    public void getInviteCode() {
        HttpUtils.getInviteCode(new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // The view is told before the failure is logged; null means failure here, as it
                // does in the response path.
                mView.onGetInviteCode(null);
                LogUtils.i("获取邀请码失败" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("获取邀请码结果" + response);
                InviteCodeBean inviteCodeBean = GsonUtils.parseJsonWithGson(response, InviteCodeBean.class);
                // A body that does not parse, or that parses with isSuccess false, is reported as
                // null, so the view only receives successful beans.
                if (inviteCodeBean != null && inviteCodeBean.isSuccess()) {
                    mView.onGetInviteCode(inviteCodeBean);
                } else {
                    mView.onGetInviteCode(null);
                }
            }
        });
    }
}
