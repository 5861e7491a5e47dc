/*
 * Fetches the members of a circle on an IO thread and delivers them to the view on the main
 * thread. The request can filter by name and pass notInIds through to the server. A response that
 * is null or reports no success becomes a generic network-error message from the app's string
 * resources. This subscriber does not override onError, so failures of the stream go only through
 * MySubscribe's handling.
 */
package com.ixdezo.zjscapp.mvp.chat.presenter;

import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.mvp.chat.contract.MemberListContract;
import com.ixdezo.zjscapp.mvp.chat.module.MemberListModule;
import com.ixdezo.zjscapp.mvp.circle.module.CircleMember;
import com.ixdezo.zjscapp.utils.LogUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MemberListPresenter extends RxPresenter<MemberListContract.IMemberListView> implements MemberListContract.IMemberListPresenter {

    @Override
    public void getMemberList(String circleId, String name, String notInIds) {
        Subscription subscribe = HttpUtils.getCircleMemberList(circleId, name, notInIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<MemberListModule>() {
                    @Override
                    public void onNext(MemberListModule response) {
                        LogUtils.i("6.6根据商圈id获取成员列表: " + response);
                        // Success here is read through isSuccess rather than a state number.
                        if (response != null && response.isSuccess()) {
                            List<CircleMember.ListBean> listBeanList = response.getData();
                            // The data list is passed on exactly as the response returns it.
                            mView.onGetMemberList(listBeanList);
                        } else {
                            // The application context supplies the string, so no activity
                            // reference is needed here.
                            mView.showError(CustomApplication.getApplication().getString(R.string.net_error));
                        }
                    }
                });
        addSubscribe(subscribe);
    }

}
