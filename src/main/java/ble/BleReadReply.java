package ble;

import app.util6.HexUtils;

/** The logger's BLE answer to a read: "+ok=" + the Modbus reply (slave, 03/04, byte count, data, CRC). */
public class BleReadReply {
    private final String modbus;

    public BleReadReply(String reply) {
        modbus = modbusOf(reply);
    }

    static String modbusOf(String reply) {
        String text = reply.trim().toUpperCase();
        return text.startsWith("+OK=") ? text.substring(4) : "";
    }

    /** A read reply whose byte count matches its length (no exception code, no "NO DATA"). */
    public static boolean isValid(String reply) {
        String modbus = modbusOf(reply);
        if (modbus.length() < 10 || !modbus.matches("[0-9A-F]+")) {
            return false;
        }
        String code = modbus.substring(2, 4);
        return ("03".equals(code) || "04".equals(code))
                && HexUtils.hexToUnsignedShort(modbus.substring(4, 6)) * 2 + 10 == modbus.length();
    }

    public String[] registerValues() {
        int count = HexUtils.hexToUnsignedShort(modbus.substring(4, 6)) / 2;
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = modbus.substring(6 + 4 * i, 10 + 4 * i);
        }
        return values;
    }
}
