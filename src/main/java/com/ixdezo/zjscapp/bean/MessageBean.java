/*
 * Holds one row of the conversation list; all its state is set through setters after the no-arg
 * constructor. sendId, circleId and topicId sit side by side, one for each kind of conversation
 * that msgType names.
 */
package com.ixdezo.zjscapp.bean;

/**
 * The conversation list row, built locally by DbUtils.
 * msgType "3" friend, "5" circle, "15" topic.
 */
public class MessageBean {

    private String content;
    private String nickname;
    private String lastMsgType;
    /**
     * Held as a display string, unlike the long sendTime in ChatMessageBean.
     */
    private String time;
    private String avatar;
    private String sendId;
    private String circleId;
    private String topicId;
    /**
     * A string, so compare it with "3", "5" or "15" using equals, not as a number.
     */
    private String msgType;
    /**
     * A plain int with a setter, so the count can be changed in place without rebuilding the row.
     */
    private int newMsg;
    private String code;

    public MessageBean() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLastMsgType() {
        return lastMsgType;
    }

    public void setLastMsgType(String lastMsgType) {
        this.lastMsgType = lastMsgType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public int getNewMsg() {
        return newMsg;
    }

    public void setNewMsg(int newMsg) {
        this.newMsg = newMsg;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
