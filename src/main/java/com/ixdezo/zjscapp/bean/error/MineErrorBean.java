/*
 * Same shape as CommonErrorBean but a separate type. The error field is not initialized here, so
 * check getError() for null before reading getCode().
 */
package com.ixdezo.zjscapp.bean.error;

/**
 * The error answer of the login screens: {"error":{"code":"1008","msg":"..."}}.
 */
public class MineErrorBean {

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
