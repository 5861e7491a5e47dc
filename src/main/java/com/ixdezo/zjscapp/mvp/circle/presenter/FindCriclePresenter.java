/*
 * Fetches a page of discoverable circles filtered by name, industry code, scene and order type,
 * and reports either the parsed list or a failure to the view.
 */
package com.ixdezo.zjscapp.mvp.circle.presenter;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.contract.FindCircleContract;
import com.ixdezo.zjscapp.mvp.circle.module.FindCircleList;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import okhttp3.Call;

public class FindCriclePresenter extends RxPresenter<FindCircleContract.FindCircleView> implements FindCircleContract.FindCirclePresenter {
    @Override
    public void getCirclesData(String name, String industryCode, String scenesId, String orderType, int pageNum) {
        HttpUtils.getCircleList(name, industryCode, scenesId, orderType, pageNum, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                LogUtils.e("发现商圈出错" + e.getMessage());
                // The view is null-checked only here, so a network error after the view has
                // detached does not call into it.
                if (mView != null) {
                    mView.fail();
                }
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.logL("发现商圈: " + s);
                FindCircleList findCircleList = GsonUtils.parseJsonWithGson(s, FindCircleList.class);
                // A parsed reply counts as success only when its list is non-null; an empty list
                // is still delivered through success.
                if (findCircleList != null && findCircleList.getList() != null) {
                    mView.success(findCircleList);
                } else {
                    mView.fail();
                }
            }
        });
    }
}
