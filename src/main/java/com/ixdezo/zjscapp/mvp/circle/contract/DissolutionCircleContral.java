/*
 * Pairs one request, taking a circleId and an adminId, with a success callback and a failure
 * callback that carries a message.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;

public interface DissolutionCircleContral {
    interface DissolutionCirclePresenter{
        void dissolutionCircle(String circleId, String adminId);
    }
    interface DissolutionCircleView extends BaseContract.BaseView{
        void dissolutionSuccess();

        void fail(String msg);
    }
}
