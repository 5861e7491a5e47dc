/*
 * Same shape as BindThreeOpenIdBean: the access token sits inside a nested token object.
 */
package com.ixdezo.zjscapp.bean;

/**
 * The third-party login answer: {token{access_token}}.
 */
public class ThreeLoginResultBean {

    private AccountLoginResultBean token;

    public AccountLoginResultBean getToken() {
        return token;
    }
}
