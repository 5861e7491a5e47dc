package com.ixdezo.zjscapp.mvp.circle.presenter;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.AddFriendResultBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.contract.InviteUncircleContract;
import com.ixdezo.zjscapp.mvp.circle.module.InviteJoinCircle;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import okhttp3.Call;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Presenter that searches friends and others to invite into a circle, and sends friend
 * applications from the results.
 */
public class InviteUncirclePresenter extends RxPresenter<InviteUncircleContract.InviteUncircleView>
                implements InviteUncircleContract.InviteOtherPresenter{
    @Override
    public void invite(String titleInfoName, String area, String searchType, int currentPage) {
        // The area argument is ignored and an empty area is sent; the page size is fixed at 20.
        HttpUtils.invitationFriendAndOther(titleInfoName, "", searchType, currentPage, 20, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mView.inviteFail();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e(response);
                // The parse result goes to the view as it is, so inviteSuccess may receive null.
                InviteJoinCircle inviteOther = GsonUtils.parseJsonWithGson(response, InviteJoinCircle.class);
                mView.inviteSuccess(inviteOther);
            }
        });
    }

    @Override
    public void addFriend(String friendId) {
        Subscription subscription = HttpUtils.sendAddFriendApply(friendId, "").subscribe(new Action1<AddFriendResultBean>() {
            @Override
            public void call(AddFriendResultBean addFriendResult) {
                mView.showError("已发送");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError(throwable.getMessage());
            }
        });
        // The subscription is registered with the presenter, unlike the other presenters'
        // addFriend, so it can be cleared together with the others.
        addSubscribe(subscription);
    }
}
