/*
 * Loads the apps belonging to a circle through an HttpUtils callback and parses the response as a
 * JSON array of AppBean. The view's onGetAppList receives either a non-empty list or null.
 */
package com.ixdezo.zjscapp.mvp.presenter;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.AppBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.contract.CircleAppsContract;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.util.List;

import okhttp3.Call;

public class CircleAppsPresenter extends RxPresenter<CircleAppsContract.ICircleAppsView>
        implements CircleAppsContract.ICircleAppsPresenter {

    @Override
    public void getAppListByCircleId(String circleId) {
        HttpUtils.getAppListByCircleId(circleId, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                // A network failure reports null, the same value used for an empty result.
                mView.onGetAppList(null);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.logL("获取商圈下的应用列表结果：" + response);
                List<AppBean> appBeanList = GsonUtils.parseJsonArrayWithGson(response, AppBean.class);
                // An unparseable body or an empty array both give the view null, so it never
                // receives an empty list.
                if (appBeanList != null && appBeanList.size() > 0) {
                    mView.onGetAppList(appBeanList);
                } else {
                    mView.onGetAppList(null);
                }
            }
        });
    }
}
