/*
 * Pairs a single friend-list query, taking userId and keyword, with one callback that receives a
 * List of FriendList. No failure callback is declared.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.mvp.circle.module.FriendList;

import java.util.List;

public interface FriendListContract {
    public interface IFriendListPresenter {
        void getFriendList(String userId, String keyword);
    }

    public interface IFriendListView extends BaseContract.BaseView {
        void onGetFriendList(List<FriendList> friends);
    }
}
