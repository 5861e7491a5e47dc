package com.ixdezo.zjscapp.mvp.application.activity;

import android.support.v4.app.FragmentManager;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.mvp.fragment.ApplicationFragment;

/**
 * 应用页，承载 ApplicationFragment
 */
public class ApplicationActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_application;
    }

    @Override
    protected void initView() {
        // replace(), so a fragment restored with a recreated activity does not stay under the new
        // one.
        ApplicationFragment applicationFragment = ApplicationFragment.newInstance();
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.fl_application, applicationFragment).commit();
    }
}
