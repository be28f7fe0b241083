/*
 * Reads a write-reply Modbus frame from fixed positions in the reply array: slave address at 25,
 * function code at 26, then start address and address count. The CRC is joined from the fourth-
 * and third-last elements, ahead of the checksum and end.
 */
package com.draradex.sdrlocalmode.model.command.reply;

import com.draradex.sdrlocalmode.model.command.base.BaseModbusFrame;

import app.util.StringUtils;

public final class ReplyWriteModbusFrame extends BaseModbusFrame {
    private String startAddress;
    private String addressSize;

    /**
     * Start address and size each come from two elements, data[27..28] and data[29..30], so data must
     * extend past index 30.
     */
    public ReplyWriteModbusFrame(String[] data) {
        setSlaveAddress(data[25]);//2
        setFunctionCode(data[26]);//2
        setStartAddress(data);//2
        setAddressSize(data);//2
        setCrc(StringUtils.joinRange(data,data.length - 4,data.length - 3));//4
    }

    private void setAddressSize(String[] data) {
        this.addressSize = StringUtils.joinRange(data,29,30);
    }

    private void setStartAddress(String[] data) {
        this.startAddress = StringUtils.joinRange(data,27,28);
    }

    public String getAddressSize() {
        return addressSize;
    }

    @Override
    public String getBusiness() {
        // Serves as the body for toString, which appends the CRC. The parts are joined in frame
        // order without separators.
        return getSlaveAddress() + getFunctionCode() + startAddress + addressSize;
    }

    public String getStartAddress() {
        return startAddress;
    }
}
