package com.ixdezo.zjscapp.bean;

/**
 * Stand-in for the missing verification-code answer: {verificationCode}.
 */
public class VerifyCodeBean {

    private String verificationCode;

    public String getVerificationCode() {
        return verificationCode;
    }
}
