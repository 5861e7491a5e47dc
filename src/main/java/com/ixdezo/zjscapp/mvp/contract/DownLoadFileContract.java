/*
 * Pairs file and image download requests, each taking a url and a local path, with a view that
 * gets progress updates and a boolean result with the path.
 */
package com.ixdezo.zjscapp.mvp.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;

public interface DownLoadFileContract {
    interface IDownLoadFilePresenter {
        void downLoadFile(String url, String localPath);

        void downLoadImage(String url, String localPath);
    }

    interface IDownLoadFileView extends BaseContract.BaseView {
        void downLoadProgress(float memorySize, long fileSize);

        void onDownLoadResult(boolean result, String localPath);
    }
}
