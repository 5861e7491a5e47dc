/*
 * Splash screen that decides where the app starts. Without a network it shows a dialog that either
 * closes the app or opens system settings, and coming back from settings runs initView again to
 * recheck. With a network it logs in through LoginPresenter using saved credentials and goes to
 * MainActivity on success or LoginActivity on failure. With no saved credentials it waits 1.5 s,
 * then opens the guide on first run or the login page otherwise. Extras from the launching intent
 * are passed on to whichever screen opens.
 */
package com.ixdezo.zjscapp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.ixdezo.zjscapp.MainActivity;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.mvp.contract.LoginContract;
import com.ixdezo.zjscapp.mvp.login.LoginPresenter;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.DialogUtils;
import com.ixdezo.zjscapp.utils.NetworkUtils;

import rx.Subscription;

/**
 * 闪屏页面
 */

public class SplashActivity extends BaseRxActivity<LoginPresenter> implements LoginContract.LoginView{
    private Handler handler;
    Subscription subscription;
    private static final int REQUEST_CODE_NET = 101;
    private AlertDialog alertDialog;

    /**
     * Launch extras, forwarded unchanged by nextPage.
     */
    Bundle fromBundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        if (null!=getIntent()){
            Intent fromIntent = getIntent();
            fromBundle = fromIntent.getExtras();
        }

        if (!NetworkUtils.isAvailable(this)){
            // The first listener finishes the activity; the second opens system settings under
            // REQUEST_CODE_NET.
            alertDialog = DialogUtils.showTitleDialog(this, getString(R.string.no_net), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS ),REQUEST_CODE_NET);
                }
            });
            // Not cancellable, so the user has to pick one of the two actions.
            alertDialog.setCancelable(false);
        }else{
            // Created only on this path; gotoNext is reached only from here, so it never sees a
            // null handler.
            handler = new Handler();
            String username = Config.getString("username");
            String password = Config.getString("password");
            // Both values must be present to try an automatic login; the presenter answers through
            // onLogin or onFail.
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                gotoNext();
            } else {
                mPresenter.loginByAccount(username, password);
            }
        }


    }

    /**
     * Waits 1500 ms on the handler; onDestroy removes the pending runnable, so leaving early opens
     * nothing.
     */
    private void gotoNext() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (Config.isFirst()) {
                    nextPage(GuideActivity.class);
                } else {
                    nextPage(LoginActivity.class);
                }
            }
        }, 1500);
    }

    @Override
    public void onLogin() {
        nextPage(MainActivity.class);
    }

    @Override
    public void onThreeLogin(String result) {

    }

    @Override
    public void onFail(String reason) {
        nextPage(LoginActivity.class);
    }

    @Override
    public void onGetVerifyCodeSuccess() {

    }

    @Override
    public void onGetVerifyCodeFailed(String reason) {

    }

    /**
     * Every exit goes through here, so the next screen always gets the launch extras and the
     * splash closes itself.
     */
    private void nextPage(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        if (null!=fromBundle){
            intent.putExtras(fromBundle);
        }
        commonStartActivity(intent);
        finish();
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rechecks whatever the result code is; if the device is still offline, the dialog is
        // shown again.
        if (requestCode ==REQUEST_CODE_NET){
            initView();

        }
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

    }
}
