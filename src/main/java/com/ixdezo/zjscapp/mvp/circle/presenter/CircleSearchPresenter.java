/*
 * Loads the lookup data for circle search: industry categories by parent id and the list of circle
 * scenes. Each method makes one HttpUtils request, parses a JSON array with Gson and calls back
 * mView. Industry requests carry caller context that is handed back unchanged with the results.
 */
package com.ixdezo.zjscapp.mvp.circle.presenter;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.contract.CircleSearchContract;
import com.ixdezo.zjscapp.mvp.circle.module.CircleSence;
import com.ixdezo.zjscapp.mvp.circle.module.IndustryBean;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CircleSearchPresenter extends RxPresenter<CircleSearchContract.CircleSearchView> implements CircleSearchContract.CircleSearchPresenter {


    /**
     * 查询行业产业
     * 在这里发起网络请求
     */
    @Override
    public void getIndustryData(String parentId, final boolean isHeader, final String name) { // 获取行业产业
        // isHeader and name are not sent to the server. They are declared final so the callback
        // can capture them and return them with the results, letting the view tell which request a
        // response belongs to.
        HttpUtils.getIndustryData(parentId, new MyStringCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {

                // Unlike getSceneData, this onError does not call super before logging and
                // notifying the view.
                LogUtils.i("获取行业产业出错：" + e.getMessage());

                mView.getIndustryFail();

            }

            @Override
            public void onResponse(String response, int id) {

                LogUtils.i("获取行业产业结果：" + response);

                ArrayList<IndustryBean> industryBean = GsonUtils.parseJsonArrayWithGson(response, IndustryBean.class);
                // A null or empty list is only logged, so the view gets neither success nor
                // getIndustryFail in that case.
                if (industryBean != null && industryBean.size() > 0) {
                    // 回调界面
                    mView.getIndustrySuccess(industryBean, isHeader, name);
                } else {
                    LogUtils.i("获取行业产业列表为空");
                }
            }
        });

    }


    @Override
    public void getSceneData() { // 获取场景列表

        HttpUtils.getCircleScenes(new MyStringCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Scene request errors are reported through the same getIndustryFail callback as
                // industry errors.
                mView.getIndustryFail();
            }

            @Override
            public void onResponse(String stringBaseModel, int id) {
                LogUtils.i("获取场景结果：" + stringBaseModel);


                // 解析数据
                List<CircleSence> sceneList = GsonUtils.parseJsonArrayWithGson(stringBaseModel, CircleSence.class);

                // An empty but non-null list still goes to getSceneSuccess. Only a parse result of
                // null is treated as failure.
                if (sceneList != null) {

                    // 回调界面
                    mView.getSceneSuccess(sceneList);

                } else {
                    mView.getIndustryFail();
                }

            }
        });

    }
}
