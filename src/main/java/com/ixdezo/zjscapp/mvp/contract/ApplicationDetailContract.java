package com.ixdezo.zjscapp.mvp.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.bean.AppCommentBean;
import com.ixdezo.zjscapp.bean.ApplicationDetailBean;

import java.io.File;

public interface ApplicationDetailContract {
    interface IApplicationDetailPresenter {
        /**
         * 请求应用信息
         *
         * @param appId
         */
        void getApplicationDetail(final String appId);

        /**
         *
         * @param appId
         * @param content
         * @param circleId
         * @param score 用户分数 每个item代表一分
         */
        void postAppComments(String appId, String content, String circleId, String userId, int score);

        /**
         * 请求服务器文件
         *
         * @param url      请求url
         * @param fileName 保存的文件名
         */
        void downloadFile(String url, String fileName);

    }

    interface IApplicationDetailView extends BaseContract.BaseView {
        /**
         * 文件从服务器下载完成
         *
         * @param file 服务端请求的文件
         */
        void onDownloadFinish(File file);

        /**
         * 接口获取到app详情
         *
         * @param bean
         */
        void onGetApplicationDetail(ApplicationDetailBean bean);

        /**
         * 对APP提交了评论的结果
         * @param bean
         */
        void onCommentAppResult(AppCommentBean.CommentBean bean);
    }
}
