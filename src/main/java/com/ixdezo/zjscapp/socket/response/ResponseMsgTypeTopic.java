/*
 * Adds one ReceiveMsgTypeTopic body to SocketResponse; with no setter, it stays null unless its
 * creator fills it.
 */
package com.ixdezo.zjscapp.socket.response;

/**
 * The topic chat frame (msgType "15") with a ReceiveMsgTypeTopic body.
 */
public class ResponseMsgTypeTopic extends SocketResponse {

    private ReceiveMsgTypeTopic dataBody;

    public ReceiveMsgTypeTopic getDataBody() {
        return dataBody;
    }
}
