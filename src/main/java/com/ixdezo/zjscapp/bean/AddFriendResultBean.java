package com.ixdezo.zjscapp.bean;

/**
 * Stand-in for the missing add-friend answer; callers only check it is not null: {"data":...}.
 */
public class AddFriendResultBean {

    private Object data;

    public Object getData() {
        return data;
    }
}
