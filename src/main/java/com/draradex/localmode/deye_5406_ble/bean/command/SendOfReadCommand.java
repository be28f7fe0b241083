/*
 * Builds the "AT+INVDATA=" text that asks slave "01" (or one set later) for a range of registers
 * with function 03. The constructor turns the start and end addresses into a register count,
 * computes the CRC over slave, function, address and count, and then records the frame length in
 * bytes. toString puts these together and uppercases the result.
 */
package com.draradex.localmode.deye_5406_ble.bean.command;

import androidx.annotation.NonNull;

import util2.HexUtils;

public final class SendOfReadCommand {

    private static final String START = "AT+INVDATA=";
    private static final String END = "\n";
    private String slave = "01";
    private static final String FUNCTION = "03";

    private String startAddress;    //寄存器开始地址
    private String registerSize;    //寄存器数量
    private String crc16;           //校验码
    private String modbusLen;       //modbus长度

    /**
     * 发送读数据命令，Modbus格式，具体信息如下
     * "AT+INVDATA=" + <Modbus length> + 有效modbus + "\n"
     *
     * @param startAddress 寄存器开始地址
     * @param endAddress   寄存器结束地址
     */
    public SendOfReadCommand(@NonNull String startAddress, @NonNull String endAddress) {
        this.startAddress = startAddress;
        this.registerSize = getRegisterSize(startAddress, endAddress);

        setCRC16();

        setModbusLen();
    }

    private String getRegisterSize(@NonNull String startAddress, @NonNull String endAddress) {
        // The count includes both ends. For example, "0010" to "0013" gives 19 - 16 + 1 = 4, which
        // shortToHex turns back into hex.
        int start = HexUtils.hexToShort(startAddress);
        int end = HexUtils.hexToShort(endAddress);

        return HexUtils.shortToHex(end - start + 1);
    }

    private String getScopeOfCRC16() {
        return slave + FUNCTION + startAddress + registerSize;
    }

    public void setCRC16() {
        // The CRC from crc16 goes through reverseHexBytes before it is stored; Modbus RTU frames
        // carry the CRC low byte first. The setters for slave, address and count do not call this
        // again, so it has to be called after any of them.
        crc16 = HexUtils.crc16(getScopeOfCRC16());
        crc16 = HexUtils.reverseHexBytes(crc16);
    }

    private void setModbusLen() {
        // Must run after setCRC16, since it counts the CRC's characters. For example, a
        // 12-character scope plus a 4-character CRC gives 16/2 = 8, stored as "8,". It runs only
        // in the constructor, so later setters leave it unchanged.
        modbusLen = (getScopeOfCRC16() + getCrc16()).length() / 2 + ",";
    }

    public String getCrc16() {
        return crc16;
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
        // The whole frame is uppercased, including the hex fields and the fixed prefix.
        return (START + modbusLen + getScopeOfCRC16() + crc16 + END).toUpperCase();
    }

    public String getRegisterSize() {
        return registerSize;
    }
}
