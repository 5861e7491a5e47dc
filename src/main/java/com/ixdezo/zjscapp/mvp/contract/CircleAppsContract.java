/*
 * Pairs a request for the app list of one circle id with a view that receives a List of AppBean.
 */
package com.ixdezo.zjscapp.mvp.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.bean.AppBean;

import java.util.List;

public interface CircleAppsContract {
    interface ICircleAppsPresenter {
        void getAppListByCircleId(String cicleId);
    }

    interface ICircleAppsView extends BaseContract.BaseView {
        void onGetAppList(List<AppBean> appList);
    }
}
