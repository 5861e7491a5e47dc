/*
 * Fetches the phone numbers bound to the account and sets one as the default, passing each outcome
 * to the attached view. Both methods send one request through HttpUtils and report back only from
 * its callback, so the view hears of the result later. Errors and empty answers reach the view as
 * null or as a failure call rather than being thrown.
 */
package com.ixdezo.zjscapp.mvp.mine;

import android.text.TextUtils;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.BindedPhoneBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.contract.BindPhondContract;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.util.List;

import okhttp3.Call;

public class BindPhonePresenter extends RxPresenter<BindPhondContract.BindPhoneView> implements BindPhondContract.IBindPhonePresenter {
    @Override
    public void getBindedPhones() {
        // The type string "mobile" is passed as is to the shared phone-or-email lookup.
        HttpUtils.getBindPhoneOrEmail("mobile", new MyStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A request error gives the view null, the same value an empty list produces, so
                // the view cannot tell the two apart.
                mView.onGetBindedPhones(null);
            }

            @Override
            public void onResponse(String result, int id) {
                LogUtils.i("获取绑定设备：" + result);
                List<BindedPhoneBean> bindedPhoneBeanList = GsonUtils.parseJsonArrayWithGson(result, BindedPhoneBean.class);
                // Both a failed parse (null) and an empty JSON array become null, so the view only
                // ever receives a non-empty list.
                if (bindedPhoneBeanList != null && bindedPhoneBeanList.size() > 0) {
                    mView.onGetBindedPhones(bindedPhoneBeanList);
                } else {
                    mView.onGetBindedPhones(null);
                }
            }
        });
    }

    @Override
    public void setDefault(String pacId) {
        HttpUtils.setDefaultBindPhone(pacId, new MyStringCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mView.onSetDefaultFailed();
            }

            @Override
            public void onResponse(String result, int id) {
                // Success is judged only by the body being exactly the text {}; any other body,
                // even one with extra whitespace, counts as failure.
                if (TextUtils.equals("{}", result)) {
                    mView.onSetDefaultSuccess();
                } else {
                    mView.onSetDefaultFailed();
                }
            }
        });
    }
}
