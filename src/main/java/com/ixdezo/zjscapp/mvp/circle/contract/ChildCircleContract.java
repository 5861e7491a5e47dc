/*
 * Pairs a paged presenter request with two view callbacks. The request takes a user id, keyword,
 * page number and page size, and the view receives either a ChildCircle or a failure call with no
 * detail.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.mvp.circle.module.ChildCircle;

public interface ChildCircleContract {
    interface  ChildCirclePersenter{
        void getChildCircle(String userId, String keyword, int pageNoInt, int pageSize);
    }
    interface ChildCircleView extends BaseContract.BaseView{
        void getChildcircleSuccess(ChildCircle circle);



        void getChildCircleFail();
    }
}
