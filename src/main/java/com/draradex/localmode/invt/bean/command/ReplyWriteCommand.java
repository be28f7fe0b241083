/*
 * Parses a reply to a write request from an array of tokens and rebuilds its Modbus portion by
 * concatenating fixed fields.
 */
package com.draradex.localmode.invt.bean.command;

import app.util.StringUtils;

public final class ReplyWriteCommand extends ReplyCommand {
    private String slaveAddress;
    private String functionCode;
    private String startAddress;
    private String addressSize;
    private String crc;

    /**
     * super(lines) runs first; afterwards the fields are taken from fixed positions 25–28, so an
     * array shorter than 29 throws ArrayIndexOutOfBoundsException.
     */
    public ReplyWriteCommand(String[] lines) {
        super(lines);
        setSlaveAddress(lines);
        setFunctionCode(lines);
        setStartAddress(lines);
        setAddressSize(lines);
        setCrc(lines);
    }

    private void setAddressSize(String[] lines) {
        addressSize = lines[28];
    }

    private void setCrc(String[] lines) {
        // The range is counted from the end of the array; for 40 tokens, its bounds are 36 and 37.
        crc = StringUtils.joinRange(lines, lines.length - 4, lines.length - 3);
    }

    private void setFunctionCode(String[] lines) {
        functionCode = lines[26];
    }

    private void setSlaveAddress(String[] lines) {
        slaveAddress = lines[25];
    }

    private void setStartAddress(String[] lines) {
        startAddress = lines[27];
    }

    @Override
    public String getDataFrame() {
        return super.getDataFrame() + getModbusFrame();
    }

    @Override
    public String getModbusFrame() {
        // The fields are concatenated in frame order, ending with the CRC.
        return slaveAddress + functionCode + startAddress + addressSize + crc;
    }
}
