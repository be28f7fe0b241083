/*
 * Builds the "AT+INVDATA=" text that writes values to a range of registers with function 10. The
 * constructor sets the address, register count, function, value byte length and value, in that
 * order. All of them feed the CRC, which is computed after them, and the frame length, which is
 * computed after the CRC. toString joins prefix, length, payload, CRC and newline, then uppercases
 * the result.
 */
package com.draradex.localmode.deye_5406_ble.bean.command;

import androidx.annotation.NonNull;

import util2.HexUtils;

public final class SendOfWriteCommand {

    private static final String START = "AT+INVDATA=";
    private String slave = "01";
    private static final String END = "\n";

    /**
     * 功能码
     */
    private String function;

    /**
     * 寄存器开始地址
     */
    private String startAddress;

    /**
     * 寄存器总数量
     */
    private String registerSize;

    /**
     * 寄存器值长度
     */
    private String valueLen;

    /**
     * 寄存器值
     */
    private String value;

    /**
     * 校验码
     */
    private String crc16;

    /**
     * modbus长度
     */
    private String modbusLen;


    /**
     * 发送写数据命令，Modbus格式，具体信息如下
     * "AT+INVDATA=" + <Modbus length> + 有效modbus + "\n"
     * 有效Modbus具体如下
     * <Slave> + <Function> + <Run register address> + <Run register data> + CRC16
     *
     * @param startAddress 寄存器开始位置
     * @param endAddress   寄存器结束位置
     * @param value        值
     */
    public SendOfWriteCommand(@NonNull String startAddress, @NonNull String endAddress, @NonNull String value) {
        setStartAddress(startAddress);
        setRegisterSize(startAddress, endAddress);
        setFunction();
        setValueLen(value);
        setValue(value);

        // The CRC covers every field set above, so it must follow them, and setModbusLen must
        // follow it because it counts the CRC's characters.
        setCRC16();
        setModbusLen();
    }

    private String getScopeOfCRC16() {
        return slave + function + startAddress + registerSize + valueLen + value;
    }

    /**
     * The result goes through reverseHexBytes, as in SendOfReadCommand. Changing slave or register
     * size later needs another call to this.
     */
    public void setCRC16() {
        crc16 = HexUtils.crc16(getScopeOfCRC16());
        crc16 = HexUtils.reverseHexBytes(crc16);
    }

    private void setFunction() {
        function = "10";
    }

    private void setModbusLen() {
        // Counts the bytes of payload and CRC. For example, "0010" to "0011" with value "00230045"
        // gives slave, function, address and count, plus one length byte and four value bytes,
        // plus the CRC; half the total character count becomes the length, followed by ",".
        modbusLen = (getScopeOfCRC16() + getCRC16()).length() / 2 + ",";
    }

    private void setStartAddress(@NonNull String startAddress) {
        this.startAddress = startAddress;
    }

    private void setValue(@NonNull String value) {
        this.value = value;
    }

    /**
     * 设置寄存器值的长度：  例如，值为0023，那么长度为02
     *
     * @param value 寄存器值
     */
    private void setValueLen(@NonNull String value) {
        // A value of odd length cannot be split into whole bytes, so the method returns without
        // setting valueLen.
        if (value.length() % 2 > 0) return;

        valueLen = HexUtils.intToHex8(value.length() / 2);
    }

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

    /**
     * The slave address that the probe reply names; call setCRC16 after it.
     */
    public void setSLAVE(String slave) {
        this.slave = slave;
    }

    public String getSLAVE() {
        return slave;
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

    public void setRegisterSize(@NonNull String start, @NonNull String end) {
        int startInt = HexUtils.hexToShort(start);
        int endInt = HexUtils.hexToShort(end);

        // The count includes both ends: "0010" to "0011" gives 17 - 16 + 1 = 2 registers. This
        // setter does not recompute the CRC.
        this.registerSize = HexUtils.shortToHex(endInt - startInt + 1);
    }

    @Override
    public String toString() {
        return (START + getModbusLen() + getScopeOfCRC16() + crc16 + END).toUpperCase();
    }

}
