/*
 * Declared as a class holding two public nested interfaces rather than as an interface. The
 * presenter requests circle info by circleId and areas by parentId. The view receives area lists
 * through memberArea and onGetArea, and a string-to-string map through initCommonItem.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.bean.AreaBean;

import java.util.HashMap;
import java.util.List;

public class CircleSettingContract {
    public interface ICircleSettingPresenter{
        void getCircleInfo(String circleId);
        void getAreaList(String parentId);
    }

    public interface ICircleSettingView extends BaseContract.BaseView{
        void memberArea(List<AreaBean> areaBeans);

        void initCommonItem(HashMap<String,String> map);

        void updateAddress();

        void onGetArea(List<AreaBean> areaBeans);

        void onExit(String msg);
    }
}
