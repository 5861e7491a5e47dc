package com.ixdezo.zjscapp.listener;

//通用的 某某操作成功之后的 接口回调
public interface CommonStringListener {
    /**
     * result carries the string produced by the operation that succeeded.
     */
    void onResult(String result);
}
