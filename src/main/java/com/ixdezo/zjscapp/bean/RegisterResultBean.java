/*
 * Carries the id the server assigns to a newly registered account.
 */
package com.ixdezo.zjscapp.bean;

import java.io.Serializable;

/**
 * The registration answer: {id}.
 */
public class RegisterResultBean implements Serializable {

    private String id;

    public String getId() {
        return id;
    }
}
