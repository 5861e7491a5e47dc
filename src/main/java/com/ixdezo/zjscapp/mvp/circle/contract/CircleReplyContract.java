/*
 * Pairs comment-reply requests with view callbacks. The view overloads success with a no-argument
 * form and an int form, and the int form mirrors the position passed to replyDainzan. replySuccess
 * hands back a CommentReply.DataBean.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.mvp.circle.module.CommentReply;

public interface CircleReplyContract {
    interface CircleReplyPresenter{
        void getCommentData(String commentId, int page, int pageSize, String circleId);

        void commentZan(String replyId);

        void setReply(String content,String commentId,String userId);

        void replyDainzan(String replyId,int position);
    }

    interface CircleReplyView extends BaseContract.BaseView{
        void success();

        void success(int position);

        void fail();

        void replySuccess(CommentReply.DataBean dataBean);
    }
}
