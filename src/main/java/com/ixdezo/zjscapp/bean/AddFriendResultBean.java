/*
 * Wraps the add-friend reply's data field, kept as an untyped Object.
 */
package com.ixdezo.zjscapp.bean;

/**
 * The add-friend answer; callers only check it is not null: {"data":...}.
 */
public class AddFriendResultBean {

    private Object data;

    public Object getData() {
        return data;
    }
}
