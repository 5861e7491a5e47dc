/*
 * Extends the socket reply type with the history rows of a circle chat. Each row carries the
 * sender's nickName and memberPhoto, which the rows of SingleChatHistoryBean lack.
 */
package com.ixdezo.zjscapp.bean;

import com.ixdezo.zjscapp.socket.response.SocketResponse;

import java.util.List;

/**
 * The circle history reply (socket msgType 12):
 * dataBody[{id,msg_id,send,receive,nickName,memberPhoto,type,content,date}].
 */
public class GroupChatHistoryBean extends SocketResponse {

    /**
     * Not initialized here, so check it for null before iterating.
     */
    private List<DataBodyBean> dataBody;

    public List<DataBodyBean> getDataBody() {
        return dataBody;
    }

    public static class DataBodyBean {
        private String id;
        private String msg_id;
        private String send;
        private String receive;
        private String nickName;
        private String memberPhoto;
        private int type;
        private String content;
        /**
         * A long timestamp, the same type as ChatMessageBean.sendTime, so it can be copied across
         * without conversion.
         */
        private long date;

        public String getId() {
            return id;
        }

        public String getMsg_id() {
            return msg_id;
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
