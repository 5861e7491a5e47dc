/*
 * Holds one received circle chat message as parsed, with the sender's details and the circle's
 * name and logo. Every field, type and date included, is a String, so callers compare the type as
 * text and parse the date themselves.
 */
package com.ixdezo.zjscapp.socket.response;

/**
 * The circle message body:
 * {msgId,circleId,sendId,nickName,memberPhoto,nowCirName,nowCirLogo,type,content,date}.
 */
public class ReceiveMsgTypeGroup {

    private String msgId;
    private String circleId;
    private String sendId;
    private String nickName;
    private String memberPhoto;
    private String nowCirName;
    private String nowCirLogo;
    /**
     * A String here, while outgoing frames send type as an int, so comparing the two needs a
     * conversion.
     */
    private String type;
    private String content;
    /**
     * Kept as the raw text sent; nothing here parses or formats it.
     */
    private String date;

    public String getMsgId() {
        return msgId;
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

    public String getNowCirName() {
        return nowCirName;
    }

    public String getNowCirLogo() {
        return nowCirLogo;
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
