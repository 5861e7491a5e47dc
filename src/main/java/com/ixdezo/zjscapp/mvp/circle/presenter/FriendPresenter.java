package com.ixdezo.zjscapp.mvp.circle.presenter;

import android.text.TextUtils;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.bean.AddFriendResultBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.chat.module.BaseModule;
import com.ixdezo.zjscapp.mvp.circle.contract.FriendInfoContract;
import com.ixdezo.zjscapp.mvp.circle.module.FriendList;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;

import java.util.List;

import okhttp3.Call;

import rx.functions.Action1;

/**
 * Presenter for the friend profile screen: loads the friend's info, adds or deletes the friend,
 * and resolves an area id to a display name.
 */
public class FriendPresenter extends RxPresenter<FriendInfoContract.IFriendInfoView>
        implements FriendInfoContract.IFriendInfoPresenter {

    @Override
    public void getFriendInfo(String friendId) {
        HttpUtils.getFriendInfo(friendId).subscribe(new Action1<FriendList>() {
            @Override
            public void call(FriendList friendInfo) {
                mView.initFriendInfo(friendInfo);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed load reaches the view as null, so initFriendInfo has to treat null as
                // "no info" rather than skip it.
                mView.initFriendInfo(null);
            }
        });
    }

    /**
     * 扫描二维码时直接添加好友，否则发送好友申请
     */
    @Override
    public void addFriend(final String friendId, boolean isFromQrCode) {
        if (isFromQrCode) {
            HttpUtils.addFriendByQrcode(friendId, new MyStringCallBack() {
                @Override
                public void onResponse(String s, int i) {
                    LogUtils.i("二维码添加好友结果：" + s);
                    // Only the exact body "{}" counts as success on the QR code path; any other
                    // body, even a non-error one, reports failure.
                    if (TextUtils.equals("{}", s)) {
                        mView.addFriendResult(true);
                    } else {
                        mView.addFriendResult(false);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int i) {
                    super.onError(call, e, i);
                    mView.addFriendResult(false);
                }
            });
        } else {
            // The apply request is sent with an empty message, and success is shown by passing a
            // plain text through showError.
            HttpUtils.sendAddFriendApply(friendId, "").subscribe(new Action1<AddFriendResultBean>() {
                @Override
                public void call(AddFriendResultBean addFriendResult) {
                    mView.showError("已发送");
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    mView.showError(throwable.getMessage());
                }
            });
        }
    }

    @Override
    public void delFriend(final String friendId) {
        HttpUtils.delFriend(friendId).subscribe(new Action1<BaseModule>() {
            @Override
            public void call(BaseModule baseModule) {
                // When isSuccess is false nothing reaches the view, so a refused delete fails
                // silently.
                if (baseModule.isSuccess()) {
                    mView.showError("删除成功");
                    //发送删除消息
                    LogUtils.i("删除好友id: " + friendId);
                    // The event is posted only after a confirmed delete and carries the friend id,
                    // so listeners can drop that friend locally.
                    new UIEvent("event_delete_friend_success").setMessage(friendId).post();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.showError(throwable.getMessage());
            }
        });
    }

    @Override
    public void getAreaNameById(String nowArea) {
        // An empty area id sends no request, so the view gets no callback at all.
        if (!TextUtils.isEmpty(nowArea)) {
            HttpUtils.getAreaNameById(nowArea, new MyStringCallBack() {
                @Override
                public void onResponse(String s, int i) {
                    LogUtils.i("根据区域id获取名称结果" + s);
                    if (!TextUtils.isEmpty(s)) {
                        // The reply is a JSON array of names, joined with a trailing space each,
                        // so ["A","B"] gives "A B ".
                        List<String> areaNames = GsonUtils.parseJsonArrayWithGson(s, String.class);
                        if (areaNames != null && areaNames.size() > 0) {
                            StringBuilder areaNameSb = new StringBuilder();
                            for (String areaName : areaNames) {
                                LogUtils.i(areaName);
                                areaNameSb.append(areaName).append(" ");
                            }
                            mView.onGetAreaNameResult(areaNameSb.toString());
                        }
                    }
                }

            });
        }
    }
}
