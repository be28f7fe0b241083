package com.draradex.sdrlocalmode.model.command.reply;

import com.draradex.sdrlocalmode.model.command.base.BaseDataFrame;

import app.util.StringUtils;

/**
 * A reply's data field, read from the reply's bytes (two hex characters each): frame type (index 11), status
 * (12, "01" when the logger passed the request on), 12 bytes of times (13 to 24); the Modbus frame follows.
 */
public final class ReplyDataFrame extends BaseDataFrame {
    private final String frameType;
    private final String statusCode;
    private final String times;

    public ReplyDataFrame(String[] data) {
        frameType = data[11];
        statusCode = data[12];
        times = StringUtils.joinRange(data, 13, 24);
    }

    public String getStatusCode() {
        return statusCode;
    }

    @Override
    protected String getHead() {
        return frameType + statusCode + times;
    }
}
