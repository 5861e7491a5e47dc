/*
 * Describes one phone number bound to the account. ismaster is settable, so the default number can
 * be moved locally without reloading the list.
 */
package com.ixdezo.zjscapp.bean;

/**
 * The bound-phone item: {id,value,ismaster}; ismaster 1 = default number.
 */
public class BindedPhoneBean {

    private String id;
    private String value;
    private int ismaster;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public int getIsmaster() {
        return ismaster;
    }

    public void setIsmaster(int ismaster) {
        this.ismaster = ismaster;
    }
}
