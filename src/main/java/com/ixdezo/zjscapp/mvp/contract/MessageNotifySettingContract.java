/*
 * Pairs a presenter that reads the push setting and sets a push state string with a view receiving
 * a GetUMengSettingBean and a boolean for the set call.
 */
package com.ixdezo.zjscapp.mvp.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.bean.GetUMengSettingBean;

public interface MessageNotifySettingContract {
    interface IMessageNotifySettingPresenter {
        void getUMentPushSetting();

        void setPushState(String state);
    }

    interface IMessageNotifySettingView extends BaseContract.BaseView {
        void onGetUMengPushSetting(GetUMengSettingBean bean);

        void onSetUMengPushSetting(boolean showResult);
    }
}
