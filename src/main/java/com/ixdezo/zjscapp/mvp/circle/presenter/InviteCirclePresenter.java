package com.ixdezo.zjscapp.mvp.circle.presenter;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.contract.InviteCircleContract;
import com.ixdezo.zjscapp.mvp.circle.module.InviteCircleJoin;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import okhttp3.Call;

/**
 * Presenter that searches circles for the invite screen, 20 per page.
 */
public class InviteCirclePresenter extends RxPresenter<InviteCircleContract.InviteCircleView> implements InviteCircleContract.InviteCirclePresenter {
    @Override
    public void inviteCircle(String name, String areaId, int currentPage) {
        // The areaId argument is not passed on; the search always uses an empty area.
        HttpUtils.inventFindCircle(name, "", currentPage, Config.pageSize, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mView.inviteFail();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("商圈"+response);
                // The parse result goes to the view as it is, so invitCircleSuccess may receive
                // null.
                InviteCircleJoin inviteList = GsonUtils.parseJsonWithGson(response, InviteCircleJoin.class);
                mView.invitCircleSuccess(inviteList);
            }
        });
    }
}
