/*
 * Adds one ReceiveMsgTypeGroup body to SocketResponse; with no setter, it stays null unless its
 * creator fills it.
 */
package com.ixdezo.zjscapp.socket.response;

/**
 * The circle chat frame (msgType "5") with a ReceiveMsgTypeGroup body.
 */
public class ResponseMsgTypeGroup extends SocketResponse {

    private ReceiveMsgTypeGroup dataBody;

    public ReceiveMsgTypeGroup getDataBody() {
        return dataBody;
    }
}
