package com.ixdezo.zjscapp.bean;

/**
 * Stand-in for the missing bind-device answer: {success}.
 */
public class BindDeviceResultBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
