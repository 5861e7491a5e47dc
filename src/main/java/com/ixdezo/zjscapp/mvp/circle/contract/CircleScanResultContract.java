/*
 * Pairs the getInfoData and joinCircle requests with view callbacks. Info arrives as a
 * CircleInvitePageBean, a verification result as a VerificationJoinCricle and the join outcome as
 * a string, while a single fail callback takes no argument.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.bean.CircleInvitePageBean;
import com.ixdezo.zjscapp.mvp.circle.module.VerificationJoinCricle;

public interface CircleScanResultContract {
    interface CircleScanPresenter{
        void getInfoData(String circleId,String userId);
        void joinCircle(String circleId);

    }

    interface CircleScanResultView extends BaseContract.BaseView{
        void getInfoDataSuccess(CircleInvitePageBean bean);
        void verification(VerificationJoinCricle verificationJoinCricle);

        void fail();
        void joinCircleSuccess(String s);
    }
}
