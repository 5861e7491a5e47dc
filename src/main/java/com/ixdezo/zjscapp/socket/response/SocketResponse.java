/*
 * Holds the shared envelope of a server reply: a version, a message type and the recipient's
 * unique id, with plain getters and setters. The string constants are the message-type codes that
 * a caller can match against msgType to tell which kind of reply arrived. Because the codes are
 * Strings rather than numbers, a match has to use string equality.
 */
package com.ixdezo.zjscapp.socket.response;

/**
 * 服务器回执基类：用于判断服务器回执类型
 */

public class SocketResponse {

    /**推送单聊消息*/
    public static final String MSG_TYPE_SINGLE = "3";

    /**房间广播消息*/
    public static final String MSG_TYPE_CIRCLE = "5";

    /**连接成功*/
    public static final String MSG_TYPE_CONNET_SUCCESS = "2";

    /**鉴权返回*/
    public static final String MSG_TYPE_AUTH = "1";

    /**推送消息*/
    public static final String MSG_TYPE_PUSH = "10";

    /**任务更新*/
    public static final String MSG_TYPE_TOPIC = "15";

    /**异常信息获取到了不属于她自己的消息推送*/
    public static final String MSG_TYPE_OFFLINE = "14";

    /**本地历史消息回执*/
    public static final String MSG_TYPE_RESPONSE_HISTORY = "12";

    /**请求本地历史消息*/
    public static final String MSG_TYPE_REQUEST_HISTORY = "11";

    public static final String VERSON = "1";

    /**消息版本*/
    String version;

    /**消息类型
     * 1.鉴权请求(单聊)*/
    String msgType;

    /**收件人的唯一标识*/
    String uniqueId;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
