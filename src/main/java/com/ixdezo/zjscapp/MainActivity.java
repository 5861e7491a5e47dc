/*
 * Hosts the main screen: a five-entry tab bar over a four-page pager, where the messages entry
 * opens MessageActivity instead of showing a page. initView builds the pages, listens for
 * connectivity changes and asks the presenter for the unread chat count. It also opens messages
 * when launched from a push and checks for a newer app version. UIEvents then keep the unread
 * badge current, reconnect the chat WebSocket when the signed-in user changes, and toggle the
 * message dot. onDestroy unregisters the receiver and closes the socket only when the screen is
 * really leaving.
 */
package com.ixdezo.zjscapp;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.google.gson.JsonObject;

import com.ixdezo.zjscapp.adapter.ViewPagerAdapter;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.contract.ShopCircleContract;
import com.ixdezo.zjscapp.mvp.circle.fragment.FriendFragment;
import com.ixdezo.zjscapp.mvp.circle.presenter.ShopCirclePresenter;
import com.ixdezo.zjscapp.mvp.fragment.MainTabFragment;
import com.ixdezo.zjscapp.mvp.fragment.MyCircleFragment;
import com.ixdezo.zjscapp.mvp.fragment.PersonalFragment;
import com.ixdezo.zjscapp.mvp.message.acitvity.MessageActivity;
import com.ixdezo.zjscapp.receiver.NetWorkStateReceiver;
import com.ixdezo.zjscapp.service.DownloadApkService;
import com.ixdezo.zjscapp.service.MessageNotifyService;
import com.ixdezo.zjscapp.socket.WebSocketClient;
import com.ixdezo.zjscapp.utils.DialogUtils;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.ScrollControlViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：首页、消息(入口)、商圈、通讯录、我的
 */
public class MainActivity extends BaseRxActivity<ShopCirclePresenter> implements ShopCircleContract.IShopCircleView {

    /** Index of the messages entry in the tab bar (event_main_to_which_tab). */
    private static final int TAB_MESSAGE = 1;

    @BindView(R.id.vp_main)
    ScrollControlViewPager vp_main;
    @BindViews({R.id.tab_home, R.id.tab_message, R.id.tab_circle, R.id.tab_friend, R.id.tab_personal})
    List<TextView> tabs;
    @BindView(R.id.tv_msg_unread)
    TextView tv_msg_unread;
    @BindView(R.id.v_msg_dot)
    View v_msg_dot;

    private NetWorkStateReceiver netWorkStateReceiver;
    /**
     * Last user id the socket was opened for, so a repeated event_userid for the same id does not
     * reconnect.
     */
    private String socketUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MainTabFragment.newInstance());
        fragments.add(MyCircleFragment.newInstance());
        fragments.add(FriendFragment.newInstance());
        fragments.add(PersonalFragment.newInstance());
        vp_main.setScroll(false);
        // A limit of size minus one (3 here) keeps every page alive, so switching tabs never
        // rebuilds a fragment.
        vp_main.setOffscreenPageLimit(fragments.size() - 1);
        vp_main.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
        selectTab(0);

        netWorkStateReceiver = new NetWorkStateReceiver();
        registerReceiver(netWorkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        mPresenter.getChatUnReadCount();
        // Covers a cold start from a notification; onNewIntent covers an instance that is already
        // running.
        openPushMessage(getIntent());
        checkVersion();
    }

    /** Offers the server's version when it is newer than this one; confirming downloads and installs it. */
    private void checkVersion() {
        HttpUtils.getVersionInfo(new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                // final so the dialog's click listener can still read the download URL when it is
                // tapped.
                final JsonObject version = GsonUtils.parseJsonWithGson(response, JsonObject.class);
                try {
                    // Returns quietly when the answer cannot be parsed, lacks versionCode, or is
                    // not newer than the installed versionCode; for example, server 12 against
                    // installed 12 shows nothing.
                    if (version == null || !version.has("versionCode") || version.get("versionCode").getAsInt()
                            <= getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                        return;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    return;
                }
                DialogUtils.showConfirmDialog(MainActivity.this, getString(R.string.new_version,
                        version.get("versionName").getAsString()), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startService(new Intent(MainActivity.this, DownloadApkService.class)
                                .putExtra(DownloadApkService.DOWNLOADURL, version.get("downloadUrl").getAsString()));
                    }
                });
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openPushMessage(intent);
    }

    /** A tapped push notification arrives here through SplashActivity's extras. */
    private void openPushMessage(Intent intent) {
        if (intent != null && intent.hasExtra(MessageNotifyService.UMENG_MSG)) {
            commonStartActivity(new Intent(this, MessageActivity.class));
        }
    }

    @OnClick({R.id.tab_home, R.id.tab_message, R.id.tab_circle, R.id.tab_friend, R.id.tab_personal})
    public void onTabClick(View view) {
        // Position in the bound tab list, 0 to 4. The messages entry leaves both the highlighted
        // tab and the page unchanged.
        int index = tabs.indexOf(view);
        if (index == TAB_MESSAGE) {
            commonStartActivity(new Intent(this, MessageActivity.class));
        } else {
            selectTab(index);
        }
    }

    private void selectTab(int index) {
        // Highlights only the chosen entry, then maps it to a page. Entries after messages shift
        // down by one, so home (0) shows page 0, circle (2) shows page 1 and personal (4) shows
        // page 3.
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
            tabs.get(i).setTextColor(getResources().getColor(i == index ? R.color.global_blue
                    : R.color.global_text_color_middle));
        }
        // The pager has no page for the messages entry.
        vp_main.setCurrentItem(index < TAB_MESSAGE ? index : index - 1, false);
    }

    @Override
    public void onGetChatUnReadCount(int unReadCount) {
        if (unReadCount > 0) {
            visible(tv_msg_unread);
            // The badge is capped, so 150 shows as "99+"; zero or less hides it.
            tv_msg_unread.setText(unReadCount > 99 ? "99+" : String.valueOf(unReadCount));
        } else {
            gone(tv_msg_unread);
        }
    }

    @Override
    public void onUiEvent(UIEvent uiEvent) {
        super.onUiEvent(uiEvent);
        switch (uiEvent.getEvent()) {
            case "event_userid":
                String userId = uiEvent.getMessage();
                // Reconnects only for a non-empty id that differs from the last one. The old
                // socket is closed with 1000, the WebSocket normal-closure code, before a new one
                // opens for this user.
                if (!TextUtils.isEmpty(userId) && !userId.equals(socketUserId)) {
                    socketUserId = userId;
                    WebSocketClient.getInstance().close(1000, "relogin");
                    WebSocketClient.getInstance().initWebSocket(userId);
                }
                break;
            // Any of these may change the unread total, so the count is fetched again; the answer
            // comes back through onGetChatUnReadCount.
            case "event_push_message":
            case "event_get_msg_read":
            case "event_circle_unread_count":
            case "event_message_has_read":
                mPresenter.getChatUnReadCount();
                break;
            case "event_main_to_which_tab":
                // Only a message of "1", the messages entry, is handled; the dot shows when the
                // bundle's event_message flag is true.
                if (String.valueOf(TAB_MESSAGE).equals(uiEvent.getMessage())) {
                    v_msg_dot.setVisibility(uiEvent.getBundle().getBoolean("event_message") ? View.VISIBLE : View.GONE);
                }
                break;
            case "event_no_net":
                UiUtil.showToast(R.string.no_net);
                break;
            default:
                break;
        }
    }

    @Override
    protected ShopCirclePresenter createPresenter() {
        return new ShopCirclePresenter();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in initView, since unregistering a receiver that was
        // never registered would throw.
        if (netWorkStateReceiver != null) {
            unregisterReceiver(netWorkStateReceiver);
        }
        // isFinishing separates leaving the screen from a recreation such as rotation, so a
        // recreation does not close the chat socket.
        if (isFinishing()) {
            WebSocketClient.getInstance().close(1000, "exit");
        }
        super.onDestroy();
    }
}
