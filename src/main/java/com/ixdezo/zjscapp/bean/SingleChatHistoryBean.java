/*
 * Extends the socket reply type with one-to-one chat history rows. Unlike the circle variant, the
 * rows carry no id, nickname or photo; they hold only the sender, receiver, type, content and
 * time.
 */
package com.ixdezo.zjscapp.bean;

import com.ixdezo.zjscapp.socket.response.SocketResponse;

import java.util.List;

/**
 * The single-chat history reply (socket msgType 12):
 * dataBody[{msg_id,send,receive,type,content,date}].
 */
public class SingleChatHistoryBean extends SocketResponse {

    /**
     * Not initialized here, so it stays null until parsing fills it; check it before iterating.
     */
    private List<DataBodyBean> dataBody;

    public List<DataBodyBean> getDataBody() {
        return dataBody;
    }

    public static class DataBodyBean {
        private String msg_id;
        private String send;
        private String receive;
        private int type;
        private String content;
        private long date;

        public String getMsg_id() {
            return msg_id;
        }

        public String getSend() {
            return send;
        }

        public String getReceive() {
            return receive;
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
