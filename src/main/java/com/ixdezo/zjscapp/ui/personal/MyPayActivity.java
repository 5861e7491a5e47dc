/*
 * Payment page that only supplies its layout; initView adds no behaviour beyond what BaseActivity
 * does.
 */
package com.ixdezo.zjscapp.ui.personal;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;

/**
 * Description 我的支付页面
 */

public class MyPayActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_pay;
    }

    @Override
    protected void initView() {

    }
}
