/*
 * Pairs friend-profile requests with view callbacks. addFriend takes an isFromCircle flag and its
 * outcome returns as a boolean in addFriendResult. Profile data arrives as a FriendList, and an
 * areaId lookup returns a string.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.mvp.circle.module.FriendList;

public interface FriendInfoContract {
    interface IFriendInfoPresenter{
        void getFriendInfo(String userId);
        void addFriend(String userId, boolean isFromCircle);

        void delFriend(String userId);
        void getAreaNameById(String areaId);
    }
    interface IFriendInfoView extends BaseContract.BaseView{
        void initFriendInfo(FriendList friend);
        void addFriendResult(boolean result);

        void delFriendSuccess();

        void onGetAreaNameResult(String s);
    }
}
