/*
 * Carries the verification code string returned by the server.
 */
package com.ixdezo.zjscapp.bean;

/**
 * The verification-code answer: {verificationCode}.
 */
public class VerifyCodeBean {

    private String verificationCode;

    public String getVerificationCode() {
        return verificationCode;
    }
}
