/*
 * Pairs a presenter that checks circle creation and loads main tab info with a view that updates
 * scenes and a hot circle list and receives the creation check result.
 */
package com.ixdezo.zjscapp.mvp.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.mvp.circle.module.CircleSence;
import com.ixdezo.zjscapp.mvp.circle.module.FindCircleList;

import java.util.List;

public interface MainTabContract {
    interface IMainTabPresenter {
        void checkCreateCircle();

        void getMainTabInfo();
    }

    interface IMainTabView extends BaseContract.BaseView {
        void updateScene(List<CircleSence> circleSenceList);

        void updateCircleList(List<FindCircleList.ListBean> hotCircleList);

        /**
         * 是否能够创建圈子的回调接口
         *
         * @param flag    true代表可以
         * @param message 提示消息
         */
        void onCheckCreateCircleResult(boolean flag, String message);
    }
}
