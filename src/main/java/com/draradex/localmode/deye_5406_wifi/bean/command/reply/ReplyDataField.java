package com.draradex.localmode.deye_5406_wifi.bean.command.reply;

import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseCommand;
import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseDataField;

/**
 * 回复指令的数据域: frame type at byte 11 and status at byte 12 of the reply ("01" when the
 * inverter answered).
 */
public final class ReplyDataField extends BaseDataField {
    private final String frameType;
    private final String statusCode;

    public ReplyDataField(String reply) {
        String[] bytes = BaseCommand.split(reply.toUpperCase(), 2);
        frameType = bytes[11];
        statusCode = bytes[12];
    }

    public String getFrameType() {
        return frameType;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
