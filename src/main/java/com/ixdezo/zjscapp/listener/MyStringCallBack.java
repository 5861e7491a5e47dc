/*
 * Base class for string callbacks that supplies onError, so subclasses only implement the success
 * path. Errors are printed and logged, and the network-error toast appears only when the message
 * reports a failed connection.
 */
package com.ixdezo.zjscapp.listener;

import android.text.TextUtils;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.http.okhttputils.okhttp.callback.StringCallback;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UiUtil;

import okhttp3.Call;

public abstract class MyStringCallBack extends StringCallback {
    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();
        LogUtils.e("onError " + e.getMessage());
        // The emptiness check comes first because getMessage() may be null, which would throw on
        // contains().
        if(!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("Failed to connect to")) {
            UiUtil.showToast(R.string.net_error);
        }
        if(!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("Socket closed")){
        } else if(!TextUtils.isEmpty(e.getMessage()) && e.getMessage().toLowerCase().contains("canceled")){
        }
    }
}
