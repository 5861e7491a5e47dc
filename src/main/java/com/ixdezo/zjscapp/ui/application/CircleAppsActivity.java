/*
 * Hosts a CircleAppsFragment for one business circle: initView reads the circle id and name from
 * the launching intent, shows the name as the centered title, and puts a fresh fragment built from
 * the id into frameLayout.
 */
package com.ixdezo.zjscapp.ui.application;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.ui.application.fragment.CircleAppsFragment;
import com.ixdezo.zjscapp.utils.LogUtils;

/**
 * des:商圈应用提供相关界面的Activity
 */

public class CircleAppsActivity extends BaseActivity {
    /**
     * Intent extra keys under which callers put the circle id and its display name.
     */
    public static final String CIRCLE_ID = "circle_id";
    public static final String CIRCLE_NAME = "circleName";
    /**
     * Stays empty when the extra is missing or empty, and the fragment is then built with an empty
     * id.
     */
    private String circleId = "";//商圈的id

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_apps;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent.hasExtra(CIRCLE_ID)) {
            String circleIdExtra = intent.getStringExtra(CIRCLE_ID);
            if (!TextUtils.isEmpty(circleIdExtra))
                circleId = circleIdExtra;
        }
        if (intent.hasExtra(CIRCLE_NAME)) {
            String circleName = intent.getStringExtra(CIRCLE_NAME);
            // A missing or empty name leaves the title untouched.
            if (!TextUtils.isEmpty(circleName)){
                LogUtils.i("标题："+circleName);
                setTitleCenter(circleName);
            }
        }
        // Replaced on every initView, so a fragment restored with a recreated activity does not
        // stay under the new one in frameLayout.
        CircleAppsFragment circleAppsFragment = CircleAppsFragment.newInstance(circleId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.frameLayout,circleAppsFragment)
                .commit();
    }

}
