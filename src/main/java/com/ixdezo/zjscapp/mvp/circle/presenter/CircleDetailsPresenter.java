/*
 * Backs the circle details screen. It loads the circle's details and comment list, sends likes on
 * comments and replies, leaves or dissolves a circle, updates member settings, and reads or writes
 * the circle's push setting. Most calls go through HttpUtils with MyStringCallBack and judge
 * success by text in the raw reply, such as 请求成功 or the absence of the word error. The
 * push-setting calls use rx Observables that run on the io scheduler, deliver on the Android main
 * thread and are registered through addSubscribe. Each outcome reaches the screen only through
 * methods on mView.
 */
package com.ixdezo.zjscapp.mvp.circle.presenter;

import android.text.TextUtils;

import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.CommonErrorBean;
import com.ixdezo.zjscapp.bean.db.CirclePushSettingDB;
import com.ixdezo.zjscapp.bean.push.CirclePushSettingBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.chat.module.BaseModule;
import com.ixdezo.zjscapp.mvp.circle.contract.CircleDetailsContract;
import com.ixdezo.zjscapp.mvp.circle.module.ChildCircleDetails;
import com.ixdezo.zjscapp.mvp.circle.module.CircleComment;
import com.ixdezo.zjscapp.utils.DbUtils;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;

import okhttp3.Call;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的商圈相关
 */
public class CircleDetailsPresenter extends RxPresenter<CircleDetailsContract.CircleDetailsView> implements CircleDetailsContract.CircleDetailsPresenter {

    /**
     * Holds the details from the latest load; each non-empty reply overwrites it, and a reply that
     * cannot be parsed leaves it null.
     */
    private ChildCircleDetails childCircleDetails;
    @Override
    public void getCircleData(String circleId) {
        HttpUtils.getMyCircleDetail(circleId, "4", new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.logL("发现商圈详情=="+response);
                // An empty reply calls fail, but a non-empty reply that parses to null calls
                // neither success nor fail.
                if (!TextUtils.isEmpty(response)) {
                    childCircleDetails = GsonUtils.parseJsonWithGson(response, ChildCircleDetails.class);
                    if (childCircleDetails != null) {
                        mView.success(childCircleDetails);
                    }
                } else {
                    mView.fail();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Only this error path checks mView for null before calling it.
                if (mView != null) {
                    mView.fail();
                }
            }
        });
    }

    @Override
    public void getCommentList(String circleId, int pageNum, int rows, String CommentId) {
        HttpUtils.getCommentList(circleId, pageNum, rows, CommentId, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.e(response);
                // Success is detected by the text 请求成功 anywhere in the reply. Other replies, and a
                // parsed result with null data, are dropped without telling the view.
                if (response.contains("请求成功")) {
                    CircleComment commentList = GsonUtils.parseJsonWithGson(response, CircleComment.class);
                    if (commentList != null && commentList.getData() != null) {
                        mView.getComment(commentList.getData().getList());
                    }
                }
            }
        });
    }

    @Override
    public void dianzan(String targetId, final int position) {
        HttpUtils.commentDianzan(targetId, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // position is passed back unchanged so the view can update the matching item. Any
                // reply without 请求成功 shows an error instead.
                if (response.contains("请求成功")) {
                    mView.zanSuccess(position);
                }else{
                    mView.showError("点赞失败");
                }
            }
        });
    }

    @Override
    public void replyDianzan(String targetId, final int parentposition, final int childposition) {
        HttpUtils.replyDianzan(targetId, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (response.contains("请求成功")) {
                    // Both indexes are returned so the view can find the reply inside its parent
                    // comment.
                    mView.replyZanSuccess(parentposition, childposition);
                }else{
                    mView.showError("点赞失败");
                }
            }
        });
    }

    @Override
    public void exitCircle(String relationship, final String circleId) {
        // A relationship of "1" dissolves the circle; any other value, including null, only leaves
        // it.
        if ("1".equals(relationship)) {
            HttpUtils.dissolveCircle(circleId, new MyStringCallBack() {
                @Override
                public void onResponse(String response, int id) {
                    LogUtils.e(response);
                    //{"error":{"code":50021,"msg":"需要审核"}}
                    if (!response.contains("error")) {
                        mView.onExit("解散商圈成功");
                        new UIEvent("event_exit_circle_success").setMessage(circleId).post();
                    } else if (response.contains("50021")||response.contains("需要审核")) {
                        mView.exitCircleApply();
                    } else {
                        // Other errors show the server's msg. If the body does not parse into
                        // CommonErrorBean with an error part, nothing is shown.
                        CommonErrorBean commonErrorBean = GsonUtils.parseJsonWithGson(response, CommonErrorBean.class);
                        if (commonErrorBean != null && commonErrorBean.getError() != null) {
                            mView.showError(commonErrorBean.getError().getMsg());
                        }
                    }
                }
            });
        } else {
            HttpUtils.exitCircle(circleId, new MyStringCallBack() {
                @Override
                public void onResponse(String response, int id) {
                    LogUtils.e(response);
                    if (!response.contains("error")) {
                        // Here the event is posted before onExit, the reverse of the order on the
                        // dissolve path.
                        new UIEvent("event_exit_circle_success").setMessage(circleId).post();
                        mView.onExit("退出商圈成功");
                    } else {
                        mView.showError("退出商圈失败");
                    }
                }
            });
        }

    }

    public void updateAddress(String circleId, String areaId, String nickName, String mobile) {
        // The request helper takes nickName and mobile before areaId, unlike this method's own
        // parameter order, so keep that mapping when editing either signature.
        HttpUtils.changeCircleMemberSetting(circleId, nickName, mobile, areaId, new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                if (!response.contains("error")) {
                    // Success is also reported through showError, followed by updateAddress so the
                    // view can refresh.
                    mView.showError("修改成功");
                    mView.updateAddress();
                } else {
                    mView.showError("修改失败，请重试");
                }
            }
        });
    }

    /**
     * 获取群聊推送设置情况
     *
     * @param circleId
     * @param memberId
     */
    @Override
    public void getCirclePushSetting(final String circleId, final String memberId) {

        Subscription subscription = HttpUtils.getCirclePushSetting(circleId, memberId, "ifRecMsg")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<CirclePushSettingBean>() {
                    @Override
                    public void onNext(CirclePushSettingBean response) {
                        // A null or unsuccessful response makes no view call, so the view is left
                        // as it was.
                        if (response != null && response.isSuccess()) {
                            CirclePushSettingBean.DataBean data = response.getData();
                            if (data != null) {
                                // Missing data is treated as push turned off, the same as a
                                // request error below.
                                boolean isCheck = data.getIfRecMsg();
                                mView.onGetCirclePushSetting(isCheck);
                            } else {
                                mView.onGetCirclePushSetting(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        mView.onGetCirclePushSetting(false);
                    }
                });

        addSubscribe(subscription);

    }

    /**
     * 对群聊进行推送设置
     *
     * @param circleId
     * @param memberId
     */
    @Override
    public void setCirclePushSetting(final String circleId, final String memberId, final boolean isCheck) {
        // isCheck is sent as "1" when true and "0" when false.
        Subscription subscription = HttpUtils.setCirclePushSetting(circleId, memberId, isCheck ? "1" : "0")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule response) {
                        if (response.isSuccess()) {
                            new CirclePushSettingDB(circleId, memberId, isCheck);
                            // The local copy is saved only after the server reports success, so a
                            // failed request leaves the stored setting as it was. No view method
                            // is called here, and there is no onError override.
                            DbUtils.saveCirclePushSetting(circleId, isCheck);
                        }
                    }
                });
        addSubscribe(subscription);
    }
}
