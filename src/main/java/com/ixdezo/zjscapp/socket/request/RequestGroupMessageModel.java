/*
 * Builds the chat frame for a circle or topic message; the body is set through setDataBody, and
 * the header fields come from SocketResponse.
 */
package com.ixdezo.zjscapp.socket.request;

import com.ixdezo.zjscapp.socket.response.SocketResponse;

/**
 * The circle (msgType "5") and topic (msgType "15") chat frame:
 * dataBody {"sendId","circleId","type","content"}; for a topic circleId holds the topic id.
 */
public class RequestGroupMessageModel extends SocketResponse {

    /**
     * Null until setDataBody is called, so the frame must be given a body before it is sent.
     */
    private DataBodyBean dataBody;

    public void setDataBody(DataBodyBean dataBody) {
        this.dataBody = dataBody;
    }

    public static class DataBodyBean {
        private String sendId;
        private String circleId;
        /**
         * An int message type here, while received frames keep type as a String.
         */
        private int type;
        private String content;

        public DataBodyBean(String sendId, String circleId, int type, String content) {
            this.sendId = sendId;
            this.circleId = circleId;
            this.type = type;
            this.content = content;
        }
    }
}
