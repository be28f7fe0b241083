/*
 * Parses a received hex frame into named string fields and rebuilds it as hex or bytes. The
 * constructor uppercases the input and splits it with splitEvery(hexFrame, 2), treating each piece
 * as one byte. It then takes fixed index ranges for the start code, length, sequence, serial and
 * device code, the payload from index 11 up to the range end data.length - 3, and the last two
 * pieces as the checksum. Frames of more than 25 pieces are also split into a function code, a sub
 * code, three four-byte extras and trailing extra data, all lying inside the payload range.
 * toString and toBytes rebuild the frame from the header fields, the payload and the checksum
 * only.
 */
package com.draradex.configlib.socket.tcp;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util2.StringUtils;
import com.draradex.apconfig.HexCodec;

public class Frame {
    private String startCode;
    private String deviceCode;
    private String functionCode;
    private String subCode;
    private String extra1;
    private String extra2;
    private String extra3;
    private String extraData;
    private String checksumHigh;
    private String checksumLow;
    private String serialNumber;
    private String sequenceNumber;
    private String data;
    private String length;

    public Frame(String hexFrame) {
        // Null or empty input leaves every field null.
        if (TextUtils.isEmpty(hexFrame)) {
            return;
        }

        // Uppercasing here makes every getter return uppercase hex, matching the uppercase output
        // of toString.
        hexFrame = hexFrame.toUpperCase();
        String[] data = HexCodec.INSTANCE.splitEvery(hexFrame, 2);
        // A null split result also leaves every field null.
        if (data == null) {
            return;
        }

        // Needs at least 14 pieces, since indexes 0 to 10 hold the header ahead of the payload.
        // For frames of 14 to 25 pieces, functionCode, subCode and the three extras stay null.
        if (data.length > 13) {
            setStartCode(data[0]);
            setDataLength(StringUtils.INSTANCE.concatRange(data, 1, 2));
            setSequenceNumber(StringUtils.INSTANCE.concatRange(data, 3, 4));
            setSerialNumber(StringUtils.INSTANCE.concatRange(data, 5, 6));
            setDeviceCode(StringUtils.INSTANCE.concatRange(data, 7, 10));
            setExtraData(StringUtils.INSTANCE.concatRange(data, 25, data.length - 3));
            setPayload(StringUtils.INSTANCE.concatRange(data, 11, data.length - 3));
            // The checksum is read as the last two pieces. For example, in a 30-piece frame these
            // are indexes 28 and 29.
            setChecksumHigh(data[data.length - 2]);
            setChecksumLow(data[data.length - 1]);
        }

        // Only frames of 26 or more pieces are broken down further. These fields are views into
        // the payload range, so changing them through their setters does not change toString.
        if (data.length > 25) {
            setFunctionCode(data[11]);
            setSubCode(data[12]);
            setExtra1(StringUtils.INSTANCE.concatRange(data, 13, 16));
            setExtra2(StringUtils.INSTANCE.concatRange(data, 17, 20));
            setExtra3(StringUtils.INSTANCE.concatRange(data, 21, 24));
            setExtraData(StringUtils.INSTANCE.concatRange(data, 25, data.length - 3));
        }
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStartCode(String startCode) {
        this.startCode = startCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    /**
     * Goes through toString, so only the start code, length, sequence, serial, device code,
     * payload and checksum reach the bytes.
     */
    public final byte[] toBytes() {
        String hexFrame = toString();
        return HexCodec.INSTANCE.hexStringToBytes(hexFrame);
    }

    public String getChecksumHigh() {
        return this.checksumHigh;
    }

    public String getSequenceNumber() {
        return this.sequenceNumber;
    }

    public String getPayload() {
        return this.data;
    }

    public String getDataLength() {
        return this.length;
    }

    public String getExtra1() {
        return this.extra1;
    }

    public String getDeviceCode() {
        return this.deviceCode;
    }

    public String getChecksumLow() {
        return this.checksumLow;
    }

    public String getExtraData() {
        return this.extraData;
    }

    public String getFunctionCode() {
        return this.functionCode;
    }

    public String getExtra3() {
        return this.extra3;
    }

    public String getExtra2() {
        return this.extra2;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public String getStartCode() {
        return this.startCode;
    }

    public String getSubCode() {
        return this.subCode;
    }

    public void setChecksumHigh(String checksumHigh) {
        this.checksumHigh = checksumHigh;
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setPayload(String payload) {
        this.data = payload;
    }

    public void setDataLength(String dataLength) {
        this.length = dataLength;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setChecksumLow(String checksumLow) {
        this.checksumLow = checksumLow;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    @NonNull
    @Override
    public String toString() {
        // The field order mirrors the parse order in the constructor. The checksum is written as
        // stored and is not recomputed from the other fields.
        return (this.startCode + this.length + this.sequenceNumber + this.serialNumber + this.deviceCode + this.data + this.checksumHigh + this.checksumLow).toUpperCase();
    }
}
