/*
 * Parses the shared error envelope; getError() yields the nested code and message. The code is a
 * string, e.g. "1008", not a number.
 */
package com.ixdezo.zjscapp.bean;

/**
 * The error answer: {"error":{"code":"1008","msg":"..."}}.
 */
public class CommonErrorBean {

    private ErrorBean error;

    public ErrorBean getError() {
        return error;
    }

    public static class ErrorBean {
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
