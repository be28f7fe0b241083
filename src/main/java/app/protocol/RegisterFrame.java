/*
 * Builds a read request as one hex string: prefix "01", serial, start address and register count,
 * followed by a CRC-16 of those fields with its bytes reversed. The count includes both ends:
 * start 10 and end 12 give 3. The constructor order matters, because the checksum is taken over
 * the payload, which needs serial, start address and count already set.
 */
package app.protocol;

import app.frame.TextValue;

import com.draradex.localmodelibrary2.util.HexUtils;

// 发送的读取数据帧
public final class RegisterFrame extends TextValue {
    private static final String PREFIX = "01";
    private String serial;
    private String startAddress;
    private String quantity;
    private String checksum;

    public RegisterFrame(String serial, int start, int end) {
        setSerial(serial);
        setStartAddress(start);
        computeQuantity(start, end);
        computeChecksum();

        setValue(buildPayload() + checksum);
    }

    public String getPrefix() {
        return PREFIX;
    }

    public String getSerial() {
        return serial;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getChecksum() {
        return checksum;
    }

    private String buildPayload() {
        return PREFIX + serial + startAddress + quantity;
    }

    private void computeQuantity(int start, int end) {
        int num = end - start + 1;
        quantity = HexUtils.intToHex16(num);
    }

    private void computeChecksum() {
        byte[] bytes = HexUtils.hexToBytes(buildPayload());
        checksum = HexUtils.crc16(bytes);
        checksum = HexUtils.reverseBytes(checksum);
    }

    private void setSerial(String serial) {
        this.serial = serial;
    }

    private void setStartAddress(int address) {
        startAddress = HexUtils.intToHex16(address);
    }
}
