/*
 * Backs the screen shown after scanning a circle invite. It loads the invite page details, checks
 * how the circle may be joined, and either joins directly or sends a join application. Each method
 * makes one HttpUtils request. A body containing "error" reports fail(), and for the two join
 * calls a body of exactly "{}" reports success with a different message for each. The class holds
 * no state, so the join method to call is left to the view.
 */
package com.ixdezo.zjscapp.mvp.circle.presenter;

import android.text.TextUtils;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.CircleInvitePageBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.contract.CircleScanResultContract;
import com.ixdezo.zjscapp.mvp.circle.module.VerificationJoinCricle;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

/**
 * 类描述：扫描显示的界面
 */

public class CircleScanResultPresenter extends RxPresenter<CircleScanResultContract.CircleScanResultView> implements CircleScanResultContract.CircleScanPresenter {
    @Override
    public void getInfoData(String circleId, String userId) {


        HttpUtils.getCircleInviteInfo(circleId, userId, new MyStringCallBack() {


            @Override
            public void onResponse(String response, int id) {

                LogUtils.i("3.33查询商圈邀请页信息 结果： " + response);

                // Any occurrence of "error" in the body, even inside a field value, is treated as
                // failure without parsing it.
                if (response.contains("error")) {

                   mView.fail();

                } else {

                    CircleInvitePageBean circleInvitePageBean = GsonUtils.parseJsonWithGson(response, CircleInvitePageBean.class);

                    if (circleInvitePageBean != null) {

                        mView.getInfoDataSuccess(circleInvitePageBean);

                    } else {

                        // A body that parses to null is reported as a failure, the same as an
                        // error body.
                        mView.fail();
                    }


                }


            }
        });
    }

    @Override
    public void joinCircle(String circleId) {

        HttpUtils.undefinedJoinCircle(circleId, new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("3.34 直接加入商圈 结果：" + response);

                if (response.contains("error")) {

                    mView.fail();
                } else {
                    // After the error check, only an exact "{}" body counts as joined. Any other
                    // body gives the view no callback.
                    if (TextUtils.equals("{}", response)) {

                        mView.joinCircleSuccess("加入成功");
                    }
                }

            }


        });

    }

    /**
     * 申请加入商圈
     *
     * @param circleId
     */
    public void applyJoinCircle(String circleId) {

        // A fixed application message is sent with every request, so the user cannot enter their
        // own text here.
        HttpUtils.personalJoinCircle(circleId, "申请加入", new MyStringCallBack() {


            @Override
            public void onResponse(String response, int id) {

                if (response.contains("error")) {

                    mView.fail();
                } else {
                    if (TextUtils.equals("{}", response)) {

                        // Same decision as joinCircle, but the view receives an "applied" message
                        // instead of "joined".
                        mView.joinCircleSuccess("申请成功");
                    }
                }
            }
        });
    }

    /**
     * 验证加入商圈方式
     *
     * @param circleId
     */
    public void verificationCircle(String circleId) {

        HttpUtils.verificationJoinCircle(circleId, new MyStringCallBack() {


            @Override
            public void onResponse(String response, int id) {

                // No "error" check is made here. An error body that happens to parse is still
                // passed to verification().
                VerificationJoinCricle verificationJoinCricle = GsonUtils.parseJsonWithGson(response, VerificationJoinCricle.class);

                LogUtils.e(String.valueOf(verificationJoinCricle));

                if (verificationJoinCricle != null) {

                    mView.verification(verificationJoinCricle);
                }

            }
        });

    }
}
