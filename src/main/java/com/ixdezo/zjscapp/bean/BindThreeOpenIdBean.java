package com.ixdezo.zjscapp.bean;

/**
 * Stand-in for the missing bind-open-id answer: {token{access_token}}.
 */
public class BindThreeOpenIdBean {

    private AccountLoginResultBean token;

    public AccountLoginResultBean getToken() {
        return token;
    }
}
