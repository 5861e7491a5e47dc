/*
 * Holds the fields that every answer wrapper shares; subclasses fix T to their data type. Fields
 * missing from the parsed JSON stay false, 0 or null.
 */
package com.ixdezo.zjscapp.mvp.chat.module;

/**
 * The generic answer wrapper: {"success":true,"state":1,"data":...}.
 * Some callers test isSuccess(), topic callers test getState()==1.
 */
public class BaseModule<T> {

    private boolean success;
    private int state;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public int getState() {
        return state;
    }

    public T getData() {
        return data;
    }
}
