package com.draradex.sdrlocalmode.presenter.base;

/**
 * <br/><strong>功能：结果回调</strong>
 */
public interface ResultCallback<S, E> {
    /**
     * 准备运行任务
     */
    void onPrepare();

    /**
     * 请求成功
     *
     * @param replyData 返回的数据
     */
    void onSuccess(S replyData);

    /**
     * 请求失败
     *
     * @param errorCode 错误信息
     */
    void onError(E errorCode);

    /**
     * 完成
     */
    void onComplete();
}
