/*
 * Holds one page of verification requests together with the total count. Only ListBean is
 * Serializable, not the page class, so single items can go into an Intent while the whole page
 * cannot. Codes such as msgType and requestSource stay Strings as parsed, so callers compare them
 * as text.
 */
package com.ixdezo.zjscapp.mvp.message.module;

import java.io.Serializable;
import java.util.List;

/**
 * The verification message page: {totalNum, list[{id,senderId,msgType,
 * requestSource,avatar,nickName,createTime,requestDescription,receiverCircleName,senderCircleName}]}.
 */
public class VerifyMsgList {

    /**
     * Zero when the key is absent; it can differ from list.size() when the list is one page of
     * many.
     */
    private int totalNum;
    private List<ListBean> list;

    public int getTotalNum() {
        return totalNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String senderId;
        /**
         * A String code, so checks against it need equals and not ==.
         */
        private String msgType;
        private String requestSource;
        private String avatar;
        private String nickName;
        /**
         * A numeric timestamp that callers are left to format.
         */
        private long createTime;
        private String requestDescription;
        /**
         * Both circle-name fields can be null when the request does not involve a circle.
         */
        private String receiverCircleName;
        private String senderCircleName;

        public String getId() {
            return id;
        }

        public String getSenderId() {
            return senderId;
        }

        public String getMsgType() {
            return msgType;
        }

        public String getRequestSource() {
            return requestSource;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getRequestDescription() {
            return requestDescription;
        }

        public String getReceiverCircleName() {
            return receiverCircleName;
        }

        public String getSenderCircleName() {
            return senderCircleName;
        }
    }
}
