/*
 * Drives the circle member list. It loads pages of members, turns typing in a search box into
 * debounced query strings, sends friend requests and removes a member from a circle. Each network
 * method makes one HttpUtils request and passes the parsed result, or the server's error message,
 * to mView. The search pipeline stays subscribed after search() returns, so it should be set up
 * once per search field.
 */
package com.ixdezo.zjscapp.mvp.circle.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.AddFriendResultBean;
import com.ixdezo.zjscapp.bean.CommonErrorBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.contract.CircleMemberContract;
import com.ixdezo.zjscapp.mvp.circle.module.CircleMember;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 描述: 商圈成员列表
 */

public class CircleMemberPresneter extends RxPresenter<CircleMemberContract.CircleMemberView> implements CircleMemberContract.CircleMemberPresenter {

    @Override
    public void getCircleMember(String circleId, String nickName, int pageNum) {

        // The page size always comes from Config.pageSize; only the page number varies between
        // calls.
        HttpUtils.getCircleMemberList(circleId, nickName, pageNum, Config.pageSize, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a transport error the base callback runs first, then the view is told that
                // loading failed so it can end its loading state.
                super.onError(call, e, id);
                mView.getMemberFail();

            }

            @Override
            public void onResponse(String response, int id) {

                LogUtils.i("成员列表="+response);
                // The parsed object goes to the view without a null check, so a body that fails to
                // parse reaches getMemberDataSuccess as whatever the parser returns.
                CircleMember circleMember = GsonUtils.parseJsonWithGson(response, CircleMember.class);
                mView.getMemberDataSuccess(circleMember);


            }


        });

    }

    @Override
    public void search(View searchView) {

        // The argument must be an EditText, or this cast throws ClassCastException.
        EditText et_search = (EditText) searchView;
        // textChanges emits the current text on subscription and then on every edit. Debounce
        // holds each value until 600 ms pass without a newer one, so typing "a" then "ab" quickly
        // emits only "ab". debounce runs on RxJava's computation scheduler, which is why results
        // are moved back to the main thread before they reach the view.
        RxTextView.textChanges(et_search)
                .debounce(600, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<CharSequence>() {
                    @Override
                    public void onNext(CharSequence charSequence) {


                        // A null or empty sequence becomes "", so the view always gets a non-null
                        // query and can treat "" as showing the full list.
                        if (TextUtils.isEmpty(charSequence)) {

                            mView.searchSuccess("");
                        } else {
                            mView.searchSuccess(charSequence.toString());
                        }

                    }
                });
    }

    /**
     * 网络请求添加朋友
     *
     *
     * @param senderId
     */
    @Override
    public void addFriends(String senderId) {


        HttpUtils.sendAddFriendApply(senderId, "", new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {

                LogUtils.e("添加好友结果=="+response);

                // The "error" and "data" checks are independent. A body containing both words
                // triggers Fail and then addFriendsSuccess.
                if (response.contains("error")) {

                    CommonErrorBean errorBean = GsonUtils.parseJsonWithGson(response, CommonErrorBean.class);
                    if (errorBean != null && errorBean.getError() != null) {

                        mView.Fail(errorBean.getError().getMsg());
                    }

                }

                if (response.contains("data")) {

                    AddFriendResultBean addFriendResultBean = GsonUtils.parseJsonWithGson(response, AddFriendResultBean.class);

                    if (addFriendResultBean != null) {


                        mView.addFriendsSuccess();
                    }

                }

            }
        });



    }

    /**
     * 移除某个商圈的成员
     *
     * @param circleId
     * @param memberId
     */
    @Override
    public void removeCircle(String circleId, String memberId) {

        HttpUtils.removeCircleMember(circleId, memberId, new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {

                LogUtils.i("移除单个商圈成员结果：" + response);
                LogUtils.i("accId==" + Config.getUserId());


                // 判断是否含有ErrorModel
                if (response.contains("error")) {

                    CommonErrorBean errorBean=GsonUtils.parseJsonWithGson(response,CommonErrorBean.class);
                    if (errorBean != null && errorBean.getError() != null) {
                        mView.Fail(errorBean.getError().getMsg());
                    }
                }

                // Success needs the body to equal "{}" exactly. Any other body without "error",
                // such as "{ }", produces no callback.
                if (response.equals("{}")) {
                    mView.removeSuccess();
                }


            }
        });
    }
}
