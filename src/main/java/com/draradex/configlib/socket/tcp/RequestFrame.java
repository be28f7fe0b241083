/*
 * Builds an outgoing hex request frame around a serial number and text content. The constructor
 * strips CRLF pairs from the content. It then fills in the length, the byte-reversed serial and
 * the checksum, in that order, each computed from the hex strings that buildBody and buildFrame
 * assemble. toString wraps the frame in a fixed start code and end code and uppercases it.
 */
package com.draradex.configlib.socket.tcp;

import android.text.TextUtils;

import app.util2.StringUtils;
import com.draradex.apconfig.HexCodec;

public class RequestFrame {
    /**
     * Fixed header and body fields, all held as hex text. Only dataLength, encodedSerial and
     * checksum are computed.
     */
    private String startCode = "A5";
    private String dataLength = "";
    private String protocolCode = "1045";
    private String reserved = "0000";
    private String encodedSerial = "";
    private String version = "01";
    private String controlCode = "0000";
    private String dataField1 = "00000000";
    private String dataField2 = "00000000";
    private String dataField3 = "00000000";
    private String checksum = "";
    private String endCode = "15";

    private String serialNumber;
    private String content;

    public RequestFrame(String serialNumber, String content) {
        this.serialNumber = serialNumber;
        this.content = content;
        if (!TextUtils.isEmpty(content)) {
            this.content = this.content.replaceAll("\r\n", "");
        }

        // Order matters: through buildFrame the checksum covers dataLength and encodedSerial, so
        // both must be filled before computeChecksum runs.
        computeLength();
        computeSerial();
        computeChecksum();
    }

    private String buildBody() {
        // The fixed fields add 30 hex characters, that is 15 bytes, ahead of the content's hex.
        return version + controlCode + dataField1 + dataField2 + dataField3 + HexCodec.INSTANCE.utf8ToHex(content);
    }

    private String buildFrame() {
        return dataLength + protocolCode + reserved + encodedSerial + buildBody();
    }

    private void computeChecksum() {
        String checksumSource = buildFrame();
        // The start and end codes lie outside buildFrame, so they are not part of the checksum.
        checksum = HexCodec.INSTANCE.hexSumChecksum(checksumSource);
    }

    private void computeLength() {
        // The length counts body bytes as half the hex length. The pieces are then reversed so the
        // low byte comes first; for example, hex 0011 for a 17-byte body becomes 1100.
        String lengthHex = HexCodec.INSTANCE.intToHex16(buildBody().length() / 2);
        String[] splits = HexCodec.INSTANCE.splitIntoBytes(lengthHex);
        String[] reverse = HexCodec.INSTANCE.reverseArray(splits);
        // A null or empty result leaves dataLength as its initial empty string.
        if (reverse == null) {
            return;
        }
        if (reverse.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String s : reverse) {
                sb.append(s);
            }

            dataLength = sb.toString();
        }
    }

    private void computeSerial() {
        // A serial that parseLongOrDefault cannot read becomes 0. Its hex is then byte-reversed
        // the same way as the length.
        String serialHex = HexCodec.INSTANCE.longToHex32(StringUtils.INSTANCE.parseLongOrDefault(serialNumber, 0L));
        String[] splits = HexCodec.INSTANCE.splitIntoBytes(serialHex);
        String[] reverse = HexCodec.INSTANCE.reverseArray(splits);
        if (reverse == null) {
            return;
        }
        if (reverse.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String s : reverse) {
                sb.append(s);
            }

            encodedSerial = sb.toString();
        }
    }

    private byte[] toBytes() {
        String hexFrame = toString();
        return HexCodec.INSTANCE.hexStringToBytes(hexFrame);
    }

    @Override
    public String toString() {
        return (startCode + buildFrame() + checksum + endCode).toUpperCase();
    }
}
