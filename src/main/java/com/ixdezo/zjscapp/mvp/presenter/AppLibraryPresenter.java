/*
 * Loads one page of the app library, filtered by a search text, an industry code and a scene id,
 * and hands the resulting app list to the view. HttpUtils performs the request, and the string
 * reply is parsed into ApplicationLibraryBean.
 */
package com.ixdezo.zjscapp.mvp.presenter;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.AppBean;
import com.ixdezo.zjscapp.bean.ApplicationLibraryBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.contract.AppLibraryContract;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.util.List;

import okhttp3.Call;

public class AppLibraryPresenter extends RxPresenter<AppLibraryContract.IAppLibraryView>
        implements AppLibraryContract.IAppLibraryPresenter {
    @Override
    public void getAppLibraryData(String content, String industryCode, String scenesId, int pageNum) {
        // All four arguments pass unchanged to HttpUtils; the caller tracks pageNum.
        HttpUtils.getAppLibraryData(content, industryCode, scenesId, pageNum, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int statusCode) {
                super.onError(call, e, statusCode);
                mView.onGetAppLibraryData(null);
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.logL("获取应用库结果：" + response);
                ApplicationLibraryBean libraryBean = GsonUtils.parseJsonWithGson(response, ApplicationLibraryBean.class);
                // A parsed library whose list is null or empty sends null to the view, the same
                // value sent on a transport error. Only a non-empty list is forwarded.
                if (libraryBean != null) {
                    List<AppBean> appBeanList = libraryBean.getList();
                    if (appBeanList != null && appBeanList.size() > 0) {
                        mView.onGetAppLibraryData(appBeanList);
                    } else {
                        mView.onGetAppLibraryData(null);
                    }
                }
            }
        });
    }
}
