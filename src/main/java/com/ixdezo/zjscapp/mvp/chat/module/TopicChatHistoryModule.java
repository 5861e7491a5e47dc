/*
 * Extends SocketResponse, so one parsed socket message carries both the common socket fields and
 * the history batch in dataBody.
 */
package com.ixdezo.zjscapp.mvp.chat.module;

import com.ixdezo.zjscapp.socket.response.SocketResponse;

import java.util.List;

/**
 * The topic history reply (socket msgType 12):
 * dataBody[{id,msgId,send,receive,receiveType,nickName,memberPhoto,type,content,date}].
 */
public class TopicChatHistoryModule extends SocketResponse {

    /**
     * Null when the message has no dataBody field.
     */
    private List<DataBodyBean> dataBody;

    public List<DataBodyBean> getDataBody() {
        return dataBody;
    }

    /**
     * One history message; only the fields declared here are filled when it is parsed, and other
     * keys in an item are ignored.
     */
    public static class DataBodyBean {
        private String id;
        private String msgId;
        private String send;
        private String receive;
        private String nickName;
        private String memberPhoto;
        /**
         * A numeric message kind whose values are not defined in this class.
         */
        private int type;
        private String content;
        /**
         * Held as a long, unlike TopicHistoryModule, where date is a string.
         */
        private long date;

        public String getId() {
            return id;
        }

        public String getMsgId() {
            return msgId;
        }

        public String getSend() {
            return send;
        }

        public String getReceive() {
            return receive;
        }

        public String getNickName() {
            return nickName;
        }

        public String getMemberPhoto() {
            return memberPhoto;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public long getDate() {
            return date;
        }
    }
}
