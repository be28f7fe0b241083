/*
 * Builds a Modbus read-registers request (slave 01, function 03) wrapped in an AT command. The
 * result looks like "AT+INVDATA=<byte count>,<hex frame>\r\n", and it is upper-cased when
 * rendered. The constructor works out the register count from an inclusive address range, computes
 * the CRC over slave, function, address and count, and then counts the bytes in the frame. Each
 * step reads the one before it.
 */
package com.draradex.localmode.dy_5407_ble.bean.command;

import androidx.annotation.NonNull;

import app.format.HexUtils;

public final class SendOfReadCommand {

    private static final String START = "AT+INVDATA=";
    private static final String END = "\r\n";
    private static final String SLAVE = "01";
    private static final String FUNCTION = "03";

    private String modbusLen;
    private String startAddress;
    private String registerSize;
    private String crc16;

    public String getCrc16() {
        return crc16;
    }

    public String getStartAddress() {
        return startAddress;
    }

    /**
     * The setters only assign the value. crc16 and modbusLen are not recomputed, so toString keeps
     * using the values from construction.
     */
    public void setCrc16(String crc16) {
        this.crc16 = crc16;
    }

    public void setRegisterSize(String registerSize) {
        this.registerSize = registerSize;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    @Override
    public String toString() {
        String modbus = getScopeOfCRC16() + crc16;
        String res = START + modbusLen + modbus + END;
        return res.toUpperCase();
    }

    private String getRegisterSize(@NonNull String startAddress, @NonNull String expectEndAddress) {
        int start = HexUtils.hexToInt(startAddress);
        int end = HexUtils.hexToInt(expectEndAddress);
        // For example, start "0010" and end "0013" give 16 and 19, so 19 − 16 + 1 = 4 registers,
        // which is formatted with intToHex16.
        int size = end - start + 1; //直接相减的话，未读取的地址刚好差1位，需补1个位;
        return HexUtils.intToHex16(size);
    }

    /**
     * CRC16规则计算的范围
     */
    private String getScopeOfCRC16() {
        return SLAVE + FUNCTION + startAddress + registerSize;
    }

    private void setCRC16() {
        crc16 = HexUtils.crc16(getScopeOfCRC16());
        // The CRC string is byte-reversed before it is appended. Modbus RTU sends the CRC low byte
        // first.
        crc16 = HexUtils.reverseHexBytes(crc16);
    }

    private void setModbusLen() {
        String scopeOfCrc16 = getScopeOfCRC16();
        String modbus = scopeOfCrc16 + getCrc16();

        // Counts bytes as hex characters / 2, followed by a comma. With a 4-digit address and
        // count, the frame is 01 03 + 2 + 2 + 2 CRC bytes = 8 bytes, giving "8,".
        modbusLen = (modbus.length() / 2) + ",";
    }

    public SendOfReadCommand(@NonNull String startAddress, @NonNull String expectEndAddress) {
        this.startAddress = startAddress;

        registerSize = getRegisterSize(startAddress, expectEndAddress);
        // The order matters: the CRC covers registerSize, and modbusLen covers crc16.
        setCRC16();
        setModbusLen();
    }

    public String getRegisterSize() {
        return registerSize;
    }
}
