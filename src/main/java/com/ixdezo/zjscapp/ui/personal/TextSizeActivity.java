/*
 * Lets the user pick one of four app text sizes. The saved choice from Config is checked and
 * previewed when the screen opens, and each new check saves its index and updates the preview at
 * once. SIZE_IDS and SIZE_SP are parallel arrays: index i is both a button and its size in sp.
 */
package com.ixdezo.zjscapp.ui.personal;

import android.util.TypedValue;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.utils.Config;

/**
 * 字体大小 (0 小, 1 标准, 2 大, 3 特大)
 */
public class TextSizeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private static final int[] SIZE_IDS = {R.id.rb_text_small, R.id.rb_text_normal, R.id.rb_text_large, R.id.rb_text_huge};
    private static final int[] SIZE_SP = {14, 16, 18, 20};

    @BindView(R.id.rg_text_size)
    RadioGroup rg_text_size;
    @BindView(R.id.tv_text_preview)
    TextView tv_text_preview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_size;
    }

    @Override
    protected void initView() {
        setTitleCenter(getString(R.string.text_size_title));
        // Clamps the saved value into 0..3, so a stored 7 shows the largest size and -1 the
        // smallest.
        int size = Math.max(0, Math.min(SIZE_IDS.length - 1, Config.getAppTextSize()));
        rg_text_size.check(SIZE_IDS[size]);
        preview(size);
        // The listener is attached after the initial check, so opening the screen does not save
        // the size again.
        rg_text_size.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id not in SIZE_IDS, such as -1 when the group is cleared, matches nothing and
        // saves nothing.
        for (int i = 0; i < SIZE_IDS.length; i++) {
            if (SIZE_IDS[i] == checkedId) {
                Config.setAppTextSize(i);
                preview(i);
            }
        }
    }

    /**
     * Shows choice i in sp of the application's own resources, which BaseActivity.attachBaseContext
     * does not scale, so the preview looks the same whichever size was saved when the screen opened.
     */
    private void preview(int i) {
        tv_text_preview.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                SIZE_SP[i], getApplicationContext().getResources().getDisplayMetrics()));
    }
}
