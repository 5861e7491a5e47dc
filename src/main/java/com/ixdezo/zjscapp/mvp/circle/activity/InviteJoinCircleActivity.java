/*
 * Search screen for finding people or circles to invite: a left RecyclerView lists categories, and
 * a right pager shows one search fragment per category. Both lists are built in the same order, so
 * a tapped row's position is used directly as the page index. The circle id and the find-friend
 * flag from the intent are passed to the fragments. In find-friend mode the last category,
 * searching for circles, is left out of both lists.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.InviteTypeAdapter;
import com.ixdezo.zjscapp.adapter.ViewPagerAdapter;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.mvp.circle.fragment.InventCircleFragment;
import com.ixdezo.zjscapp.mvp.circle.fragment.InventEnterpriseFragment;
import com.ixdezo.zjscapp.mvp.circle.fragment.InventExpertFragment;
import com.ixdezo.zjscapp.mvp.circle.fragment.InventMechanismFragment;
import com.ixdezo.zjscapp.mvp.circle.fragment.InventPersonalFragment;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.widget.DividerGridItemDecoration;
import com.ixdezo.zjscapp.widget.ScrollControlViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索找人
 ***/
public class InviteJoinCircleActivity extends BaseActivity {

    /**
     * Boolean extra; when true, the screen opens in find-friend mode with four categories instead
     * of five.
     */
    public static final String FIND_FRIEND  = "find_friend";
    /**
     * Circle id extra; InviteCircleMemberActivity passes it from its search row. When the extra is
     * missing, circleId stays the empty string.
     */
    public static final String CIRCLE_ID = "circleId";

    @BindView(R.id.rv_left)
    RecyclerView rv_left;
    @BindView(R.id.vp_invent)
    ScrollControlViewPager vp_invent;

    private InviteTypeAdapter typeAdapter;
    private List<String> mTypeDatas;

    private String circleId = "";

    private boolean isFindFriend = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_join_circle;
    }

    @Override
    protected void initView() {

        if (getIntent() != null && getIntent().hasExtra(CIRCLE_ID))
        {
            circleId = getIntent().getStringExtra(CIRCLE_ID);
        }

        if (getIntent() != null && getIntent().hasExtra(FIND_FRIEND))
        {
            isFindFriend = getIntent().getBooleanExtra(FIND_FRIEND, false);
        }

        DividerGridItemDecoration dividerDecoration = new DividerGridItemDecoration(this);
        rv_left.addItemDecoration(dividerDecoration);

        mTypeDatas = new ArrayList<>();
        mTypeDatas.add("找个人");
        mTypeDatas.add("找专家");
        mTypeDatas.add("找企业");
        mTypeDatas.add("找机构");
        // Labels and fragments must stay index-aligned: positions 0 to 3 are InventPersonal,
        // InventExpert, InventEnterprise and InventMechanism in both lists, and position 4 exists
        // in both lists only outside find-friend mode.
        if (!isFindFriend)
        {
            mTypeDatas.add("找商圈");
        }
        typeAdapter = new InviteTypeAdapter(this, R.layout.item_invite_type, mTypeDatas);
        rv_left.setLayoutManager(new LinearLayoutManager(this));
        rv_left.setAdapter(typeAdapter);

        final List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(InventPersonalFragment.newInstance(circleId, isFindFriend));
        fragmentList.add(InventExpertFragment.newInstance(circleId, isFindFriend));
        fragmentList.add(InventEnterpriseFragment.newInstance(circleId, isFindFriend));
        fragmentList.add(InventMechanismFragment.newInstance(circleId, isFindFriend));
        if (!isFindFriend)
        {
            // InventCircleFragment takes only the circle id and not the flag, because it is added
            // only when find-friend mode is off.
            fragmentList.add(InventCircleFragment.newInstance(circleId));
        }

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        vp_invent.setAdapter(viewPagerAdapter);
        // With at most five pages, any page is at most four positions from the current one, so a
        // limit of 4 keeps every page inside the retained range when categories are switched.
        vp_invent.setOffscreenPageLimit(4);
        // Swiping is turned off so pages change only through the left list, which keeps the
        // highlighted row and the shown page in step.
        vp_invent.setScroll(false);
        vp_invent.addOnPageChangeListener(mViewPagerChangeListener);

        typeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Highlights the row, then jumps to the same index without a scroll animation; for
                // example, tapping the third row shows InventEnterpriseFragment.
                typeAdapter.setSelectPosition(position);
                LogUtils.i("position: " + position + "fragmnetListSize : " + fragmentList.size());
                vp_invent.setCurrentItem(position,false);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    /**
     * All three callbacks are empty, so this listener changes neither the page nor the list state.
     */
    private ViewPager.OnPageChangeListener mViewPagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

}
