/*
 * Pairs one paged request taking userId, keyword, sceneId, industryId and page with callbacks that
 * receive a FindCircleList or fail without detail.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.mvp.circle.module.FindCircleList;

public interface FindCircleContract {
    interface FindCirclePresenter{
        void getCirclesData(String userId, String keyword, String sceneId, String industryId, int page);
    }

    interface FindCircleView extends BaseContract.BaseView{
        void success(FindCircleList list);

        void fail();
    }
}
