/*
 * Builds a hex-text control frame around a command string. The frame is "A5", the payload length,
 * the control and device codes, the collector number, the payload, a checksum and "15". The
 * payload is a function code, reserved fields and the hex of the command. The checksum covers
 * everything from the length to the payload. The constructor computes the derived parts once, and
 * toString returns the finished frame.
 */
package com.draradex.localmodelibraryble.tcp;

import android.text.TextUtils;

import com.draradex.localmodelibraryble.util.ByteCodec;
import com.draradex.localmodelibraryble.util.BytesUtil;

/**
 * 类说明：组装逆变器控制指令
 */
public class CommandRequest {

    private String prefix = "A5";
    private String len_zz = "";
    private String controlCode = "1045";
    private String device_code = "0000";
    private String serialNumber = "";
    private String functionCode = "01";
    private String reservedA = "0000";
    private String reservedB = "00000000";
    private String reservedC = "00000000";
    private String reservedD = "00000000";
    private String checkZZCode = "";
    private String suffix = "15";

    private String collectorId;
    private String frameData;

    /**
     * @param collectorID 逆变器所属的采集器序列号
     * @param frameData 需要下发的控制指令
     */
    public CommandRequest(String collectorID, String frameData) {
        this.collectorId = collectorID;
        this.frameData = frameData;
        if (!TextUtils.isEmpty(frameData)) {
            // Only CR LF pairs are removed; a lone LF or CR stays in the command.
            this.frameData = frameData.replaceAll("\r\n", "");
        }
        // Length and serial must be set before the checksum, because getFrameStr reads both.
        // Computed first, the sum would cover empty strings.
        len_zz = getLen_zz();
        serialNumber = getSerialNumber();
        checkZZCode = computeCheckZZCode();
    }

    private String getPaylaod() {
        return functionCode + reservedA + reservedB + reservedC + reservedD + ByteCodec.toHexChars(frameData);
    }

    private String getFrameStr() {
        return len_zz + controlCode + device_code + serialNumber + getPaylaod();
    }

    private String computeCheckZZCode() {
        return ByteCodec.sumCheckHex(getFrameStr());
    }

    private String getLen_zz() {
        // Byte count of the payload, which is its hex length halved. The fixed part is 30 hex
        // digits, so the count is 15 plus the command's hex bytes. The resulting hex pairs are
        // then reversed in order.
        String[] lens = ByteCodec.splitHexPairs(ByteCodec.intToHex16(getPaylaod().length() / 2));
        String[] len_zz = ByteCodec.reverseArray(lens);
        String len = "";
        if (len_zz != null && len_zz.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String item : len_zz) {
                sb.append(item);
            }
            len = sb.toString();
        }
        return len;
    }

    private String getSerialNumber() {
        // The collector number becomes a 32-bit hex value with its pairs reversed, in the same
        // order as the length.
        String dataLogSerialStr = ByteCodec.longToHex32(BytesUtil.parseLongOrZero(collectorId));
        String[] serialPairs = ByteCodec.splitHexPairs(dataLogSerialStr);
        String[] serialNumber = ByteCodec.reverseArray(serialPairs);
        String serialNumberStr = "";
        if (serialNumber != null && serialNumber.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (String item : serialNumber) {
                sb.append(item);
            }
            serialNumberStr = sb.toString();
        }
        return serialNumberStr;
    }

    private byte[] getBytes() {
        return ByteCodec.hexToBytes(toString());
    }

    @Override
    public String toString() {
        // Upper-cases the whole frame, so digits from the helpers come out in capitals whatever
        // their case.
        return (prefix + getFrameStr() + checkZZCode + suffix).toUpperCase();
    }
}
