/*
 * Nests the token object, reusing AccountLoginResultBean for its access_token.
 */
package com.ixdezo.zjscapp.bean;

/**
 * The bind-open-id answer: {token{access_token}}.
 */
public class BindThreeOpenIdBean {

    private AccountLoginResultBean token;

    public AccountLoginResultBean getToken() {
        return token;
    }
}
