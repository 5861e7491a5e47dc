/*
 * Pairs two invite requests with one success callback and one failure callback that carries a
 * message. Both requests share circleId, inviteCode and reasonMsg; one adds an inviteId string and
 * the other an int addfriends.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;

public interface InviteDescriptionContract {
    interface InviteDescriptionPresenter{

        void inviteCircle(String circleId, String inviteCode, String inviteId, String reasonMsg);

        void invitePersonal(String circleId,String inviteCode,int addfriends,String reasonMsg);
    }

    interface InviteDescriptionView extends BaseContract.BaseView{
        void inviteSuccess();
        void inviteFail(String msg);
    }
}
