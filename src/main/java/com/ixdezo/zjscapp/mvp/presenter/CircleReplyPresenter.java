/*
 * Sends comment replies and likes, and loads comment pages, through HttpUtils callbacks, then
 * reports each outcome to the attached view in mView. Three of the calls treat a response as
 * successful when the raw body contains a fixed success text anywhere. The comment list instead
 * parses the body and compares its message field exactly. On transport failure each callback hands
 * off to MyStringCallBack's own onError and makes no view call.
 */
package com.ixdezo.zjscapp.mvp.presenter;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.contract.CircleReplyContract;
import com.ixdezo.zjscapp.mvp.circle.module.CommentReply;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import okhttp3.Call;

public class CircleReplyPresenter extends RxPresenter<CircleReplyContract.CircleReplyView>
        implements CircleReplyContract.CircleReplyPresenter {
    @Override
    public void setReply(String trendId, String commentId, String comment) {
        HttpUtils.commentReply(trendId, commentId, comment, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override public void onResponse(String response, int id) {
                LogUtils.e(response);
                // This is a substring match on the raw body, not parsed JSON, so any other body
                // gives the view no call at all.
                if (response.contains("请求成功")) {
                    LogUtils.e("zhixing ");
                    mView.success();
                }
            }
        });
    }

    @Override public void getCommentData(String trendId, int pageNum, int pageSize, String type) {
        LogUtils.e("getCommentData pageNum=="+pageNum +"  type== "+type);
        HttpUtils.getOnlyCommentData(trendId, pageNum, pageSize, type, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override public void onResponse(String response, int id) {
                LogUtils.e(response);
                CommentReply data =
                        GsonUtils.parseJsonWithGson(response, CommentReply.class);
                // A body that fails to parse or has no message goes to fail, the same as a message
                // that does not match. Each response therefore leads to exactly one of
                // replySuccess or fail.
                if (data == null || data.getMessage() == null) {
                    mView.fail();
                } else if (data.getMessage().equals("请求成功")) {
                  mView.replySuccess(data.getData());
                } else {
                    mView.fail();
                }
            }
        });
    }

    /**
     * position is only echoed back through success(position) so the view can update the liked row.
     * It is final so the anonymous callback can capture it.
     */
    @Override public void replyDainzan(String commentId, final int position) {
        HttpUtils.replyDianzan(commentId, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override public void onResponse(String response, int id) {
                LogUtils.e(response);
                if (response.contains("请求成功")) {
                    LogUtils.e("zhixing ");
                    mView.success(position);
                }
            }
        });
    }

    /**
     * Unlike replyDainzan, no position comes back and the response is not logged.
     */
    @Override public void commentZan(String commentId) {
        HttpUtils.commentDianzan(commentId, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override public void onResponse(String response, int id) {
                if (response.contains("请求成功")) {
                    mView.success();
                }
            }
        });
    }
}
