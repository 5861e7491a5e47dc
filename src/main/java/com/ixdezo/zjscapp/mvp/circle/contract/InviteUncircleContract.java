/*
 * Pairs invite and addFriend requests with view callbacks. Results for invite arrive as an
 * InviteJoinCircle or as a failure with no detail, and no callback here is named for addFriend.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.mvp.circle.module.InviteJoinCircle;

public interface InviteUncircleContract {
    interface InviteOtherPresenter{
        void invite(String circleId, String userId, String comment, int type);

        void addFriend(String userId);
    }

    interface InviteUncircleView extends BaseContract.BaseView{
        void inviteFail();
        void inviteSuccess(InviteJoinCircle inviteJoinCircle);
    }
}
