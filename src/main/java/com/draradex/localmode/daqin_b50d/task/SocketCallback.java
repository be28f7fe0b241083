package com.draradex.localmode.daqin_b50d.task;

/**
 * Called from onPostExecute, so both methods run on the main thread.
 */
public interface SocketCallback {
    /**
     * 信息回调成功
     *
     * @param result 数据
     */
    void onSuccess(String result);

    /**
     * 信息回调失败
     */
    void onFailure();
}
