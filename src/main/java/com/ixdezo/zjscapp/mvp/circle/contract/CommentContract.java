/*
 * Pairs comment requests with view callbacks. The indexes passed to commentZan and replyZan
 * reappear in dianzanSuccess and replyZanSuccess, where position names the comment row and
 * replyPosition a reply within it. Fetched pages arrive as a List of
 * CircleComment.DataBean.ListBean, and getCommentList takes circleId first here.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.mvp.circle.module.CircleComment;

import java.util.List;

public interface CommentContract {
    interface CommentPresenter{
        void getCommentList(String circleId, int page, int pageSize, String userId);

        void commentBackup(String content,String commentId);

        void commentZan(String commentId,int position);

        void replyZan(String replyId, int position, int replyPosition);
    }

    interface CommentView extends BaseContract.BaseView{
        void getCommentListSuccess(List<CircleComment.DataBean.ListBean> listBeans);

        void backupSuccess();

        void dianzanSuccess(int position);
        void fail();

        void replyZanSuccess(int position, int replyPosition);
    }
}
