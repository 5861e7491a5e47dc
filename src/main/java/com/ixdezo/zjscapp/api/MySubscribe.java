/*
 * Subclasses supply only onNext. An override of onError should call super to keep the logging and
 * the no-network toast.
 */
package com.ixdezo.zjscapp.api;

import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UiUtil;

import rx.Subscriber;

/**
 * Subscriber base for the app's streams: completion is silent, errors are logged, and only a
 * NoNetException is shown to the user.
 */
public abstract class MySubscribe<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("MySubscribe onError " + e);
        if (e instanceof NoNetException) {
            UiUtil.showToast(e.getMessage());
        }
    }
}
