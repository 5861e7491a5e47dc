/*
 * Pairs member-list requests with view callbacks. getCircleMember takes a keyword and an int page,
 * while search receives an Android View rather than plain data. Failures come in two forms:
 * getMemberFail takes nothing, and Fail carries a message string.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import android.view.View;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.mvp.circle.module.CircleMember;

public interface CircleMemberContract {
    interface CircleMemberPresenter{
        void getCircleMember(String circleId,  String keyword, int page);

        void removeCircle(String circleId, String userId);

        void addFriends(String id);

        void search(View v);
    }

    interface CircleMemberView extends BaseContract.BaseView{

        void getMemberFail();
        void getMemberDataSuccess(CircleMember members);

        void removeSuccess();

        void searchSuccess(String id);

        void addFriendsSuccess();

        void Fail(String msg);
    }
}
