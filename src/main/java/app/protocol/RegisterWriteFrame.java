/*
 * Builds a write request as one hex string: prefix "01", serial, start address, register count,
 * byte count and data, followed by a CRC-16 of all those fields with its bytes reversed. The
 * constructor sets the data before deriving the byte count and computes the checksum last, because
 * each of these reads the fields set before it. Calling setData later replaces data only; byte
 * count, checksum and the stored value keep their constructor results.
 */
package app.protocol;

import app.frame.TextValue;

import com.draradex.localmodelibrary2.util.HexUtils;

// 发送的写入数据帧
public final class RegisterWriteFrame extends TextValue {
    private static final String PREFIX = "01";
    private String serial;
    private String startAddress;
    private String quantity;
    private String byteCount;
    private String data;
    private String checksum;

    public RegisterWriteFrame(String serial, int start, int end, String data) {
        setSerial(serial);
        setStartAddress(start);
        computeQuantity(start, end);
        setData(data);
        computeByteCount();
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

    public String getData() {
        return data;
    }

    public String getByteCount() {
        return byteCount;
    }

    private String buildPayload() {
        return PREFIX + serial + startAddress + quantity + byteCount + data;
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

    private void computeByteCount() {
        // Two hex characters make one byte, so data "00FF" gives 2. An odd length drops the half
        // byte: 5 characters give 2.
        byteCount = HexUtils.intToHex8(data.length() / 2);
    }

    public void setData(String data) {
        this.data = data;
    }

}
