/*
 * Holds one message record: Gson fills it from JSON and LitePal stores it as a table row, because
 * the class extends DataSupport. It is also Serializable. Every field has a plain getter and
 * setter, and isRead is reached through two getter/setter pairs that share one field.
 */
package com.ixdezo.zjscapp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class NewMessageBean extends DataSupport implements Serializable {
    /**
     * Gson reads the JSON key "id" into uniqueId, and the unique column keeps two stored rows from
     * sharing a value.
     */
    @SerializedName("id")
    @Column(unique = true)
    String uniqueId;
    String msgType;
    String sendId;
    String dataBody;
    /**
     * Stored as a String, not a boolean; getIsRead/isRead and setIsRead/setRead all read or write
     * this same field.
     */
    String isRead;
    String isTemp;
    String receive;
    /**
     * Primitive long, so it is 0 until set or until Gson finds a value for it.
     */
    private long lastMessageTime;
    String lastMsgType;//消息类型
    private String latestTextContent;//文本消息内容

    public String getLastMsgType() {
        return lastMsgType;
    }

    public void setLastMsgType(String lastMsgType) {
        this.lastMsgType = lastMsgType;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getReceive() {
        return receive;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    public String getLatestTextContent() {
        return latestTextContent;
    }

    public void setLatestTextContent(String latestTextContent) {
        this.latestTextContent = latestTextContent;
    }

    public String getIsTemp() {
        return isTemp;
    }

    public void setIsTemp(String isTemp) {
        this.isTemp = isTemp;
    }

    /**
     * Returns the same String as getIsRead(), despite the is-prefix.
     */
    public String isRead() {
        return isRead;
    }

    public void setRead(String read) {
        isRead = read;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getDataBody() {
        return dataBody;
    }

    public void setDataBody(String dataBody) {
        this.dataBody = dataBody;
    }

    @Override
    public String toString() {
        // Lists every field except lastMessageTime and lastMsgType.
        return "NewMessageBean{" +
                "uniqueId='" + uniqueId + '\'' +
                ", msgType='" + msgType + '\'' +
                ", sendId='" + sendId + '\'' +
                ", dataBody='" + dataBody + '\'' +
                ", isRead='" + isRead + '\'' +
                ", isTemp='" + isTemp + '\'' +
                ", receive='" + receive + '\'' +
                ", latestTextContent='" + latestTextContent + '\'' +
                '}';
    }
}
