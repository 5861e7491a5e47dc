/*
 * Unchecked exception with a fixed message saying there is no network.
 */
package com.ixdezo.zjscapp.api;

public class NoNetException extends RuntimeException{
    public NoNetException(){
        super("没有网络，请设置");
    }
}
