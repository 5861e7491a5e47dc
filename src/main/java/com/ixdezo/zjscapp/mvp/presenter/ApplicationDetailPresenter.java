/*
 * Handles an application detail screen: it loads the app's details, posts a rated comment on it,
 * and downloads a file. The first two requests use HttpUtils string callbacks and parse the reply
 * with GsonUtils. The download uses HttpUtils' own OnDownLoadFinish listener. In every case a
 * failure reaches the view as null, so one view callback per action covers both success and
 * failure.
 */
package com.ixdezo.zjscapp.mvp.presenter;

import android.text.TextUtils;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.AppCommentBean;
import com.ixdezo.zjscapp.bean.ApplicationDetailBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.contract.ApplicationDetailContract;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.io.File;

import okhttp3.Call;

public class ApplicationDetailPresenter extends RxPresenter<ApplicationDetailContract.IApplicationDetailView>
        implements ApplicationDetailContract.IApplicationDetailPresenter {
    @Override
    public void getApplicationDetail(String appId) {
        HttpUtils.getAppDetailAndRelatedAppList(appId, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int statusCode) {
                super.onError(call, e, statusCode);
                mView.onGetApplicationDetail(null);
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.logL("应用详情结果" + response);
                ApplicationDetailBean detailBean = GsonUtils.parseJsonWithGson(response, ApplicationDetailBean.class);
                // Only the info part decides success. A reply that parses but lacks info is sent
                // as null, whatever else it contains.
                if (detailBean != null && detailBean.getInfo() != null) {
                    mView.onGetApplicationDetail(detailBean);
                } else {
                    mView.onGetApplicationDetail(null);
                }
            }
        });
    }

    @Override
    public void postAppComments(String contentId, String contentType, String content, String source, int star) {
        // star is passed through with the text; this presenter does not check its range.
        HttpUtils.postAppComments(contentId, contentType, content, source, star, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int statusCode) {
                super.onError(call, e, statusCode);
                mView.onCommentAppResult(null);
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i("评论结果：" + response);
                AppCommentBean.CommentBean commentBean = GsonUtils.parseJsonWithGson(response, AppCommentBean.CommentBean.class);
                // As with a reply to a comment, a posted comment is accepted only when the reply
                // parses into a CommentBean with a non-empty id.
                if (commentBean != null && !TextUtils.isEmpty(commentBean.getId())) {
                    mView.onCommentAppResult(commentBean);
                } else {
                    mView.onCommentAppResult(null);
                }
            }
        });
    }

    @Override
    public void downloadFile(String url, String fileName) {
        HttpUtils.downloadFile(url, fileName, new HttpUtils.OnDownLoadFinish() {

            // Progress updates are ignored here, so the view only hears about completion or error.
            @Override
            public void onProgress(float progress, long total) {

            }

            @Override
            public void onError() {
                // Null tells the view the download failed; onResponse instead passes the File that
                // the listener supplies.
                mView.onDownloadFinish(null);
            }

            @Override
            public void onResponse(File file) {
                mView.onDownloadFinish(file);
            }
        });
    }
}
