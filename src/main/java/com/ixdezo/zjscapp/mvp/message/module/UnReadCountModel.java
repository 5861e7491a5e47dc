/*
 * Holds the unread count answer with both fields as Strings, so a caller must compare success as
 * text and parse data as a number.
 */
package com.ixdezo.zjscapp.mvp.message.module;

/**
 * The unread count answer: {success:"true", data:"<count>"}.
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
