package ble;

import app.util6.HexUtils;

/** A register write over BLE: code 06 (start, value) or 10 (start, count, byte count, values). */
public class BleWriteCommand extends BleReadCommand {

    public BleWriteCommand(String code, String startAddress, String size, String text) {
        super("01" + code + startAddress
                + ("10".equals(code) ? size + HexUtils.intToHex8(text.length() / 2) : "") + text);
    }
}
