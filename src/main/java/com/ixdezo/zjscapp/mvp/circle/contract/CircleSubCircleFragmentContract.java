/*
 * Pairs sub-circle requests with view callbacks. Each request has its own success and failure
 * callback, and only removal failures carry an error message. getCircleData takes both an int type
 * and a page number, while search receives an Android View and reports back a search key string.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import android.view.View;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.mvp.circle.module.ChildCircle;

public interface CircleSubCircleFragmentContract {
    interface CircleSubCirclePresenter{
        void getCircleData(String circleId, String userId, int type, int page);

        void removeCircle(String userId, String circleId);

        void search(View v);
    }
    
    interface CircleSubCircleView extends BaseContract.BaseView{
        void getCircleDataSuccess(ChildCircle childCircle);

        void getCircleDataFail();

        void removeSuccess();

        void removeFail(String errMsg);

        void searchSuccess(String searchKey);

        void searchFail();
    }
}
