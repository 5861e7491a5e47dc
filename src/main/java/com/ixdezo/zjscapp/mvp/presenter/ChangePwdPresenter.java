/*
 * Sends an old and a new password to the server and reports the outcome to the view. Success is
 * recognised only by the exact body "{}". Any other body is parsed as a CommonErrorBean, and its
 * message is shown.
 */
package com.ixdezo.zjscapp.mvp.presenter;

import android.text.TextUtils;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.CommonErrorBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.contract.ChangePwdContract;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import okhttp3.Call;

public class ChangePwdPresenter extends RxPresenter<ChangePwdContract.IChangePwdView>
        implements ChangePwdContract.IChangePwdPresenter{
    @Override
    public void changePwd(String oldPwd, String newPwd) {
        HttpUtils.changePassword(oldPwd, newPwd, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int statusCode) {
                super.onError(call, e, statusCode);
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i("修改密码result: " + response);
                // The comparison is exact, so for example "{ }" or "{}" with a trailing newline
                // falls to the error branch.
                if (TextUtils.equals(response, "{}")) {
                    mView.onChangeSuccess();
                } else {
                    CommonErrorBean commonErrorBean = GsonUtils.parseJsonWithGson(response, CommonErrorBean.class);
                    if (commonErrorBean != null && commonErrorBean.getError() != null) {
                        // The server's error message is passed to the view as-is, without local
                        // lookup or translation.
                        mView.onChangeFailed(commonErrorBean.getError().getMsg());
                    }
                }
            }
        });
    }
}
