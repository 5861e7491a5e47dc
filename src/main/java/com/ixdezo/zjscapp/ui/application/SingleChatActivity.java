/*
 * One-to-one chat screen built on BaseChatActivity. The friend comes either as a serialized
 * FriendList extra or, failing that, as an id whose profile is loaded from the server. Once the
 * profile is known, initPageData picks the display name, sets the title and Config.chatTargetName,
 * and adds a ChatFragment for that friend to frameLayout with image sending turned off. A
 * delete-friend event carrying this friend's id closes the screen. The title's right icon opens
 * the friend's profile.
 */
package com.ixdezo.zjscapp.ui.application;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.bean.CommonErrorBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.activity.NewFriendInfoActivity;
import com.ixdezo.zjscapp.mvp.circle.module.FriendList;
import com.ixdezo.zjscapp.ui.application.fragment.ChatFragment;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.chat.MyChatView;

import okhttp3.Call;

/**
 * des:单聊界面
 */

public class SingleChatActivity extends BaseChatActivity {
    /**
     * Intent extra keys; FRIEND_INFO takes priority, and FRIEND_ID is read only when no info
     * object came with the intent.
     */
    public static final String FRIEND_ID = "friendId";
    public static final String FRIEND_INFO = "friendInfo";
    private static final String TAG = "SingleChatActivity";
    /**
     * Bound by ButterKnife from the layout; initPageData hands this view to the chat fragment and
     * turns off image sending on it.
     */
    @BindView(R.id.myChatView)
    MyChatView myChatView;
    private String friendId;
    private FriendList friendInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_chat;
    }

    @Override
    protected void initView() {
        Intent fromIntent = getIntent();
        if (fromIntent.hasExtra(FRIEND_INFO))
            friendInfo = (FriendList) fromIntent.getSerializableExtra(FRIEND_INFO);
        if (friendInfo == null) {
            // With neither extra present, no request is sent and no fragment is added.
            if (fromIntent.hasExtra(FRIEND_ID)) {
                friendId = fromIntent.getStringExtra(FRIEND_ID);
                //这里从网络获取个人信息
                HttpUtils.getFriendInfo(friendId, new MyStringCallBack() {
                    @Override
                    public void onResponse(String result, int code) {
                        LogUtils.i(TAG,"获取好友消息："+result);
                        // Any body containing the text "error" counts as a failure and shows a
                        // dialog when it parses as an error bean; any other body is parsed as a
                        // FriendList.
                        if (result.contains("error")) {
                            CommonErrorBean commonErrorBean = GsonUtils.parseJsonWithGson(result, CommonErrorBean.class);
                            if (commonErrorBean != null)
                                showOnlyConfirmDialog(getString(R.string.net_error));
                        } else {
                            friendInfo = GsonUtils.parseJsonWithGson(result, FriendList.class);
                            if (friendInfo != null)
                                initPageData();
                            else
                                showOnlyConfirmDialog(getString(R.string.net_error));
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Network failures are only logged here; the page is not built and no
                        // fragment is added.
                        LogUtils.i(TAG,"获取好友出错："+e.getMessage());
                    }
                });
            }
        } else {
            friendId = friendInfo.getFriendId();
            initPageData();
        }
    }

    @Override
    public void onUiEvent(UIEvent uiEvent) {
        super.onUiEvent(uiEvent);
        switch (uiEvent.getEvent()) {
            case "event_delete_friend_success":
                String deleteFriendId = uiEvent.getMessage();
                // Only an event carrying this screen's friendId closes it.
                if (TextUtils.equals(deleteFriendId, friendId)) {
                    finish();
                }
                break;
        }
    }

    private void initPageData() {
        // hideProgress runs first on every path, including the null case that closes the screen.
        hideProgress();
        if (friendInfo == null) {
            UiUtil.showToast(R.string.net_error);
            finish();
        } else {
            // After the dialog the page is still built; the posted event carries friendId as its
            // message.
            if (!friendInfo.isFriend()) {
                //如果不是好友则把他从列表删除
                new UIEvent("event_delete_friend_success").setMessage(friendId).post();
                showOnlyConfirmDialog("对方不是您的好友，请先添加好友");
            }
            // The alias wins if set, else the account nickname, else an empty string; alias ""
            // with nickname "nick" gives "nick".
            String nickName = "";
            if (!TextUtils.isEmpty(friendInfo.getAlias()))//优先取备注
                nickName = friendInfo.getAlias();
            else {
                FriendList.PfAccBean pfAcc = friendInfo.getPfAcc();
                if (pfAcc != null)
                    nickName = pfAcc.getNickName();
            }
            // The chosen name goes both to Config.chatTargetName and to the centered title.
            Config.chatTargetName = nickName;
            setTitleCenter(nickName);
            // The fragment is created with the friend id and the friend type, and gets the view,
            // name and info before the transaction adds it.
            chatFragment = ChatFragment.newInstance(friendId, ChatFragment.TYPE_FRIEND);
            chatFragment.setChatView(myChatView);
            myChatView.setCanSendImage(false);
            chatFragment.setFriendNickName(nickName);
            chatFragment.setFriendInfo(friendInfo);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // commit schedules the transaction, so the fragment is attached after this method
            // returns.
            transaction.add(R.id.frameLayout, chatFragment).commit();
        }
    }

    @OnClick(R.id.iv_title_right)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_right:
                // friendInfo is null until the network load finishes, so a tap before then is ignored.
                if (friendInfo == null)
                    break;
                Intent intent = new Intent(this, NewFriendInfoActivity.class);
                // The profile screen gets the id from friendInfo under the key "friendId".
                intent.putExtra("friendId", friendInfo.getFriendId());
                commonStartActivity(intent);
                break;
        }
    }
}
