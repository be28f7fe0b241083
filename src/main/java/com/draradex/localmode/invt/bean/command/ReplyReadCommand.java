package com.draradex.localmode.invt.bean.command;

import app.util.StringUtils;

/**
 * Read reply: slave, function and byte count at 25-27, the register values from 28 up to the CRC
 * (the 4th and 3rd bytes from the end).
 */
public final class ReplyReadCommand extends ReplyCommand {
    private final String modbusFrame;
    private final String value;

    public ReplyReadCommand(String[] lines) {
        super(lines);
        modbusFrame = StringUtils.joinRange(lines, 25, lines.length - 3);
        value = StringUtils.joinRange(lines, 28, lines.length - 5);
    }

    public String getValue() {
        return value;
    }

    @Override
    public String getModbusFrame() {
        return modbusFrame;
    }
}
