/*
 * Couples presenter requests about a single circle with view callbacks. The int parameters of
 * dianzan and replyDianzan mirror those of zanSuccess and replyZanSuccess, letting the view find
 * the comment row at position or the reply at replyPosition inside it. Push settings are written
 * through setCirclePushSetting with a boolean and read through getCirclePushSetting, whose result
 * arrives as a boolean in onGetCirclePushSetting.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.mvp.circle.module.ChildCircleDetails;
import com.ixdezo.zjscapp.mvp.circle.module.CircleComment;

import java.util.List;

public interface CircleDetailsContract {
    interface CircleDetailsPresenter{
        void getCircleData(String circleId);

        void getCommentList(String userId,int page,int pageSize,String circleId);

        void dianzan(String commentId,int position);

        void replyDianzan(String replyId, int position, int replyPosition);

        void exitCircle(String circleId, String userId);

        void getCirclePushSetting(String circleId, String userId);

        void setCirclePushSetting(String circleId, String userId, boolean isChecked);
    }

    interface CircleDetailsView extends BaseContract.BaseView{
        void success(ChildCircleDetails details);
        void updateAddress();

        void fail();

        void getComment(List<CircleComment.DataBean.ListBean> list);

        void zanSuccess(int position);

        void replyZanSuccess(int position, int replyPosition);

        void onExit(String msg);

        void exitCircleApply();

        void onGetCirclePushSetting(boolean isPushCircleMsg);
    }
}
