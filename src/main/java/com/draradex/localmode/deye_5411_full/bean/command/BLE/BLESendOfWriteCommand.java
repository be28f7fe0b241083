/*
 * Builds the BLE text line for a register write. It is the AT+INVDATA= prefix, a byte count and a
 * comma, then a Modbus request of slave, function (10 by default), start address, register count,
 * value byte count and value hex. The request's byte-swapped CRC16 and CRLF follow.
 */
package com.draradex.localmode.deye_5411_full.bean.command.BLE;

import androidx.annotation.NonNull;

import com.draradex.localmode.deye_5411_full.bean.command.base.SendInstructions;

import app.format.HexUtils;

public final class BLESendOfWriteCommand extends SendInstructions {

    private static final String START = "AT+INVDATA=";
    private static final String SLAVE = "01";
    private String function = "10";
    private static final String END = "\r\n";

    private String modbusLen;
    private String valueLen;
    private String value;

    public BLESendOfWriteCommand(@NonNull String StartAddress, @NonNull String EndAddress, @NonNull String hexValue) {
        super(HexUtils.hexToUnsignedShort(StartAddress), HexUtils.hexToUnsignedShort(EndAddress));
        // Value length and value go in first because getScopeContent concatenates both, and the
        // CRC and length below are computed from it.
        setValueLen(hexValue);
        setValue(hexValue);
        setCRC16();
        setModbusLen();
    }

    private void setCRC16() {
        String crc16 = HexUtils.crc16(getScopeContent());
        crc16 = HexUtils.reverseHexBytes(crc16);

        setCRC16(crc16);
    }

    private void setModbusLen() {
        String ModbusContent = getScopeContent() + crc16;
        modbusLen = (ModbusContent.length() / 2) + ",";
    }

    @Override
    public String getScopeContent() {
        return SLAVE + function + getStartAddressHEX() + getRegisterSizeHex() + valueLen + value;
    }

    public String getValue() {
        return value;
    }

    public String getFunction() {
        return function;
    }

    /**
     * crc16 and modbusLen are computed only in the constructor. A function code set here shows in
     * getScopeContent and toString but not in those two values.
     */
    public void setFunction(String function) {
        this.function = function;
    }

    private void setValue(@NonNull String hexValue) {
        this.value = hexValue;
    }

    private void setValueLen(@NonNull String hexValue) {
        // An odd number of hex characters leaves valueLen empty, so no count byte is sent. For
        // example, "00010002" gives a count of 4, passed through intToHex8.
        if (hexValue.length() % 2 > 0) {
            valueLen = "";
        } else {
            valueLen = HexUtils.intToHex8(hexValue.length() / 2);
        }
    }

    @Override
    public String getCRC16() {
        return crc16;
    }

    @Override
    public String toString() {
        String scope = START + modbusLen + getScopeContent();
        String frame = scope + crc16 + END;

        return frame.toUpperCase();
    }
}
