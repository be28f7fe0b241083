/*
 * Receives the outcome of a command: success always carries the reply, while failure carries a
 * reason code and possibly no reply.
 */
package com.draradex.lib.localmodetool.s1216.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draradex.lib.localmodetool.bean.command.RModbus;
import com.draradex.lib.localmodetool.constant.ReplyFailedCode;

/**
 * 描述：指令返回结果数据定义接口
 */

public interface ModelCallback {

    void replySuccess(@NonNull RModbus reply);

    void replyFailed(@Nullable RModbus reply, @NonNull ReplyFailedCode replyFailedCode);
}
