package com.ixdezo.zjscapp.socket.response;

/**
 * Socket 消息响应类
 */

public class Response {
}
