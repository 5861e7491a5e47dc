/*
 * Pairs a presenter that sets a default entry by id and fetches bound phones with a view reporting
 * set-default success or failure and a List of BindedPhoneBean.
 */
package com.ixdezo.zjscapp.mvp.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.bean.BindedPhoneBean;

import java.util.List;

public interface BindPhondContract {
    interface IBindPhonePresenter{
        void setDefault(String id);
        void getBindedPhones();
    }
    interface BindPhoneView extends BaseContract.BaseView{
        void onSetDefaultSuccess();
        void onSetDefaultFailed();
        void onGetBindedPhones(List<BindedPhoneBean> beans);
    }
}
