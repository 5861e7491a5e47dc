/*
 * Starts file and image downloads through HttpUtils and forwards their progress and outcome to the
 * view. A successful download reports true with the absolute path of the saved file, and an error
 * reports false with an empty path. Both methods use the same callback mapping and differ only in
 * the HttpUtils call they make.
 */
package com.ixdezo.zjscapp.mvp.presenter;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.mvp.contract.DownLoadFileContract;

import java.io.File;

public class DownLoadFilePresenter extends RxPresenter<DownLoadFileContract.IDownLoadFileView>
        implements DownLoadFileContract.IDownLoadFilePresenter {

    @Override
    public void downLoadFile(String url, String fileName) {
        HttpUtils.downloadFile(url, fileName, new HttpUtils.OnDownLoadFinish() {
            @Override
            public void onError() {
                mView.onDownLoadResult(false, "");
            }

            @Override
            public void onResponse(File file) {
                mView.onDownLoadResult(true, file.getAbsolutePath());
            }

            @Override
            public void onProgress(float progress, long total) {
                // progress and total pass through unchanged, so any scaling or formatting is left
                // to the view.
                mView.downLoadProgress(progress, total);
            }
        });
    }

    @Override
    public void downLoadImage(String url, String fileName) {
        HttpUtils.downLoadImage(url, fileName, new HttpUtils.OnDownLoadFinish() {
            @Override
            public void onError() {
                mView.onDownLoadResult(false, "");
            }

            @Override
            public void onResponse(File file) {
                mView.onDownLoadResult(true, file.getAbsolutePath());
            }

            @Override
            public void onProgress(float progress, long total) {
                mView.downLoadProgress(progress, total);
            }
        });
    }
}
