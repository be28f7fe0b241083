package com.draradex.localmode.deye_5411_full.task;

/**
 * Tcp发送与接受的监听
 */
public interface ResultCallback {
    /**
     * 接受Tcp消息
     */
    void onResult(String result);

    /**
     * Tcp 请求失败
     */
    void onFailure();
}
