/*
 * Reasons a command reply can fail, from a timeout to an unopened peripheral port, each with a
 * fixed code from 0 to 4 read through getValue.
 */
package com.draradex.lib.localmodetool.constant;

/**
 * 回复失败原因
 */
public enum ReplyFailedCode {

    /**
     * 超时未回复
     */
    Timeout(0),

    /**
     * 回复返回值异常
     */
    Abnormal(1),

    /**
     * 未得到设备回复
     */
    NoResponse(2),

    /**
     * 发送命令时手机未连接设备
     */
    DeviceNotConnect(3),

    /**
     * 发送命令时未打开外设端口
     */
    DeviceNotOpen(4);

    private final int value;

    ReplyFailedCode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

}
