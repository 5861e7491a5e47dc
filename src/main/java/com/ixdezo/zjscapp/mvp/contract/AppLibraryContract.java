/*
 * Pairs a presenter asking for app library data by token, user id, app type id and page size with
 * a view receiving a List of AppBean.
 */
package com.ixdezo.zjscapp.mvp.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.bean.AppBean;

import java.util.List;

public interface AppLibraryContract {
    interface IAppLibraryPresenter {
        void getAppLibraryData(String token, String userId, String appTypeId,int pageSize);
    }

    interface IAppLibraryView extends BaseContract.BaseView {
        void onGetAppLibraryData(List<AppBean> applist);
    }
}
