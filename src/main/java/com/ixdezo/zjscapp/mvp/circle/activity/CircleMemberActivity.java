/*
 * Shows a CircleMemberFragment for one circle, built from the circle id and admin-or-member value
 * in the launching intent. The title bar's right button opens the invite screen for the same
 * circle.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.mvp.circle.fragment.CircleMemberFragment;

/**
 * 商圈成员页面
 */
public class CircleMemberActivity extends BaseActivity {
    /**
     * Intent key read here and reused when passing the id on to InviteJoinCircleActivity.
     */
    public static final String CIRCLE_ID = "circleId";
    public static final String ADMIN_MEMBER = "adminOrMember";
    CircleMemberFragment circleMemberFragment;
    private String circleId = "";
    private String adminOrMember = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_member;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            // getStringExtra returns null for a missing extra, so the empty-string defaults do not
            // survive an intent that lacks these keys.
            circleId = getIntent().getStringExtra(CIRCLE_ID);
            adminOrMember = getIntent().getStringExtra(ADMIN_MEMBER);

        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment shown = fragmentManager.findFragmentById(R.id.frameLayout);
        // After the activity is recreated, the fragment manager restores the earlier fragment into
        // the container; reusing it avoids stacking a second copy.
        if (shown instanceof CircleMemberFragment) {
            circleMemberFragment = (CircleMemberFragment) shown;
            return;
        }
        circleMemberFragment = CircleMemberFragment.newInstance(circleId, adminOrMember, true);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is added only when the container does not already hold one. The container
        // R.id.frameLayout must exist in activity_circle_member.
        transaction.add(R.id.frameLayout, circleMemberFragment).commit();
    }

    @OnClick(R.id.tv_title_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                // Forwards only the circle id, under the same key, to the invite screen.
                Intent intent = new Intent(this, InviteJoinCircleActivity.class);
                intent.putExtra(CIRCLE_ID, circleId);
                commonStartActivity(intent);
                break;
        }
    }

}
