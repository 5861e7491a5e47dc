/*
 * Sends the comment screen's HTTP requests and reports the outcome to the attached view through
 * callbacks. Each callback checks mView for null first, because the answer can arrive after the
 * view has detached. Success is decided by whether the raw body contains OK, not by a parsed
 * status code. List failures come back as a null list, while like failures come back through
 * fail(), with the row indexes carried through so the view knows which row to update.
 */
package com.ixdezo.zjscapp.mvp.circle.presenter;

import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.contract.CommentContract;
import com.ixdezo.zjscapp.mvp.circle.module.CircleComment;
import com.ixdezo.zjscapp.utils.GsonUtils;

import okhttp3.Call;

/**
 * Comment screen of a circle: list, posting a comment, likes on comments and replies. Comment
 * endpoints answer with "请求成功" in the body on success.
 */
public class CommentPresenter extends RxPresenter<CommentContract.CommentView>
        implements CommentContract.CommentPresenter {

    /**
     * Matched with contains against the whole body, so any body holding this text counts as
     * success, wherever it appears.
     */
    private static final String OK = "请求成功";

    /** The last argument is the sort type ("0" heat, "1" time), as CircleCommentActivity passes it. */
    @Override
    public void getCommentList(String circleId, int page, int pageSize, String sortType) {
        HttpUtils.getCommentList(circleId, page, pageSize, sortType, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Calls the superclass handler before telling the view, so the shared error
                // handling in MyStringCallBack still runs.
                super.onError(call, e, id);
                // A null list means failure; the view is expected to handle null rather than an
                // empty list.
                if (mView != null) mView.getCommentListSuccess(null);
            }

            @Override
            public void onResponse(String response, int id) {
                // A body without the success text is not parsed at all, so a failure answer never
                // reaches Gson.
                CircleComment comment = response.contains(OK)
                        ? GsonUtils.parseJsonWithGson(response, CircleComment.class) : null;
                if (mView != null) {
                    // Passes null if parsing gave null or data is missing, so the view gets the
                    // same signal as for a network error.
                    mView.getCommentListSuccess(comment != null && comment.getData() != null
                            ? comment.getData().getList() : null);
                }
            }
        });
    }

    /** CircleCommentActivity passes (circleId, content), not the names the contract gives. */
    @Override
    public void commentBackup(String circleId, String content) {
        // Only onResponse is overridden, so network errors go only to the superclass handler and
        // the view hears nothing.
        HttpUtils.commentSave(circleId, content, new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                if (mView == null) return;
                if (response.contains(OK)) {
                    mView.backupSuccess();
                } else {
                    // Shows the generic network error text for any body without the success text,
                    // whatever the server said.
                    mView.showError(CustomApplication.getApplication().getString(R.string.net_error));
                }
            }
        });
    }

    @Override
    public void commentZan(String commentId, final int position) {
        // position is final so the callback can use it, and it is handed back unchanged so the
        // view can update that row.
        HttpUtils.commentDianzan(commentId, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (mView != null) mView.fail();
            }

            @Override
            public void onResponse(String response, int id) {
                if (mView == null) return;
                if (response.contains(OK)) mView.dianzanSuccess(position);
                else mView.fail();
            }
        });
    }

    @Override
    public void replyZan(String replyId, final int position, final int replyPosition) {
        // Both indexes go back to the view: position picks the comment and replyPosition picks the
        // reply inside it.
        HttpUtils.replyDianzan(replyId, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (mView != null) mView.fail();
            }

            @Override
            public void onResponse(String response, int id) {
                if (mView == null) return;
                if (response.contains(OK)) mView.replyZanSuccess(position, replyPosition);
                else mView.fail();
            }
        });
    }
}
