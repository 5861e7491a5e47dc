/*
 * Lets a tester point the app at another server. The saved address and port are shown on open.
 * Confirming either restarts from the splash screen with nothing changed, or stores the new
 * values, reloads AppConstant and clears Api.instance before that restart.
 */
package com.ixdezo.zjscapp.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.AppConstant;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.api.Api;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.utils.SharedPreferencesUtil;

public class TestActivity extends BaseActivity {

    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_port)
    EditText et_port;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {

        // Stored values that are empty leave the fields as the layout defines them.
        String address = SharedPreferencesUtil.getInstance().get("address");
        String port = SharedPreferencesUtil.getInstance().get("port");

        if (!TextUtils.isEmpty(address)){
            et_address.setText(address);
        }
        if (!TextUtils.isEmpty(port)){
            et_port.setText(port);
        }
    }


    @OnClick(R.id.btn_confirm)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                down();
                break;

            default:
                break;
        }
    }

    private void down() {
        String address = et_address.getText().toString().trim();
        String port = et_port.getText().toString().trim();

        // Nothing is saved only when both fields are empty; if just one is filled, both are
        // written, the other as an empty string.
        if (TextUtils.isEmpty(address) && TextUtils.isEmpty(port)){
            commonStartActivity(new Intent(this,SplashActivity.class));
            finish();
        }else {
            SharedPreferencesUtil.getInstance().put("address",address);
            SharedPreferencesUtil.getInstance().put("port",port);
            // Stored values are reloaded before the splash starts, and the cached Api.instance is
            // cleared along with them.
            AppConstant.load();
            Api.instance = null;
            commonStartActivity(new Intent(this,SplashActivity.class));
            finish();
        }
    }

}
