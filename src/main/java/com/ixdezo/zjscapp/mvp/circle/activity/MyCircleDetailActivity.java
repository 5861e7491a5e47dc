/*
 * Circle detail screen built around the circle's chat. initView reads the circle id, name and role
 * from the intent, creates the chat, topic, apps and notification fragments, and asks the
 * presenter for the current user's membership. The pager starts with an empty fragment list, and
 * onGetMemberInfo fills it through addFragment once the role is known, so the set of tabs depends
 * on membership. The title-right button and the chat input change with the selected page. On open,
 * matching rows in the local message table are updated and unread-count events are posted for
 * other screens.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.ViewPagerAdapter;
import com.ixdezo.zjscapp.bean.NewMessageBean;
import com.ixdezo.zjscapp.mvp.chat.CreateTopicActivity;
import com.ixdezo.zjscapp.mvp.chat.fragment.TopicListFragment;
import com.ixdezo.zjscapp.mvp.circle.contract.MyCircleDetailContract;
import com.ixdezo.zjscapp.mvp.circle.module.CircleMember;
import com.ixdezo.zjscapp.mvp.circle.presenter.MyCircleDetailPresenter;
import com.ixdezo.zjscapp.ui.application.BaseChatActivity;
import com.ixdezo.zjscapp.ui.application.fragment.ChatFragment;
import com.ixdezo.zjscapp.ui.application.fragment.CircleAppsFragment;
import com.ixdezo.zjscapp.ui.application.fragment.CircleNotifyFragment;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.SizeUtils;
import com.ixdezo.zjscapp.utils.StringUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.widget.ScrollControlViewPager;
import com.ixdezo.zjscapp.widget.chat.MyChatView;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 我的圈子详情
 */
public class MyCircleDetailActivity extends BaseChatActivity implements MyCircleDetailContract.IMyCircleDetailView{
    /**
     * Intent extra keys; the ADMIN_MEMBER value is passed unchanged to the member list screen.
     */
    public static final String CIRCLE_ID = "circleId";
    public static final String ADMIN_MEMBER = "adminOrMember";
    public static final String CIRCLE_NAME = "circleName";

    @BindView(R.id.myChatView)
    MyChatView myChatView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ScrollControlViewPager viewPager;
    @BindView(R.id.iv_title_right)
    ImageView iv_title_right;

    PopupWindow popupWindow;
    TopicListFragment topicListFragment;
    CircleAppsFragment circleAppsFragment;
    CircleNotifyFragment circleNotifyFragment;
    ViewPagerAdapter viewPagerAdapter;
    private String circleId = "";
    private String circleName = "";
    private boolean isMasterOrOwner = false;
    private boolean isMember = true;
    private List<Fragment> fragments = new ArrayList<>();
    private String adminOrMember = "";
    /**
     * Created with the activity, attached in initView before getMemberInfo is called, and detached
     * in onDestroy before super.onDestroy().
     */
    private MyCircleDetailPresenter mPresenter = new MyCircleDetailPresenter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_circle_detail;
    }

    @Override
    protected void initView() {

        // Posted without a message at startup; setUnReadCount posts the same event carrying a
        // count.
        new UIEvent("event_circle_unread_count").post();
        if (getIntent() != null) {
            Intent intent = getIntent();
            // Each extra is optional: a missing one leaves the empty-string default, and the title
            // is set only when a name is provided.
            if (intent.hasExtra(CIRCLE_ID)) {
                circleId = intent.getStringExtra(CIRCLE_ID);
            }
            if (intent.hasExtra(CIRCLE_NAME)) {
                circleName = intent.getStringExtra(CIRCLE_NAME);
                setTitleCenter(circleName);
            }
            if (intent.hasExtra(ADMIN_MEMBER)) {
                adminOrMember = intent.getStringExtra(ADMIN_MEMBER);
            }
        }

        // chatFragment is an inherited field; it is created here with the circle type and bound to
        // the chat input view shown on page 0.
        chatFragment = ChatFragment.newInstance(circleId, ChatFragment.TYPE_CIRCLE);
        chatFragment.setChatView(myChatView);
        circleAppsFragment = CircleAppsFragment.newInstance(circleId);
        topicListFragment = TopicListFragment.newInstance(circleId);
        circleNotifyFragment = CircleNotifyFragment.newInstance(circleId, circleName);
        // The adapter receives the fragments list while it is still empty; addFragment later adds
        // to that list and calls notifyDataSetChanged.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // Keeps up to two pages on each side, so with four pages only the last one can be released
        // while page 0 is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(mViewPagerChangeListener);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);

        // The progress indicator stays up until onGetMemberInfo reports the user's role.
        showProgress();
        mPresenter.attachView(this);
        mPresenter.getMemberInfo(circleId, Config.getUserId());

        updateUnReadDB();

    }


    @Override
    public void onGetMemberInfo(CircleMember.ListBean member, boolean isMasterOrOwner, boolean isMember) {
        hideProgress();
        // A null member only skips setting the chat avatar; the pages are still added from the two
        // flags.
        if (member != null)
        {
            chatFragment.setMyCirclePhoto(member.getMemberPhoto());
        }
        addFragment(isMember, isMasterOrOwner);
    }

    /**
     * Only delegates to the base implementation.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    private void addFragment(boolean isMember, boolean isMasterOrOwner) {
        // Stored because onClick and showMorePopupWindow read these flags later.
        this.isMasterOrOwner = isMasterOrOwner;
        this.isMember = isMember;
        // Chat is always page 0, so the result is 1 page for a non-member, 3 for a member and 4
        // for an owner or admin, matching cases 0 to 3 in onPageSelected.
        fragments.add(chatFragment);
        if (!isMember)//判断如果不是该圈成员，则不显示话题，应用
        {
            // With a single page, the tabs are hidden and swiping is disabled.
            gone(tabLayout);
            viewPager.setScroll(false);
        }
        else
        {
            fragments.add(topicListFragment);
            fragments.add(circleAppsFragment);
            // Owners and admins also get the join requests (CircleNotifyFragment reports its count here).
            if (isMasterOrOwner) {
                fragments.add(circleNotifyFragment);
            }
        }
        viewPagerAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_right:
                // The title button changes meaning with the page: page 0 opens the menu (members)
                // or circle details (non-members), page 1 creates a topic; page 2 hides the button, so nothing is done there.
                if (viewPager.getCurrentItem() == 0 && isMember)
                {
                    showMorePopupWindow();
                }
                else if (viewPager.getCurrentItem() == 0)
                {
                    // Opens the public circle detail and passes the id under the key "id" rather
                    // than CIRCLE_ID.
                    Intent intent = new Intent(this,CircleDetailActivity.class);
                    intent.putExtra("id", circleId);
                    commonStartActivity(intent);
                }
                else if (viewPager.getCurrentItem() == 1) {
                    // Opens topic creation for this circle, passing the id under "circleId".
                    Intent intent = new Intent(this,CreateTopicActivity.class);
                    intent.putExtra("circleId", circleId);
                    commonStartActivity(intent);
                }
                break;

        }
    }

    /**
     * Keeps the chat input and the title button in step with the page. Chat shows both with the
     * member icon, and topics hide the chat input and show an add icon. Apps and notifications
     * hide both.
     */
    private android.support.v4.view.ViewPager.OnPageChangeListener mViewPagerChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0: //聊天
                    visible(myChatView, iv_title_right);
                    iv_title_right.setImageResource(R.drawable.icon_mycircle_member);
                    break;
                case 1: //话题
                    gone(myChatView);
                    visible(iv_title_right);
                    iv_title_right.setImageResource(R.drawable.icon_circle_index_right_add);
                    break;
                case 2: //应用
                case 3: //通知
                    gone(myChatView, iv_title_right);
                    break;
            }
        }
    };

    @Override
    public void onUiEvent(UIEvent event) {
        super.onUiEvent(event);
        switch (event.getEvent()) {
            // Another screen reports that the user left this circle, so this screen closes.
            case "event_exit_circle_success":
                finish();
                break;
        }
    }

    private void showMorePopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_my_circle_detail, null);
        LinearLayout ll_rootView = ((LinearLayout) contentView.findViewById(R.id.ll_rootView));
        LinearLayout ll_circle_member = ((LinearLayout) contentView.findViewById(R.id.ll_circle_member));
        LinearLayout ll_circle_setting = ((LinearLayout) contentView.findViewById(R.id.ll_circle_setting));
        LinearLayout ll_circle_share = ((LinearLayout) contentView.findViewById(R.id.ll_circle_share));
        // The setting and share rows show only for members; otherwise only the member row remains,
        // on a white background.
        if (!isMember) {
            gone(ll_circle_setting, ll_circle_share);
            ll_rootView.setBackgroundColor(getResources().getColor(R.color.white));
        }
        else
        {
            visible(ll_circle_setting, ll_circle_share);
        }
        ll_circle_member.setOnClickListener(popupItemClickListener);
        ll_circle_setting.setOnClickListener(popupItemClickListener);
        ll_circle_share.setOnClickListener(popupItemClickListener);

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // The PopupWindow is created on the first call and reused afterwards, and its content view
        // is set only when it is created.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is set so that, together with setOutsideTouchable, touches
            // outside the popup close it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setContentView(contentView);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }

        // Drops the popup below the title button, shifted 100 dp to the left and 20 pixels down.
        popupWindow.showAsDropDown(iv_title_right, -SizeUtils.dp2px(CustomApplication.getApplication(), 100), 20);
    }

    private View.OnClickListener popupItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_circle_member:
                    // The member list receives the circle id, the role string from the intent and
                    // the membership flag.
                    Intent circleMemberIntent = new Intent(MyCircleDetailActivity.this,CircleMemberAndSubCircleActivity.class);
                    circleMemberIntent.putExtra("circleId",circleId);
                    circleMemberIntent.putExtra("adminOrMember",adminOrMember);
                    circleMemberIntent.putExtra("is_member",isMember);
                    commonStartActivity(circleMemberIntent);
                    break;
                case R.id.ll_circle_setting:
                    Intent circleSettingIntent = new Intent(MyCircleDetailActivity.this,CircleSettingActivity.class);
                    circleSettingIntent.putExtra("circleId",circleId);
                    commonStartActivity(circleSettingIntent);
                    break;
                case R.id.ll_circle_share:
                    Intent shareIntent = new Intent(MyCircleDetailActivity.this,InviteCircleMemberActivity.class);
                    shareIntent.putExtra(InviteCircleMemberActivity.CIRCLE_ID, circleId);
                    commonStartActivity(shareIntent);
                    break;
            }

            // Any item closes the popup after starting its screen.
            if (popupWindow != null && popupWindow.isShowing())
            {
                popupWindow.dismiss();
            }

        }
    };

    private void updateUnReadDB() {
        // Builds the message key from the fixed type "5" and the circle id, then updates every
        // NewMessageBean row with that uniqueId, setting isRead to "0" and isTemp to "1".
        String uniqueId = StringUtils.getMessageUnqueId("5", circleId);
        ContentValues values = new ContentValues();
        values.put("isRead", "0");
        values.put("isTemp", "1");
        int rowNum = DataSupport.updateAll(NewMessageBean.class,values,"uniqueId = ?",uniqueId);
        LogUtils.i("更新行数 = " + rowNum);
        // The read event is posted only when at least one row changed, so opening a circle that
        // has no stored messages posts nothing.
        if (rowNum > 0) {
            UIEvent event = new UIEvent("event_get_msg_read");
            event.post();
        }
    }

    /**
     * Sends the count as a string message, for example 3 becomes "3", on the same event that
     * initView posts without a message.
     */
    public void setUnReadCount(int count) {
        new UIEvent("event_circle_unread_count").setMessage(String.valueOf(count)).post();
    }
}
