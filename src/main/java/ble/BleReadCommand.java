package ble;

import androidx.annotation.NonNull;

import app.util6.HexUtils;

/**
 * A register read over the logger's BLE link: "AT+INVDATA=" + Modbus length in bytes + "," +
 * Modbus RTU frame for slave 01 (code, start, count, CRC low byte first) + "\n".
 */
public class BleReadCommand {
    private final String modbus;

    public BleReadCommand(String code, String startAddress, String size) {
        modbus = withCrc("01" + code + startAddress + size);
    }

    protected BleReadCommand(String modbus) {
        this.modbus = withCrc(modbus);
    }

    private static String withCrc(String modbus) {
        return modbus + HexUtils.reverseHexBytes(HexUtils.crc16Hex(modbus));
    }

    @NonNull
    @Override
    public String toString() {
        return ("AT+INVDATA=" + modbus.length() / 2 + "," + modbus + "\n").toUpperCase();
    }
}
