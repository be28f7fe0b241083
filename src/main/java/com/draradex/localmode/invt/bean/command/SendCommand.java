/*
 * Builds a logger request frame once, in the constructor, from a Builder's serial number, function
 * code, address span and optional value; toString returns the stored upper-case hex. The Modbus
 * part is assembled first so its CRC can be appended. It is then wrapped in the data frame. Last,
 * the length is taken from that data and the checksum from the body.
 */
package com.draradex.localmode.invt.bean.command;

import app.util.ChecksumUtils;
import app.util.HexUtils;

/**
 * A request to the logger as hex text: A5, data length (LE), control code 1045, serial 0000, logger SN
 * (u32 LE), data frame (02, 0000, 12 zero bytes) holding the Modbus RTU frame (slave 01, function,
 * start, count[, byte count, value], CRC16 low byte first), checksum, 15.
 */
public final class SendCommand {
    private final String frame;

    private SendCommand(Builder builder) {
        // Both addresses are counted, so 22 to 24 gives count 3.
        int count = builder.endAddress - builder.startAddress + 1;
        StringBuilder modbus = new StringBuilder("01").append(builder.functionCode)
                .append(pad(HexUtils.intToHex(builder.startAddress), 2))
                .append(pad(HexUtils.intToHex(count), 2));
        if (builder.value != null) {
            // A value adds its byte count, at two hex digits per byte (12 digits give 06), then
            // the value itself. Without a value the frame ends at the register count.
            modbus.append(pad(HexUtils.intToHex(builder.value.length() / 2), 1)).append(builder.value);
        }
        String crc = pad(ChecksumUtils.crc16Hex(HexUtils.hexToBytes(modbus.toString())), 2);
        // Reversing the two-byte CRC hex appends it low byte first.
        modbus.append(HexUtils.reverseHexBytes(crc));
        String data = "02" + "0000" + "000000000000000000000000" + modbus;
        // The serial must parse as a decimal long, or Long.parseLong throws NumberFormatException.
        // It is written as 4 bytes little-endian, so 1 becomes 01000000.
        String sn = HexUtils.reverseHexBytes(pad(Long.toHexString(Long.parseLong(builder.loggerSn)), 4));
        // The length counts the data frame's bytes, at two hex digits each, written as 2 bytes
        // little-endian.
        String body = HexUtils.reverseHexBytes(pad(HexUtils.intToHex(data.length() / 2), 2))
                + "1045" + "0000" + sn + data;
        frame = ("A5" + body + ChecksumUtils.hexSumChecksum(body) + "15").toUpperCase();
    }

    private static String pad(String hex, int bytes) {
        String padded = ChecksumUtils.padHexLeft(hex, bytes);
        // Keeps only the last bytes*2 digits, so a longer hex is cut from the left. For example,
        // 12345 with 2 bytes becomes 2345.
        return padded.substring(padded.length() - bytes * 2);
    }

    @Override
    public String toString() {
        return frame;
    }

    public static class Builder {
        private final String loggerSn;
        private final String functionCode;
        private final int startAddress;
        private final int endAddress;
        private String value;

        public Builder(String loggerSn, String functionCode, int startAddress, int endAddress) {
            this.loggerSn = loggerSn;
            this.functionCode = functionCode;
            this.startAddress = startAddress;
            this.endAddress = endAddress;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public SendCommand build() {
            return new SendCommand(this);
        }
    }
}
