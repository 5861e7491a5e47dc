/*
 * Shows a circle's members and its sub-circles as two pages of a view pager, switched by two title
 * tabs. initView reads the circle id, the admin/member value and the membership flag from the
 * intent, styles the member tab and then builds the pager with one fragment per tab. Tab clicks go
 * through setCurrentPosition, which keeps currentPosition, the tab styles and the pager item in
 * step. The page listener only copies the selected index back.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.ViewPagerAdapter;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.mvp.circle.fragment.CircleMemberFragment;
import com.ixdezo.zjscapp.mvp.circle.fragment.CircleSubCircleFragment;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.ScrollControlViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商圈成员界面
 */
public class CircleMemberAndSubCircleActivity extends BaseActivity {
    @BindView(R.id.title_circle_member)
    TextView title_circle_member;

    @BindView(R.id.title_subCircle)
    TextView title_subCircle;

    @BindView(R.id.viewPager)
    ScrollControlViewPager viewPager;

    @BindView(R.id.tv_title_right)
    TextView tv_title_right;

    /**
     * Starts at 2, a value neither tab uses, so the first setCurrentPosition(0) in initView passes
     * the equality guard and styles the tabs; with 0 here that first call would do nothing.
     */
    private int currentPosition = 2;

    public static final String CIRCLE_ID = "circleId";
    public static final String IS_MEMBER = "is_member";
    public static final String ADMIN_MEMBER = "adminOrMember";

    private String circleId = "";
    private boolean isMember = false;
    private String adminOrMember = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_member_and_sub_circle;
    }

    @Override
    protected void initView() {
        // getStringExtra returns null when an extra is absent, so circleId and adminOrMember then
        // become null rather than keeping their empty defaults; a missing IS_MEMBER counts as not
        // a member.
        circleId = getIntent().getStringExtra(CIRCLE_ID);
        adminOrMember = getIntent().getStringExtra(ADMIN_MEMBER);
        isMember = getIntent().getBooleanExtra(IS_MEMBER,false);
        // Only members see the right title button, which opens the invite screen.
        if (!isMember){
            gone(tv_title_right);
        }

        setCurrentPosition(0);
        initViewPager();

    }

    /**
     * Fragment order fixes the page numbers: index 0 is the member list and index 1 the sub-circle
     * list, matching the cases in setCurrentPosition. With two pages, an offscreen limit of 1
     * keeps both fragments alive while switching.
     */
    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(CircleMemberFragment.newInstance(circleId,adminOrMember,isMember));
        fragmentList.add(CircleSubCircleFragment.newInstance(circleId));
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setScroll(false);
        viewPager.addOnPageChangeListener(mViewPagerChangeListener);
        viewPager.setCurrentItem(0);
    }

    @OnClick({R.id.title_subCircle, R.id.title_circle_member,R.id.tv_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_subCircle:
                // Non-members stay on the member tab and get a toast asking them to apply to join
                // first.
                if (isMember){
                    setCurrentPosition(1);
                }else {
                    UiUtil.showToast("您不是商圈成员，请先申请加入");
                }
                break;
            case R.id.title_circle_member:
                setCurrentPosition(0);
                break;
            case R.id.tv_title_right:
                Intent intent = new Intent(this, InviteJoinCircleActivity.class);
                // The invite screen receives the circle id under the literal key "circleId", not
                // one of this class's constants.
                intent.putExtra("circleId",circleId);
                startActivity(intent);
                break;

        }
    }

    /**
     * Does nothing when position already equals currentPosition. Otherwise the chosen tab becomes
     * selected with white text, the other is unselected in blue, and the pager jumps there without
     * animation. Example: from 0, setCurrentPosition(1) selects title_subCircle and shows page 1.
     */
    private void setCurrentPosition(int position) {
        if (currentPosition != position) {
            currentPosition = position;
            switch (currentPosition) {
                case 0:
                    title_circle_member.setSelected(true);
                    title_circle_member.setTextColor(getResources().getColor(R.color.white));
                    title_subCircle.setSelected(false);
                    title_subCircle.setTextColor(getResources().getColor(R.color.global_blue));
                    break;
                case 1:
                    title_circle_member.setSelected(false);
                    title_circle_member.setTextColor(getResources().getColor(R.color.global_blue));
                    title_subCircle.setSelected(true);
                    title_subCircle.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
            viewPager.setCurrentItem(currentPosition, false);
        }
    }

    private ViewPager.OnPageChangeListener mViewPagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
