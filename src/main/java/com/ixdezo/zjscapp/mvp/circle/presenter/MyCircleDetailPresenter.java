package com.ixdezo.zjscapp.mvp.circle.presenter;

import android.text.TextUtils;

import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.contract.MyCircleDetailContract;
import com.ixdezo.zjscapp.mvp.circle.module.CircleMember;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;

import okhttp3.Call;

/**
 * Presenter that checks whether the current user belongs to a circle and whether they administer
 * it.
 */
public class MyCircleDetailPresenter extends RxPresenter<MyCircleDetailContract.IMyCircleDetailView>
        implements MyCircleDetailContract.IMyCircleDetailPresenter {

    @Override
    public void getMemberInfo(String circleId, String friendId) {
        // The friendId argument is unused; the lookup is always made for the logged-in user from
        // Config.getUserId().
        HttpUtils.getMemberInfo(circleId, Config.getUserId(), new MyStringCallBack() {
            @Override
            public void onResponse(String s, int i) {
                // 是否已经加入或申请加入商圈，是否是管理员
                boolean isJoin = true, isMaster = false;
                LogUtils.i("3.29根据商圈ID，成员ID查询成员信息结果：" + s);
                CircleMember.ListBean data = null;
                // A "{}" body or any body containing "error" means not joined; data then stays
                // null and isMaster stays false.
                if (TextUtils.equals("{}", s) || s.contains("error")) {
                    isJoin = false;
                } else {
                    data = GsonUtils.parseJsonWithGson(s, CircleMember.ListBean.class);
                    if (data != null) {
                        // If the parse returns null, isJoin keeps its initial true value while
                        // data is null, so the view must handle a joined state with no member
                        // data.
                        isJoin = true;
                        // 角色为1或2时是商圈管理员
                        if (TextUtils.equals("1", data.getRole()) || TextUtils.equals("2", data.getRole())) {
                            isMaster = true;
                        }
                    }
                }
                mView.onGetMemberInfo(data, isMaster, isJoin);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                mView.showError(CustomApplication.getApplication().getString(R.string.net_error));
            }
        });
    }

}
