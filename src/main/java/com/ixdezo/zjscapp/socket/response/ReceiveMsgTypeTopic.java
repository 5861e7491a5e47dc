/*
 * Holds one topic message as read from a socket frame; ResponseMsgTypeTopic carries it as its
 * dataBody. There are no setters, so every value comes from whoever builds the instance, and an
 * unset field keeps the Java default: null for the strings, 0 for type and date.
 */
package com.ixdezo.zjscapp.socket.response;

/**
 * The topic message body:
 * {msgId,topicId,circleId,sendId,nickName,memberPhoto,type:int,content,date:long}.
 */
public class ReceiveMsgTypeTopic {

    private String msgId;
    private String topicId;
    private String circleId;
    private String sendId;
    private String nickName;
    private String memberPhoto;
    private int type;
    private String content;
    private long date;

    public String getMsgId() {
        return msgId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getSendId() {
        return sendId;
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
