/*
 * Declares an MVP pair of nested interfaces. The presenter's requests take only string identifiers
 * and remarks. The view extends the shared base view, and its callbacks receive a toast string, a
 * VerificationJoinCricle result or an ArrayList of MyCreatCircle entries.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.mvp.circle.module.MyCreatCircle;
import com.ixdezo.zjscapp.mvp.circle.module.VerificationJoinCricle;

import java.util.ArrayList;

public interface ApplyJoinCircleContract {
    interface JoinCirclePresenter{
        void personalJoinCircle(String remark,String circleId);


        void personalDirectJoinCircle(String circleId);

        /**
         * Takes the same remark and circleId as personalJoinCircle, plus an adminId. The two
         * Direct variants take no remark.
         */
        void circleJoinCircle(String remark, String circleId, String adminId);


        void circleDirectJoinCirlce(String circleId,String adminId);


        void getCanJoinCircle(String adminId);


        void verificationJoinCircle(String circleId);
    }

    interface JoinCircleView extends BaseContract.BaseView{
        void joinFail(String toast);



        void joinSuccess(String toast);



        void verificationSuccess(VerificationJoinCricle verificationJoinCricle);


        void verificationFail();




        void canJoinCircleSuccess(ArrayList<MyCreatCircle> list);



        void canJoinFail();
    }
}
