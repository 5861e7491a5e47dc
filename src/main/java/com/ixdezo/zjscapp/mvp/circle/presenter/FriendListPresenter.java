/*
 * Loads the friend list, optionally filtered by deleted flag and nickname, and passes it to the
 * view; every outcome calls onGetFriendList exactly once.
 */
package com.ixdezo.zjscapp.mvp.circle.presenter;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.contract.FriendListContract;
import com.ixdezo.zjscapp.mvp.circle.module.FriendList;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.util.ArrayList;

import okhttp3.Call;

public class FriendListPresenter extends RxPresenter<FriendListContract.IFriendListView> implements FriendListContract.IFriendListPresenter {
    @Override
    public void getFriendList(String deleted,String nickName) {
        HttpUtils.getFriendList(deleted,nickName,new MyStringCallBack() {
            @Override
            public void onResponse(String s, int i) {
                LogUtils.e("好友列表",s);
                ArrayList<FriendList> friendLists = GsonUtils.parseJsonArrayWithGson(s, FriendList.class);
                // An empty or unparsable list is sent as null, the same value used on a network
                // error, so the view cannot tell "no friends" apart from a failed request.
                if (friendLists != null && friendLists.size() > 0) {
                    mView.onGetFriendList(friendLists);
                }else {
                    mView.onGetFriendList(null);
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                mView.onGetFriendList(null);
            }
        });
    }
}
