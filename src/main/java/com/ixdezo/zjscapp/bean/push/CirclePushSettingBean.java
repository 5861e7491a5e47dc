/*
 * Holds a parsed circle push-setting reply. The type argument lets Gson read the data object as
 * DataBean with its ifRecMsg flag.
 */
package com.ixdezo.zjscapp.bean.push;

import com.ixdezo.zjscapp.mvp.chat.module.BaseModule;

/**
 * The circle push setting answer: {success, data{ifRecMsg:boolean}}.
 */
public class CirclePushSettingBean extends BaseModule<CirclePushSettingBean.DataBean> {

    public static class DataBean {
        private boolean ifRecMsg;

        public boolean getIfRecMsg() {
            return ifRecMsg;
        }
    }
}
