package send;

import app.frame.TextValue;
import app.util6.HexUtils;

/**
 * 发送数据域 of the B50D A5 request (protocol.Frame puts the frame type and zero times before it): the
 * Modbus RTU frame for slave 01, a read (code, start, count) or a write (06 one register, 10 the
 * registers from start to end).
 */
public class SendDataField extends TextValue {
    private static final String SLAVE = "01";

    private final String code;
    private final String startAddress;
    private final String size;

    public SendDataField(String code, String startAddress, String size) {
        this.code = code;
        this.startAddress = startAddress;
        this.size = size;
        setValue(wrap(SLAVE + code + startAddress + size));
    }

    public SendDataField(String code, String startAddress, String endAddress, String text, boolean isMultiple) {
        this.code = code;
        this.startAddress = startAddress;
        int count = HexUtils.hexToUnsignedShort(endAddress) - HexUtils.hexToUnsignedShort(startAddress) + 1;
        this.size = HexUtils.intToHex16(count);
        String body = isMultiple ? startAddress + size + HexUtils.intToHex8(text.length() / 2) + text : startAddress + text;
        setValue(wrap(SLAVE + code + body));
    }

    /** The Modbus frame with its CRC, low byte first. */
    private static String wrap(String modbus) {
        return modbus + HexUtils.reverseHexBytes(HexUtils.crc16Hex(modbus));
    }

    /** The slave address that a matching reply starts with. */
    public static String prefix() {
        return SLAVE;
    }

    public String getCode() {
        return code;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getSize() {
        return size;
    }
}
