/*
 * Callback pair through which SocketClient reports a failed or successful exchange.
 */
package com.draradex.localmode.invt.model.socket;

/**
 * 实现 SocketClient 的回调接口
 */
public interface SocketCallback {

    void onFailure();

    void onSuccess(String[] arrayOfData);

}
