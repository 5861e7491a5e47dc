/*
 * Fetches one page of sub-circles for a circle through HttpUtils.getCircleSubCircleList. It passes
 * the parsed ChildCircle to the view, or calls getChildCircleFail when parsing gives null.
 */
package com.ixdezo.zjscapp.mvp.circle.presenter;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.contract.ChildCircleContract;
import com.ixdezo.zjscapp.mvp.circle.module.ChildCircle;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

public class ChildCirclePersenter extends RxPresenter<ChildCircleContract.ChildCircleView> implements ChildCircleContract.ChildCirclePersenter {
    @Override
    public void getChildCircle(String circleId,String search,int pageNum,int pageSize) {
        // pageNum and pageSize go to the request unchanged. There is no onError override, so a
        // transport failure gets only MyStringCallBack's default handling.
        HttpUtils.getCircleSubCircleList(circleId,"",pageNum,pageSize,new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.e(response);
                ChildCircle childCircle = GsonUtils.parseJsonWithGson(response, ChildCircle.class);
                if (childCircle != null) {
                    mView.getChildcircleSuccess(childCircle);
                } else {
                    mView.getChildCircleFail();
                }
            }
        });
    }
}
