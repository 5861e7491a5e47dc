/*
 * Handles an app's comment list: it loads a page of comments, sends a like for one comment, and
 * posts a reply to a comment. Each request goes through HttpUtils with a string callback. The
 * reply is parsed with GsonUtils and forwarded to the inherited view. The like and reply results
 * carry the caller's list position back, so the view can update the row that started the request
 * without keeping its own mapping.
 */
package com.ixdezo.zjscapp.mvp.presenter;

import android.text.TextUtils;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.AppCommentBean;
import com.ixdezo.zjscapp.bean.CommonErrorBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.contract.AppDetailCommentContract;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import okhttp3.Call;

public class AppDetailCommentPresenter extends RxPresenter<AppDetailCommentContract.IAppDetailCommentView>
        implements AppDetailCommentContract.IAppDetailCommentPresenter {

    @Override
    public void getAppComments(int pageNum, String contentId, String contentType) {
        // pageNum, contentId and contentType pass straight to HttpUtils; the caller tracks which
        // page comes next.
        HttpUtils.getAppComments(pageNum, contentId, contentType, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int statusCode) {
                super.onError(call, e, statusCode);
                mView.onGetComment(null);
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i("获取评论列表结果：" + response);
                AppCommentBean appCommentBean = GsonUtils.parseJsonWithGson(response, AppCommentBean.class);
                // An empty page is reported like a failure. Null goes to the view whenever the
                // reply fails to parse or its list is null or empty, so the view cannot tell the
                // end of the list from an error.
                if (appCommentBean != null && appCommentBean.getList() != null && appCommentBean.getList().size() > 0) {
                    mView.onGetComment(appCommentBean);
                } else {
                    mView.onGetComment(null);
                }
            }
        });
    }

    @Override
    public void postAppCommentLike(String contentId, String contentType, String commentId, int position) {
        HttpUtils.postAppCommentLike(contentId, contentType, commentId, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int statusCode) {
                super.onError(call, e, statusCode);
                mView.onLikeResult(position, false);
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i("状态码：" + i + "点赞结果：" + response);
                if (!TextUtils.isEmpty(response)) {
                    // A body of exactly "[]" is the only success signal. For example, "[ ]" with a
                    // space falls through to the error parsing below.
                    if (TextUtils.equals(response, "[]")) {
                        mView.onLikeResult(position, true);
                    } else {
                        CommonErrorBean errorBean = GsonUtils.parseJsonWithGson(response, CommonErrorBean.class);
                        if (errorBean != null && errorBean.getError() != null) {
                            // When an error object is present, its code is looked up in
                            // Config.errorCodeMap and shown through showError. onLikeResult is not
                            // called in this case, so the row position is not reported back.
                            mView.showError(Config.errorCodeMap.get(errorBean.getError().getCode()));
                        } else {
                            mView.onLikeResult(position, false);
                        }
                    }
                } else {
                    mView.onLikeResult(position, false);
                }
            }
        });
    }

    @Override
    public void postReplyToAppComment(String contentId, String contentType, String commentId, String content, String source, final int position) {
        HttpUtils.postReplyToAppComment(contentId, contentType, commentId, content, source, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int statusCode) {
                super.onError(call, e, statusCode);
                mView.onReplyResult(null, position);
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i("应用评论结果：" + response);
                AppCommentBean.CommentBean commentBean = GsonUtils.parseJsonWithGson(response, AppCommentBean.CommentBean.class);
                // A reply counts as a created comment only when it parses into a CommentBean with
                // a non-empty id. Otherwise null is passed with the same position.
                if (commentBean != null && !TextUtils.isEmpty(commentBean.getId())) {
                    mView.onReplyResult(commentBean, position);
                } else {
                    mView.onReplyResult(null, position);
                }
            }
        });
    }
}
