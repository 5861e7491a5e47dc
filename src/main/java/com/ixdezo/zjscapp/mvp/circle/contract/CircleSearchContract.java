/*
 * Pairs scene and industry lookups with view callbacks. getIndustrySuccess receives the same
 * isParent and categoryId values that getIndustryData takes, next to the ArrayList of
 * IndustryBean, so the view can match each result to the request that produced it.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.mvp.circle.module.CircleSence;
import com.ixdezo.zjscapp.mvp.circle.module.IndustryBean;

import java.util.ArrayList;
import java.util.List;

public interface CircleSearchContract {
    interface CircleSearchPresenter{
        void getSceneData();
        void getIndustryData(String parentId, boolean isParent, String categoryId);

    }

    interface CircleSearchView extends BaseContract.BaseView{
        void getSceneSuccess(List<CircleSence> scenes);

        void getIndustrySuccess(ArrayList<IndustryBean> beans, boolean isParent,String categoryId);

        void getIndustryFail();
    }
}
