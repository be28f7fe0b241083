/*
 * Builds one hex-string frame from a decimal data string: fixed header fields, the data as a
 * padded, reordered field, more fixed fields, the hex of InputConstants.KEY, then a checksum and a
 * trailer. The constructor computes the four variable fields once, and toString joins them with
 * the constants.
 */
package protocol.frame;

import com.draradex.sensor.util.ChecksumUtils;
import com.draradex.sensor.util.HexUtils;
import com.draradex.sensor.util.StringUtils;

import constants.InputConstants;

public class FrameBuilder {

    private static final String PREFIX = "A5";
    private static final String COMMAND_CODE = "1045";
    private static final String PAD_ZERO = "0000";
    private static final String VERSION = "01";
    private static final String RESERVED = "0000";
    private static final String ZERO_FIELD_A = "00000000";
    private static final String ZERO_FIELD_B = "00000000";
    private static final String ZERO_FIELD_C = "00000000";
    private static final String SUFFIX = "15";

    private String lengthHex;
    private String dataHex;
    private String keyHash;
    private String checksum;

    /**
     * Order matters here: computeLength reads keyHash, and computeChecksum reads every other
     * computed field, so each must already be set.
     */
    public FrameBuilder(String data){
        encodeData(data);
        computeKeyHash();
        computeLength();
        computeChecksum();
    }

    private void computeChecksum() {
        // The checksum covers everything toString emits between PREFIX and the checksum itself, in
        // the same order.
        checksum = lengthHex + COMMAND_CODE + PAD_ZERO + dataHex + VERSION
                + ZERO_FIELD_A + ZERO_FIELD_B + ZERO_FIELD_C + RESERVED + keyHash;
        checksum = ChecksumUtils.checksum(checksum);
        checksum = ChecksumUtils.padHex(checksum, 1);
    }

    private void computeLength() {
        int len = keyHash.length();
        // The value is 30 hex characters plus keyHash's characters, halved; for example, a
        // 16-character keyHash gives (30 + 16) / 2 = 23.
        len = (30 + len) / 2;
        lengthHex = HexUtils.intToHex(len);
        lengthHex = ChecksumUtils.padHex(lengthHex, 2);
        lengthHex = ChecksumUtils.reverseBytes(lengthHex);
    }

    private void computeKeyHash() {
        byte[] keyBytes = InputConstants.KEY.getBytes();
        keyHash = HexUtils.toHexString(keyBytes);
    }

    private void encodeData(String data) {
        long dataInt = StringUtils.parseDecimal(data);
        dataHex = HexUtils.longToHex(dataInt);
        dataHex = ChecksumUtils.padHex(dataHex, 4);
        dataHex = ChecksumUtils.reverseBytes(dataHex);
    }

    @Override
    public String toString() {
        return PREFIX + lengthHex + COMMAND_CODE + PAD_ZERO + dataHex + VERSION
                + ZERO_FIELD_A + ZERO_FIELD_B + ZERO_FIELD_C + RESERVED + keyHash
                + checksum + SUFFIX;
    }
}
