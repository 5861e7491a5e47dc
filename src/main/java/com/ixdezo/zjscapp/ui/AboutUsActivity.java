/*
 * Shows the about screen with its title and the installed version name filled into the
 * about_us_version string.
 */
package com.ixdezo.zjscapp.ui;

import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        setTitleCenter(getString(R.string.about_us_title));
        try {
            // Flag 0 asks for no extra package details, since only versionName is read; if the
            // app's own package is not found, the version line is hidden rather than left blank.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tv_version.setText(getString(R.string.about_us_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            gone(tv_version);
        }
    }
}
