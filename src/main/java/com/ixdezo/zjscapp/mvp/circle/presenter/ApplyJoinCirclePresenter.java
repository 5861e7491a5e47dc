/*
 * Sends circle join requests and join checks through HttpUtils and turns each raw string reply
 * into a call on the view mView, inherited from RxPresenter. The four join methods share one
 * success rule: a reply that is exactly {} or that contains 50000 counts as success, and anything
 * else counts as failure. The check and the list lookup instead parse JSON through GsonUtils and
 * treat a null result as failure. Every method is asynchronous and returns at once, so results
 * reach the view only through these callbacks.
 */
package com.ixdezo.zjscapp.mvp.circle.presenter;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.contract.ApplyJoinCircleContract;
import com.ixdezo.zjscapp.mvp.circle.module.MyCreatCircle;
import com.ixdezo.zjscapp.mvp.circle.module.VerificationJoinCricle;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.util.ArrayList;

import okhttp3.Call;

public class ApplyJoinCirclePresenter extends RxPresenter<ApplyJoinCircleContract.JoinCircleView> implements ApplyJoinCircleContract.JoinCirclePresenter {
    @Override//个人申请加入商圈
    public void personalJoinCircle(String cricleId, final String reason) {
        // There is no onError override here, so a transport failure gets only MyStringCallBack's
        // default handling and no view call from this method.
        HttpUtils.personalJoinCircle(cricleId, reason, new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.e(response);
                // The non-short-circuit | runs both tests every time. For example, a reply of {}
                // or one carrying 50000 gives joinSuccess, while an error body with any other code
                // gives joinFail.
                if (response.equals("{}")|response.contains("50000")){
                    mView.joinSuccess("申请成功");
                }else {
                    mView.joinFail("请求失败，请重试");
                }
            }
        });
    }

    @Override//商圈申请加入直属商圈
    public void circleJoinCircle(String circleId, String childCircleId, String reason) {
        HttpUtils.circleJoinCircle(circleId, childCircleId, reason, new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.e(response);
                if (response.equals("{}")|response.contains("50000")){
                    mView.joinSuccess("申请成功");
                }else {
                    mView.joinFail("请求失败，请重试");
                }
            }
        });
    }

    @Override//个人直接加入商圈
    public void personalDirectJoinCircle(String cricleId) {
        HttpUtils.undefinedJoinCircle(cricleId, new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("直接加入商圈："+response);
                if (response.equals("{}")|response.contains("50000")){
                    mView.joinSuccess("加入成功");
                }else {
                    mView.joinFail("请求失败，请重试");
                }
            }
        });
    }

    @Override//商圈直接加入直属商圈
    public void circleDirectJoinCirlce(String circleId, String childCircleId) {
        HttpUtils.circleUndfinedJoinCircle(circleId, childCircleId, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mView.joinFail("提交失败，请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e(response);
                if (response.equals("{}")|response.contains("50000")){
                    mView.joinSuccess("加入成功");
                }else {
                    mView.joinFail("提交失败，请重试");
                }
            }
        });
    }

    @Override//商圈加入验证
    public void verificationJoinCircle(String cirleId) {
        HttpUtils.verificationJoinCircle(cirleId, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Runs the base handling first, then tells the view that the check failed.
                super.onError(call, e, id);
                mView.verificationFail();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e("商圈验证："+response);
                VerificationJoinCricle verification=GsonUtils.parseJsonWithGson(response,VerificationJoinCricle.class);
                LogUtils.e(String.valueOf(verification));
                // A reply the parser cannot turn into the object yields null and is reported as
                // verificationFail.
                if (verification!=null){
                    mView.verificationSuccess(verification);
                }else {
                    mView.verificationFail();
                }
            }
        });
    }

    @Override//获取可加入直属商圈
    public void getCanJoinCircle(String circleId) {
        HttpUtils.getCanJoinChildCircle(circleId, new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                ArrayList<MyCreatCircle> circles=GsonUtils.parseJsonArrayWithGson(response,MyCreatCircle.class);
                LogUtils.e(response);
                // Only a null list counts as failure; an empty array still goes to
                // canJoinCircleSuccess, with no items.
                if (circles!=null){
                    mView.canJoinCircleSuccess(circles);
                }else {
                    mView.canJoinFail();
                }
            }
        });
    }
}
