/*
 * Pairs image upload and circle creation requests with view callbacks. uploadImage takes a file
 * path, and its results arrive as an UploadImageBean or a bare failure. createCircle results
 * arrive as a circle id string or a failure message.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.bean.UploadImageBean;
import com.ixdezo.zjscapp.mvp.circle.module.CircleSence;

import java.util.List;

public interface CreateCircleContract {
    interface ICreateCirclePresenter{
        void uploadImage(String path);
        void createCircle(String userId,String name,String industryId,String sceneId);
    }

    interface ICreateCircleView extends BaseContract.BaseView{
        void onUploadImage(UploadImageBean imageBean);
        void onUploadImageFailed();
        void createCircleSuccess(String circleId);
        void createCircleFail(String msg);
        void updateScene(List<CircleSence> circleSences);
    }
}
