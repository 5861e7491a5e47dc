/*
 * Push notification settings screen with two check boxes whose states are kept in shared
 * preferences, both defaulting to checked. initView restores them, attaches listeners and asks the
 * presenter for the server's push state; the answer updates only the receive box. Toggling the
 * receive box stores the choice and sends it to the server, while the detail box is stored locally
 * only.
 */
package com.ixdezo.zjscapp.ui.personal;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.bean.GetUMengSettingBean;
import com.ixdezo.zjscapp.mvp.contract.MessageNotifySettingContract;
import com.ixdezo.zjscapp.mvp.presenter.MessageNotifySettingPresenter;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.SharedPreferencesUtil;
import com.ixdezo.zjscapp.utils.UiUtil;

/**
 * Description 推送设置界面
 */

public class MessageNotifySettingActivity extends BaseRxActivity<MessageNotifySettingPresenter> implements CompoundButton.OnCheckedChangeListener, MessageNotifySettingContract.IMessageNotifySettingView {

    @BindView(R.id.cb_receive_new_message)
    CheckBox cb_receive_new_message;
    @BindView(R.id.cb_show_new_message_detail)
    CheckBox cb_show_new_message_detail;

    /**
     * Preference helper shared by initView and onCheckedChanged; the keys "receiver_new_message"
     * and "show_new_message_detail" must match between reading and writing.
     */
    SharedPreferencesUtil spUtils = SharedPreferencesUtil.getInstance();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_notify_setting;
    }

    @Override
    protected void initView() {
        cb_receive_new_message.setChecked(spUtils.get("receiver_new_message", true));
        cb_show_new_message_detail.setChecked(spUtils.get("show_new_message_detail", true));
        // Listeners are attached after the saved state is restored, so only the server's answer
        // and the user's taps send the push state.
        cb_receive_new_message.setOnCheckedChangeListener(this);
        cb_show_new_message_detail.setOnCheckedChangeListener(this);
        mPresenter.getUMentPushSetting();
    }

    @Override
    public void onGetUMengPushSetting(GetUMengSettingBean getUMengSettingBean) {
        if (getUMengSettingBean != null) {
            // Where it differs from the stored state, this setChecked also triggers
            // onCheckedChanged, writing the server state back locally and to the server.
            cb_receive_new_message.setChecked(getUMengSettingBean.getState());
        } else {
            // Without a server state the screen cannot show a reliable setting, so it shows a
            // network error and closes.
            UiUtil.showToast(R.string.net_error);
            finish();
        }
    }

    @Override
    public void onSetUMengPushSetting(boolean result) {
        // The server result is only logged; the check box is not rolled back when the setting
        // fails.
        LogUtils.i("设置结果：" + result);
    }

    @Override
    protected MessageNotifySettingPresenter createPresenter() {
        return new MessageNotifySettingPresenter();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_receive_new_message:
                spUtils.put("receiver_new_message", isChecked);
                // The server value is inverted relative to the box: checked sends "0", unchecked
                // sends "1".
                if (isChecked) {
                    mPresenter.setPushState("0");
                } else {
                    mPresenter.setPushState("1");
                }
                break;
            // This option has no server call; only the local preference changes.
            case R.id.cb_show_new_message_detail:
                spUtils.put("show_new_message_detail", isChecked);
                break;
        }
    }
}
