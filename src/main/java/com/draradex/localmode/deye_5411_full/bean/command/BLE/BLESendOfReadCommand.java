/*
 * Builds the BLE text line for a register read. It is the AT+INVDATA= prefix, then a decimal byte
 * count and a comma, then the hex Modbus request (slave 01, function 03, start address, register
 * count) and its byte-swapped CRC16, then a newline.
 */
package com.draradex.localmode.deye_5411_full.bean.command.BLE;

import androidx.annotation.NonNull;

import com.draradex.localmode.deye_5411_full.bean.command.base.SendInstructions;

import app.format.HexUtils;

public final class BLESendOfReadCommand extends SendInstructions {

    private static final String START = "AT+INVDATA=";
    private static final String SLAVE = "01";
    private static final String FUNCTION = "03";
    private static final String END = "\n";

    private String modbusLen;

    public BLESendOfReadCommand(@NonNull String StartAddress, @NonNull String EndAddress) {
        super(HexUtils.hexToUnsignedShort(StartAddress), HexUtils.hexToUnsignedShort(EndAddress));
        // The CRC must be set before the length, because setModbusLen counts the CRC characters
        // and would otherwise append null.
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
        // Byte count is the hex character count halved; for example, 16 characters of request plus
        // CRC give "8,".
        modbusLen = (ModbusContent.length() / 2) + ",";
    }

    @Override
    public String getScopeContent() {
        return SLAVE + FUNCTION + getStartAddressHEX() + getRegisterSizeHex();
    }



    @Override
    public String toString() {
        String scope = START + modbusLen + getScopeContent();
        String frame = scope + crc16 + END;

        return frame.toUpperCase();
    }
}
