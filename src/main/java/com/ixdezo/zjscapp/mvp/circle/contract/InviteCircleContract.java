/*
 * Pairs one request taking a circleId, a keyword and an int type with callbacks that receive an
 * InviteCircleJoin or a failure with no detail.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.mvp.circle.module.InviteCircleJoin;

public interface InviteCircleContract {
    interface InviteCirclePresenter{
        void inviteCircle(String circleId, String keyword, int type);
    }
    interface InviteCircleView extends BaseContract.BaseView{
        void invitCircleSuccess(InviteCircleJoin inviteCircleJoin);
        void inviteFail();
    }
}
