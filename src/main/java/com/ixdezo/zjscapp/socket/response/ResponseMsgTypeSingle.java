/*
 * Carries one single chat message: the frame's own fields come from SocketResponse, and the
 * message itself sits in the nested DataBody. Unlike the topic body, type and date are kept here
 * as strings.
 */
package com.ixdezo.zjscapp.socket.response;

/**
 * The single chat frame (msgType "3"):
 * dataBody {msgId,send,receive,sendName,sendPhoto,type,content,date}; uniqueId is the sender.
 */
public class ResponseMsgTypeSingle extends SocketResponse {

    private DataBody dataBody;

    public DataBody getDataBody() {
        return dataBody;
    }

    public void setDataBody(DataBody dataBody) {
        this.dataBody = dataBody;
    }

    /**
     * Only send, receive, sendName and sendPhoto have setters, so callers can rewrite who a
     * message is from and to and how the sender is shown, while msgId, type, content and date keep
     * the values the object was built with.
     */
    public static class DataBody {
        private String msgId;
        private String send;
        private String receive;
        private String sendName;
        private String sendPhoto;
        private String type;
        private String content;
        private String date;

        public String getMsgId() {
            return msgId;
        }

        public String getSend() {
            return send;
        }

        public void setSend(String send) {
            this.send = send;
        }

        public String getReceive() {
            return receive;
        }

        public void setReceive(String receive) {
            this.receive = receive;
        }

        public String getSendName() {
            return sendName;
        }

        public void setSendName(String sendName) {
            this.sendName = sendName;
        }

        public String getSendPhoto() {
            return sendPhoto;
        }

        public void setSendPhoto(String sendPhoto) {
            this.sendPhoto = sendPhoto;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }
    }
}
