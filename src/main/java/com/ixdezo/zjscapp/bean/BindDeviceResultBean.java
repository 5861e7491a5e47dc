/*
 * Carries whether binding the device succeeded; the primitive stays false when the reply does not
 * set it.
 */
package com.ixdezo.zjscapp.bean;

/**
 * The bind-device answer: {success}.
 */
public class BindDeviceResultBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
