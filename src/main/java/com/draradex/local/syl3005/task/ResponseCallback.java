package com.draradex.local.syl3005.task;

/**
 * Only one of these methods is called per request.
 */
public interface ResponseCallback { // 回调方法
    /**
     * Called for a null or empty reply, which includes connection and I/O failures.
     */
    void onEmpty(); // 空值处理

    void onResult(String content); // 执行处理
}
