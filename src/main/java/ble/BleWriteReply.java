package ble;

/** The logger's BLE answer to a write: "+ok=" + the Modbus echo of 06 or 10 (an exception has bit 7 set). */
public class BleWriteReply {

    public static boolean isValid(String reply) {
        String modbus = BleReadReply.modbusOf(reply);
        return modbus.length() >= 16 && (modbus.startsWith("06", 2) || modbus.startsWith("10", 2));
    }
}
