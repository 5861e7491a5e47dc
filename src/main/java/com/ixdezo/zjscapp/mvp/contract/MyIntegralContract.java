/*
 * Pairs one integral detail request, by user id, type, page and page type, with a view. The view
 * fills the detail list, classification list and personal total, toggles loading and empty states,
 * and exposes its MyLoadMoreWrapper.
 */
package com.ixdezo.zjscapp.mvp.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.bean.MyIntegralDetailBean;
import com.ixdezo.zjscapp.widget.MyLoadMoreWrapper;

import java.util.List;

public interface MyIntegralContract {
    interface IMyIntegralView extends BaseContract.BaseView {
        void initIntegralDetailList(List<MyIntegralDetailBean.ListBeanX.ListBean> mList);
        void initclassification(List<MyIntegralDetailBean.ClassificationListBean> mClassificationList);
        void initPersonalIntegral(String personalIntegral);
        void showLoading();
        void hideLoading();
        void showNoDataView();
        void showDataView();
        /**
         * This is the only view method here that returns a value rather than void.
         */
        MyLoadMoreWrapper getLoadMoreWrapper();
    }

    interface IMyIntegralPresenter {
        void getIntegralDetail(String userId, int type, int currentPage, int pageType);
    }
}
