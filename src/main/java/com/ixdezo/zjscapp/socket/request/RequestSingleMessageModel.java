/*
 * Builds the one-to-one chat frame; its body fields are fixed at construction and are set on the
 * frame through setDataBody.
 */
package com.ixdezo.zjscapp.socket.request;

import com.ixdezo.zjscapp.socket.response.SocketResponse;

/**
 * The single chat frame (msgType "3"): dataBody {"send","receive","type","content"}.
 */
public class RequestSingleMessageModel extends SocketResponse {

    private DataBodyBean dataBody;

    public void setDataBody(DataBodyBean dataBody) {
        this.dataBody = dataBody;
    }

    public static class DataBodyBean {
        private String send;
        private String receive;
        /**
         * An int type code carried to the server unchanged.
         */
        private int type;
        private String content;

        public DataBodyBean(String send, String receive, int type, String content) {
            this.send = send;
            this.receive = receive;
            this.type = type;
            this.content = content;
        }
    }
}
