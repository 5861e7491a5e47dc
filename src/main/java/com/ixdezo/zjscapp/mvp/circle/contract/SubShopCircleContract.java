/*
 * Pairs a request that takes only a page number, with no user id, with a callback that receives a
 * MyCircleList.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.mvp.circle.module.MyCircleList;

public interface SubShopCircleContract {
    public interface ISubShopCirclePresenter{
        void getMyCircleList(int pageNo);
    }

    public interface ISubShopCircleView extends BaseContract.BaseView{
        void onGetMyCircleList(MyCircleList myCircleList);
    }
}
