/*
 * Typed wrapper whose data carries a single boolean status, read through isStatus, which is false
 * when the field is missing.
 */
package com.ixdezo.zjscapp.mvp.chat.module;

/**
 * The "is this mobile bound" answer: {success, data{status}}.
 */
public class CheckMobileIsBindModule extends BaseModule<CheckMobileIsBindModule.DataBean> {

    public static class DataBean {
        private boolean status;

        public boolean isStatus() {
            return status;
        }
    }
}
