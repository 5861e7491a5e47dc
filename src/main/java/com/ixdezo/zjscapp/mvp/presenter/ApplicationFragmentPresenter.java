/*
 * Loads a list of MyJoinCircleAndAppsBean entries for a fragment and reports them to the view. The
 * string reply from HttpUtils is parsed as a JSON array. An explicitly empty array and a failed
 * load are reported through different view callbacks.
 */
package com.ixdezo.zjscapp.mvp.presenter;

import android.text.TextUtils;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.MyJoinCircleAndAppsBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.contract.ApplicationFragmentContract;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.util.List;

import okhttp3.Call;

public class ApplicationFragmentPresenter extends RxPresenter<ApplicationFragmentContract.IApplicationFragmentView>
        implements ApplicationFragmentContract.IApplicationFragmentPresenter {

    @Override
    public void getMyApp() {
        HttpUtils.getMyApp(new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int statusCode) {
                super.onError(call, e, statusCode);
                // The view is null-checked before reporting the transport error.
                if (mView != null) {
                    mView.onGetFail();
                }
            }

            @Override
            public void onResponse(String result, int i) {
                if (!TextUtils.isEmpty(result)) {
                    LogUtils.logL("Fragment获取应用：" + result);
                    // A body of exactly "[]" means an empty list and is sent as onGetMyApps(null),
                    // not as a failure. Any other body is parsed, and a parse that yields no items
                    // is reported as a failure.
                    if (TextUtils.equals("[]", result)) {
                        mView.onGetMyApps(null);
                    } else {
                        List<MyJoinCircleAndAppsBean> myJoinCircleAndAppsBeenList = GsonUtils.parseJsonArrayWithGson(result, MyJoinCircleAndAppsBean.class);
                        if (myJoinCircleAndAppsBeenList != null && myJoinCircleAndAppsBeenList.size() > 0) {
                            mView.onGetMyApps(myJoinCircleAndAppsBeenList);
                        } else {
                            mView.onGetFail();
                        }
                    }
                } else {
                    // An empty body counts as a failure, the same as a transport error.
                    mView.onGetFail();
                }
            }
        });
    }
}
