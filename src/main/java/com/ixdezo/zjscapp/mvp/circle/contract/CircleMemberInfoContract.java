/*
 * Pairs requests for a single member's details, friend changes and an area-name lookup by areaId
 * with view callbacks. Member details arrive as a CircleMember.ListBean, and the area name arrives
 * as a plain string through onGetAreaNameResult.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.mvp.circle.module.CircleMember;

public interface CircleMemberInfoContract {
    interface CircleMemberInfoPresenter{
        void getMemberInfo(String circleId, String userId);

        void delFriend(String userId);

        void addFriend(String userId);

        void getAreaNameById(String areaId);
    }

    interface CircleMemberInfoView extends BaseContract.BaseView{
        void success(CircleMember.ListBean members);
        void fail();

        void delFriend();

        void onGetAreaNameResult(String areaName);
    }
}
