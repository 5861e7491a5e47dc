/*
 * Holds the user's profile and can be copied. clone returns a shallow field copy, which is enough
 * because every field is an immutable String. A copy can therefore be edited through the setters
 * without touching the original.
 */
package com.ixdezo.zjscapp.bean;

import java.io.Serializable;

/**
 * The user profile: {id,username,nickName,avatar,nowArea,mobile,email}.
 */
public class PersonalInfoBean implements Serializable, Cloneable {

    private String id;
    private String username;
    private String nickName;
    private String avatar;
    private String nowArea;
    private String mobile;
    private String email;

    public PersonalInfoBean() {
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNowArea() {
        return nowArea;
    }

    public void setNowArea(String nowArea) {
        this.nowArea = nowArea;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen because the class implements Cloneable; wrapping the exception in
            // AssertionError spares every call site a checked exception.
            throw new AssertionError(e);
        }
    }
}
