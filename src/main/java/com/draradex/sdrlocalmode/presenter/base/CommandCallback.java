package com.draradex.sdrlocalmode.presenter.base;

import com.draradex.sdrlocalmode.model.command.reply.ReplyCommand;

/**
 * <br/>
 * <strong>功能：命令回调</strong>
 */
public interface CommandCallback {
    /**
     * 成功
     *
     * @param replyCommand 返回的内容
     */
    void onSuccess(ReplyCommand replyCommand);

    /**
     * 失败
     *
     * @param errorCode 错误代码
     */
    void onFailure(int errorCode);
}
