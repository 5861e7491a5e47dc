/*
 * Template for dialogs without a title bar: onCreate fixes the setup order for subclasses, and the
 * protected helpers change the window's width, gravity and animation.
 */
package com.ixdezo.zjscapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base dialog: onCreate runs beforeInitView, initView, initListener, initData in that order.
 */
public abstract class GGBaseDialog extends Dialog {

    public GGBaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before any hook runs, because Android accepts window features only before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        beforeInitView();
        initView();
        initListener();
        initData();
    }

    protected abstract void beforeInitView();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected void setSizeWidth(int width) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width in pixels, or a LayoutParams constant such as MATCH_PARENT.
        lp.width = width;
        getWindow().setAttributes(lp);
    }

    protected void setLocation(int gravity) {
        // Takes Gravity constants, for example BOTTOM to place the dialog at the bottom of the
        // screen.
        getWindow().setGravity(gravity);
    }

    protected void setAnim(int styleRes) {
        getWindow().setWindowAnimations(styleRes);
    }
}
