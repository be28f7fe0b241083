/*
 * Models an order frame as separate text segments and joins them into one uppercase hex string,
 * which getBytes turns into bytes. Subclasses fill the segments: replies parse them from received
 * text and sends compute some of them, so the setters are the points subclasses call or override.
 */
package com.draradex.localmode.fsy.order.base;

import util.HexUtils;

import androidx.annotation.NonNull;

public class Order {

    private String start;
    private String dataLength;
    private String controlCode;
    private String serial;
    private String deviceSN;
    private DataField dataField;
    private String checksum;
    private String end;

    public final byte[] getBytes() {
        // Goes through toString, so the bytes follow the segment order and uppercase form built
        // there.
        return HexUtils.hexToBytes(toString());
    }

    public String getChecksum() {
        return checksum;
    }

    public String getControlCode() {
        return controlCode;
    }

    public DataField getDataField() {
        return dataField;
    }

    public String getDataLength() {
        return dataLength;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public String getEnd() {
        return end;
    }

    public String getSerial() {
        return serial;
    }

    public String getStart() {
        return start;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }

    public void setDataField(DataField dataField) {
        this.dataField = dataField;
    }

    public void setDataLength(String dataLength) {
        this.dataLength = dataLength;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setStart(String start) {
        this.start = start;
    }

    @Override
    @NonNull
    public String toString() {
        // The segment order here is the frame layout: start, data length, control code, serial,
        // device SN, data field, checksum, end; the data field contributes through its own
        // toString.
        String content = this.start + this.dataLength + this.controlCode + this.serial + this.deviceSN + this.dataField + this.checksum + this.end;
        return content.toUpperCase();
    }
}
