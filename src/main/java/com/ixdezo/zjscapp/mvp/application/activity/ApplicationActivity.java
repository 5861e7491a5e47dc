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
        // This is added with add(), not replace(). If initView ran again on the same container,
        // the fragments would stack.
        ApplicationFragment applicationFragment = ApplicationFragment.newInstance();
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().add(R.id.fl_application, applicationFragment).commit();
    }
}
