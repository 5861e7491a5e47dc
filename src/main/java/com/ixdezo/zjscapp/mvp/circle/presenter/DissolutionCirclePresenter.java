/*
 * Sends a circle dissolution request with a reason and tells the view whether it succeeded, using
 * the server's error message when one is present.
 */
package com.ixdezo.zjscapp.mvp.circle.presenter;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.CommonErrorBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.contract.DissolutionCircleContral;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import okhttp3.Call;

public class DissolutionCirclePresenter extends RxPresenter<DissolutionCircleContral.DissolutionCircleView> implements DissolutionCircleContral.DissolutionCirclePresenter {

    @Override
    public void dissolutionCircle(String cid, String reason) {
        HttpUtils.dissolveCircle(cid, reason, new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors only get the base callback handling; the view is not notified.
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(String s, int i) {
                LogUtils.e(s);
                // Success is either a body containing the word 成功 or the exact body "{}"; anything
                // else is read as an error reply.
                if (s.contains("成功") || s.equals("{}")) {
                    mView.dissolutionSuccess();
                }else {
                    CommonErrorBean errorBean = GsonUtils.parseJsonWithGson(s, CommonErrorBean.class);
                    // If the error reply has no error object, the view gets no callback at all.
                    if (errorBean != null&&errorBean.getError()!=null) {
                        mView.fail(errorBean.getError().getMsg());
                    }
                }
            }
        });
    }
}
