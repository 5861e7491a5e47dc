package com.ixdezo.zjscapp.mvp.message.module;

/**
 * Stand-in for the missing unread count answer: {success:"true", data:"<count>"}.
 */
public class UnReadCountModel {

    private String success;
    private String data;

    public String getSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }
}
