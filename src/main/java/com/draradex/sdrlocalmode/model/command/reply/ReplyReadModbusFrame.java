/*
 * Reads a read-reply Modbus frame from fixed array positions: slave address at 25, function code
 * at 26, a byte count at 27, that many value elements from 28, and the CRC from the fourth- and
 * third-last elements.
 */
package com.draradex.sdrlocalmode.model.command.reply;

import com.draradex.sdrlocalmode.model.command.base.BaseModbusFrame;

import app.util.StringUtils;
import codec.ByteUtil;

public final class ReplyReadModbusFrame extends BaseModbusFrame {
    private String valueLength;//2
    private String value;//k

    public ReplyReadModbusFrame(String[] data) {
        setSlaveAddress(data[25]);//2
        setFunctionCode(data[26]);//2
        setValueLength(data);
        setValue(data);
        setCrc(StringUtils.joinRange(data,data.length - 4,data.length - 3)); //4
    }

    private void setValue(String[] data) {
        // Needs valueLength set first. A count of 04 gives hexToInt 4 and joins elements 28
        // through 31.
        this.value = StringUtils.joinRange(data, 28, 27 + ByteUtil.hexToInt(valueLength));
    }

    private void setValueLength(String[] data) {
        this.valueLength = data[27];
    }

    @Override
    public String getBusiness() {
        return getSlaveAddress() + getFunctionCode() + this.valueLength + this.value;
    }

    public String getValue() {
        return this.value;
    }

    public String getValueLength() {
        return valueLength;
    }
}
