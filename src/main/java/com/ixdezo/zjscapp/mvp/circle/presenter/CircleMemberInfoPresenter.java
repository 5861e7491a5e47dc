/*
 * Backs the member detail screen: it loads one member's profile, sends a friend request, deletes a
 * friend and turns an area id into a readable area name. Each method makes one request through
 * HttpUtils and reports to the inherited mView. The profile and area lookups use string callbacks
 * with substring checks and Gson parsing. The friend actions subscribe to RxJava streams with
 * separate success and error actions. The class keeps no state of its own, and its methods may be
 * called in any order.
 */
package com.ixdezo.zjscapp.mvp.circle.presenter;

import android.text.TextUtils;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.AddFriendResultBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.chat.module.BaseModule;
import com.ixdezo.zjscapp.mvp.circle.contract.CircleMemberInfoContract;
import com.ixdezo.zjscapp.mvp.circle.module.CircleMember;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;

import java.util.List;

import rx.functions.Action1;

/**
 * 描述: 成员详情页面
 */

public class CircleMemberInfoPresenter extends RxPresenter<CircleMemberInfoContract.CircleMemberInfoView> implements CircleMemberInfoContract.CircleMemberInfoPresenter {

    @Override
    public void getMemberInfo(String circleId, String memberId) {

        HttpUtils.getMemberInfo(circleId, memberId, new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.e(response);

                // The body counts as a profile only if the substring "nickName" appears anywhere
                // in it. Any other body, including a server error payload, shows the network-error
                // toast.
                if (response.contains("nickName")) {

                    // If parsing yields null, neither success nor the toast is shown.
                    CircleMember.ListBean myInfo = GsonUtils.parseJsonWithGson(response, CircleMember.ListBean.class);
                    if (myInfo != null) {

                        mView.success(myInfo);
                    }
                } else {

                    UiUtil.showToast("网络异常，请检查网络");
                }

            }

        });



    }

    @Override
    public void addFriend(String memberId) {


        // An empty string is passed as the request's second argument. The first action handles the
        // parsed result and the second handles any thrown error.
        HttpUtils.sendAddFriendApply(memberId,"").subscribe(new Action1<AddFriendResultBean>() {
            @Override
            public void call(AddFriendResultBean addFriendResultBean) {
                // The view's showError channel also carries this confirmation text, so the view
                // shows success and failure the same way.
                mView.showError("已发送");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                mView.showError(throwable.getMessage());
            }
        });
    }

    /**
     * 删除好友
     */
    @Override
    public void delFriend(String memberId) {

        // 删除好友
        HttpUtils.delFriend(memberId).subscribe(new Action1<BaseModule>() {
            @Override
            public void call(BaseModule baseModule) {

                // When isSuccess() is false the view gets no callback at all, neither a message
                // nor a list refresh.
                if (baseModule.isSuccess()) {

                    mView.showError("删除成功");
                    // The local view is updated before the UIEvent is posted, so this screen
                    // refreshes even if nothing listens for the event.
                    LogUtils.i("删除好友id: "+memberId);
                    mView.delFriend();// 告诉fragment更新列表
                    new UIEvent("event_delete_friend_success").setMessage(memberId).post(); // 告诉会话界面删除好友

                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError(throwable.getMessage());
            }
        });

    }

    /**
     * 获取名称
     * 根据地区id获取地区名称
     * @param nowArea
     */
    @Override
    public void getAreaNameById(String nowArea) {

        // A null or empty area id sends no request and gives no callback.
        if (!TextUtils.isEmpty(nowArea)) {
            HttpUtils.getAreaNameById(nowArea, new MyStringCallBack() {
                @Override
                public void onResponse(String response, int id) {
                    LogUtils.i("根据区域id获取名称结果" + response);

                    if (!TextUtils.isEmpty(response)) {
                        // The body is parsed as a JSON array of strings, one name per level.
                        List<String> areaNames = GsonUtils.parseJsonArrayWithGson(response, String.class);
                        if (areaNames != null && areaNames.size() > 0) {
                            // Names are joined with a space after each one, so ["A","B"] becomes
                            // "A B " with a trailing space.
                            StringBuilder result = new StringBuilder();
                            for (String areaName : areaNames) {
                                LogUtils.i(areaName);
                                result.append(areaName + " ");
                            }
                            mView.onGetAreaNameResult(result.toString());
                        }
                    }
                }
            });
        }

    }


}
