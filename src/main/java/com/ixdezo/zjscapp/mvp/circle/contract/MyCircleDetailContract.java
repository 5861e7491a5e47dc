/*
 * Pairs one member lookup by circleId and userId with a callback that receives a
 * CircleMember.ListBean along with isMaster and isFriend flags.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.mvp.circle.module.CircleMember;

public interface MyCircleDetailContract {
    interface IMyCircleDetailPresenter{
        void getMemberInfo(String circleId, String userId);
    }

    interface IMyCircleDetailView extends BaseContract.BaseView{
        void onGetMemberInfo(CircleMember.ListBean memberInfo, boolean isMaster, boolean isFriend);
    }
}
