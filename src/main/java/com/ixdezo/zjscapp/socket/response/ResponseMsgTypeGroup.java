package com.ixdezo.zjscapp.socket.response;

/**
 * Stand-in for the missing circle chat frame (msgType "5") with a ReceiveMsgTypeGroup body.
 */
public class ResponseMsgTypeGroup extends SocketResponse {

    private ReceiveMsgTypeGroup dataBody;

    public ReceiveMsgTypeGroup getDataBody() {
        return dataBody;
    }
}
