/*
 * Common settings screen: a checkbox stores the enter_to_send_message flag in shared preferences,
 * and the text-size row opens TextSizeActivity.
 */
package com.ixdezo.zjscapp.ui.personal;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.utils.SharedPreferencesUtil;

public class CommonSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.cb_enter_to_send_message)
    CheckBox cb_enter_to_send_message;
    /**
     * The preferences helper is fetched once, when the activity object is created.
     */
    SharedPreferencesUtil spUtils = SharedPreferencesUtil.getInstance();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_setting;
    }

    @Override
    protected void initView() {
        // The listener is attached before the saved value is restored, so restoring true fires
        // onCheckedChanged and writes the same value back.
        cb_enter_to_send_message.setOnCheckedChangeListener(this);
        // Defaults to false when the key has never been stored.
        cb_enter_to_send_message.setChecked(spUtils.get("enter_to_send_message",false));
    }

    @OnClick({ R.id.item_set_text_size})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_set_text_size:
                commonStartActivity(new Intent(this, TextSizeActivity.class));
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.cb_enter_to_send_message:
                // Setting the state the box already has leaves it unchanged and fires no further
                // change callback.
                cb_enter_to_send_message.setChecked(isChecked);
                spUtils.put("enter_to_send_message",isChecked);
                break;
        }
    }
}
