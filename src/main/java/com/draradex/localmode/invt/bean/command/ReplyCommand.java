package com.draradex.localmode.invt.bean.command;

import app.util.StringUtils;

/**
 * A logger reply split into bytes (two hex digits each): A5, length, control code, serial, logger SN
 * (bytes 0-10), the data frame (11-24: frame type, status, 12 bytes), the Modbus frame, checksum, 15.
 */
public abstract class ReplyCommand {
    private final String dataFrame;
    private final String statusCode;

    public ReplyCommand(String[] lines) {
        dataFrame = StringUtils.joinRange(lines, 11, 24);
        statusCode = lines[12];
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getDataFrame() {
        return dataFrame;
    }

    public abstract String getModbusFrame();
}
