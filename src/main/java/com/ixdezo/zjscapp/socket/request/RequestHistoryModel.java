/*
 * Builds the frame that asks for a page of chat history; the two constructors choose between a
 * plain history request and one tied to a topic.
 */
package com.ixdezo.zjscapp.socket.request;

import com.ixdezo.zjscapp.socket.response.SocketResponse;

/**
 * The history request frame (msgType "11"):
 * dataBody {"circleId","page","receiveId","topicId"}; page counts from 1, 20 rows a page.
 */
public class RequestHistoryModel extends SocketResponse {

    private DataBodyBean dataBody;

    public void setDataBody(DataBodyBean dataBody) {
        this.dataBody = dataBody;
    }

    public static class DataBodyBean {
        private String circleId;
        /**
         * For example, page 2 asks for rows 21 to 40, since each page holds 20 rows.
         */
        private int page;
        private String receiveId;
        private String topicId;

        /**
         * Leaves topicId null, so the frame asks for history without a topic.
         */
        public DataBodyBean(String circleId, int page, String receiveId) {
            this.circleId = circleId;
            this.page = page;
            this.receiveId = receiveId;
        }

        public DataBodyBean(String circleId, int page, String receiveId, String topicId) {
            // Reuses the three-argument constructor, so any change there also applies to topic
            // requests.
            this(circleId, page, receiveId);
            this.topicId = topicId;
        }
    }
}
