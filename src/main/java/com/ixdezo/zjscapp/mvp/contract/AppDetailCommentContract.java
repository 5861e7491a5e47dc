package com.ixdezo.zjscapp.mvp.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.bean.AppCommentBean;

public interface AppDetailCommentContract {
    interface IAppDetailCommentPresenter {
        /**
         * page selects which slice of comments to fetch; the result arrives through onGetComment.
         */
        void getAppComments(int page, String appId, String userId);

        /**
         * 给整体APP评论的点赞
         * @param commentId
         * @param appId
         * @param userId
         * @param likeOrUnlike
         */
        void postAppCommentLike(String commentId, String appId, String userId,int likeOrUnlike);

        /**
         * 给整体APP评论的回复
         * @param commentId
         * @param appId
         * @param userId
         * @param replyId
         * @param content
         * @param commentsPositon AppCommentBean.commentsPositon
         */
        void postReplyToAppComment(String commentId, String appId, String userId, String replyId, String content,int commentsPositon);
    }
    interface IAppDetailCommentView extends BaseContract.BaseView {
        void onGetComment(AppCommentBean appCommentBean);

        /**
         * 给APP点赞回调
         * @param likeOrUnlike 赞/取消赞
         * @param isSuccess true代表成功
         */
        void onLikeResult(int likeOrUnlike, boolean isSuccess);

        /**
         * 给整体评论回复回调
         * @param replyBean 用于刷新回复了哪个评论,添加回复的数据
         * @param commentsPositon AppCommentBean.commentsPositon
         */
        void onReplyResult(AppCommentBean.CommentBean replyBean,int commentsPositon);
    }
}
