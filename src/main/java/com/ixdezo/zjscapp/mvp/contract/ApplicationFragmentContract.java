/*
 * Pairs a parameterless getMyApp request with a view that takes either a List of
 * MyJoinCircleAndAppsBean or a failure callback with no details.
 */
package com.ixdezo.zjscapp.mvp.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.bean.MyJoinCircleAndAppsBean;

import java.util.List;

public interface ApplicationFragmentContract {
    interface IApplicationFragmentPresenter{
        void getMyApp();
    }
    interface IApplicationFragmentView extends BaseContract.BaseView{
        void onGetMyApps(List<MyJoinCircleAndAppsBean> apps);
        void onGetFail();
    }
}
