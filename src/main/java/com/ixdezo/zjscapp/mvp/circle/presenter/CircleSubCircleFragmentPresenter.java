/*
 * Drives the sub-circle list screen: it pages a circle's child circles from the server, turns
 * edits in a search field into debounced search strings, and removes a child circle from the
 * current circle. Each request reports a success or failure callback on the view, except a removal
 * whose error reply carries no error object, which reports nothing.
 */
package com.ixdezo.zjscapp.mvp.circle.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.CommonErrorBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.contract.CircleSubCircleFragmentContract;
import com.ixdezo.zjscapp.mvp.circle.module.ChildCircle;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class CircleSubCircleFragmentPresenter extends RxPresenter<CircleSubCircleFragmentContract.CircleSubCircleView> implements CircleSubCircleFragmentContract.CircleSubCirclePresenter {
    @Override
    public void getCircleData(String circleId, String search, int pageNum, int pageSize) {
        HttpUtils.getCircleSubCircleList(circleId, search, pageNum, pageSize, new MyStringCallBack() {
            @Override
            public void onResponse(String s, int i) {
                LogUtils.e(s);
                // Success requires a parsed object with a non-null list; an empty list still
                // counts as success, while an unparsable reply or missing list goes to
                // getCircleDataFail.
                ChildCircle childCircle = GsonUtils.parseJsonWithGson(s, ChildCircle.class);
                if (childCircle != null && childCircle.getList() != null) {
                    mView.getCircleDataSuccess(childCircle);
                } else {
                    mView.getCircleDataFail();
                }
            }
        });
    }

    @Override
    public void search(View v) {
        // textChanges emits the field's current text on subscription and then each edit; debounce
        // keeps only the last value after 200 ms of quiet, so typing "abc" quickly yields a single
        // "abc". Debounce emits on a background scheduler by default, hence observeOn the main
        // thread before touching the view.
        RxTextView.textChanges((EditText) v)
                .debounce(200, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<CharSequence>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.i("搜索完成");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("搜索出錯了：" + e.getMessage());
                        mView.searchFail();
                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        // Empty text is passed on as "", so clearing the field triggers a search
                        // for everything rather than being ignored.
                        if (TextUtils.isEmpty(charSequence)) {
                            mView.searchSuccess("");
                        } else {
                            mView.searchSuccess(charSequence.toString());
                        }
                    }
                });

    }

    @Override
    public void removeCircle(String sonCircleId, String myCircleId) {
        HttpUtils.removeSubCircleByCircleID(sonCircleId, myCircleId, new MyStringCallBack() {
            @Override
            public void onResponse(String s, int i) {
                // Only the exact body "{}" counts as a successful removal.
                if (s.equals("{}")) {
                    mView.removeSuccess();
                } else {
                    CommonErrorBean commonErrorBean = GsonUtils.parseJsonWithGson(s, CommonErrorBean.class);
                    // An error reply without an error object produces no view callback.
                    if (commonErrorBean != null && commonErrorBean.getError() != null) {
                        mView.removeFail(commonErrorBean.getError().getMsg());
                    }
                }
            }
        });
    }
}
