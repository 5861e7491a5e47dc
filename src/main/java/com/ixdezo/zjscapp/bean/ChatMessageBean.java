/*
 * Stores each chat message as a LitePal row and is Serializable, so a message can also be passed
 * whole. The eight-argument constructor fills the message content, but targetId, msgId and owner
 * are filled only through their setters; the constructor leaves them null.
 */
package com.ixdezo.zjscapp.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * The chat row (LitePal table; columns targetId, owner, sendTime are queried).
 * The group flag is stored as isGroup: "group" is an SQL keyword.
 */
public class ChatMessageBean extends DataSupport implements Serializable {

    /**
     * Exposed as isGroup() and setGroup(boolean), the JavaBean accessor form for a boolean field
     * named isGroup.
     */
    boolean isGroup;
    int msgType;
    String avatarId;
    String nickName;
    String sendId;
    String receiverId;
    String content;
    /**
     * Stored as a long rather than formatted text, so ordering rows by this column is numeric.
     */
    long sendTime;
    /**
     * Not set by the constructor; a row stored without it will not match a query on targetId.
     */
    String targetId;
    /**
     * Also left null by the constructor.
     */
    String msgId;
    /**
     * Not set by the constructor; owner is a queried column, so set it before the row is stored or
     * the row won't be found by owner.
     */
    String owner;

    /**
     * LitePal builds rows back from the database through this no-arg constructor.
     */
    public ChatMessageBean() {
    }

    public ChatMessageBean(boolean isGroup, int msgType, String avatarId, String nickName, String sendId,
                           String receiverId, String content, long sendTime) {
        this.isGroup = isGroup;
        this.msgType = msgType;
        this.avatarId = avatarId;
        this.nickName = nickName;
        this.sendId = sendId;
        this.receiverId = receiverId;
        this.content = content;
        this.sendTime = sendTime;
    }

    public boolean isGroup() {
        return isGroup;
    }

    /**
     * Named setGroup to pair with the isGroup() getter, while the field keeps the name isGroup.
     */
    public void setGroup(boolean group) {
        isGroup = group;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
