/*
 * Builds a Modbus write-multiple-registers request (slave 01, function 10) wrapped in an AT
 * command. The frame is start address, register count, data byte count, data and CRC. The
 * constructor fills the fields in dependency order: address, count from the inclusive range,
 * function, byte count, data, the CRC over all of them, and finally the frame's byte count.
 * toString renders "AT+INVDATA=<byte count>,<frame>\r\n" in upper case.
 */
package com.draradex.localmode.dy_5407_ble.bean.command;

import androidx.annotation.NonNull;

import app.format.HexUtils;

public final class SendOfWriteCommand {

    private static final String START = "AT+INVDATA=";
    private static final String END = "\r\n";
    private static final String SLAVE = "01";

    private String function;//功能码
    private String startAddress;//写寄存器地址
    private String registerSize;//寄存器数量
    private String valueLen;//数值长度
    private String value;//数值内容
    private String crc16;//校验码
    private String modbusLen;//modbus码数量

    public String getCRC16() {
        return crc16;
    }

    public String getFunction() {
        return function;
    }

    public String getModbusLen() {
        return modbusLen;
    }

    public String getRegisterSize() {
        return registerSize;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getValue() {
        return value;
    }

    public String getValueLen() {
        return valueLen;
    }

    /**
     * This is public, but it does not recompute crc16 or modbusLen, so changing it after
     * construction leaves those values as they were. For example, "0010" to "0011" gives 2
     * registers.
     */
    public void setRegisterSize(@NonNull String startAddress, @NonNull String expectEndAddress) {
        int start = HexUtils.hexToInt(startAddress);
        int end = HexUtils.hexToInt(expectEndAddress);
        int size = end - start + 1; //直接相减的话，未读取的地址刚好差1位，需补1个位;
        this.registerSize =  HexUtils.intToHex16(size);
    }

    private String getScopeOfCRC16() {
        return SLAVE + function + startAddress + registerSize + valueLen + value;
    }

    private void setCRC16() {
        crc16 = HexUtils.crc16(getScopeOfCRC16());
        crc16 = HexUtils.reverseHexBytes(crc16);
    }

    private void setFunction() {
        // Always 10 (hex), the Modbus code for writing multiple registers.
        this.function = "10";
    }

    private void setModbusLen() {
        String scopeOfCrc16 = getScopeOfCRC16();
        String modbus = scopeOfCrc16 + getCRC16();
        // For example, 2 registers with 4 data bytes give 1+1+2+2+1+4+2 = 13 bytes, so modbusLen
        // is "13,".
        this.modbusLen = (modbus.length() / 2) + ",";
    }

    private void setStartAddress(@NonNull String startAddress) {
        this.startAddress = startAddress;
    }

    private void setValue(@NonNull String value) {
        this.value = value;
    }

    private void setValueLen(@NonNull String value) {
        // The count is taken from the hex characters. For example, "00010002" has 8 characters,
        // which is 4 bytes, formatted with intToHex8. An odd length leaves valueLen unset.
        if (value.length() % 2 > 0) {
            return;
        }

        this.valueLen = HexUtils.intToHex8(value.length() / 2);
    }

    public SendOfWriteCommand(@NonNull String startAddress, @NonNull String expectEndAddress, @NonNull String value) {
        // valueLen and value must be set before setCRC16, which hashes them, and the CRC must be
        // set before setModbusLen, which counts it.
        setStartAddress(startAddress);
        setRegisterSize(startAddress, expectEndAddress);
        setFunction();
        setValueLen(value);
        setValue(value);
        setCRC16();
        setModbusLen();
    }

    @Override
    public String toString() {
        String modbus = getScopeOfCRC16() + crc16;
        String res = START + getModbusLen() + modbus + END;
        return res.toUpperCase();
    }
}
