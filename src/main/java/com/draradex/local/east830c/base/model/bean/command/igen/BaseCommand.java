/*
 * Models a command frame as hex text fields: start marker, data length, control, serial, device
 * serial number, data field, checksum and end marker. The constructor gives every field except the
 * data field a fixed default. toString joins the start marker, the checksum scope, the checksum
 * and the end marker in that order, then upper-cases the result. Nothing here computes dataLen or
 * the checksum, so both keep their defaults unless a subclass or same-package code sets them
 * through the protected setters.
 */
package com.draradex.local.east830c.base.model.bean.command.igen;

import androidx.annotation.NonNull;

/**
 * 基础指令
 */
public class BaseCommand {

    private String start;
    private String dataLen;
    private String control;
    private String serial;
    private String deviceSN;
    /**
     * This field has no default, so it is null until setDataField is called. StringBuilder then
     * appends the four letters "null" in the checksum scope and in toString.
     */
    private String dataField;
    private String checksum;
    private String end;

    public BaseCommand() {
        this.start = "A5";
        this.dataLen = "0000";
        this.control = "1045";
        this.serial = "0000";
        this.deviceSN = "000000";
        this.checksum = "00";
        this.end = "15";
    }

    protected String getChecksum() {
        return checksum;
    }

    protected String getControl() {
        return control;
    }

    protected String getDataField() {
        return dataField;
    }

    protected String getDataLen() {
        return dataLen;
    }

    protected String getDeviceSN() {
        return deviceSN;
    }

    protected String getEnd() {
        return end;
    }

    /**
     * 获取校验码计算范围
     */
    protected String getScopeOfChecksum() {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(dataLen);
        stringBuilder.append(control);
        stringBuilder.append(serial);
        stringBuilder.append(deviceSN);
        // start, checksum and end lie outside this range. With the defaults and a data field of
        // "01", the scope is "0000"+"1045"+"0000"+"000000"+"01" = "00001045000000000001".
        stringBuilder.append(dataField);

        return stringBuilder.toString();
    }

    protected String getSerial() {
        return serial;
    }

    protected String getStart() {
        return start;
    }

    protected void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    protected void setControl(String control) {
        this.control = control;
    }

    protected void setDataField(String dataField) {
        this.dataField = dataField;
    }

    protected void setDataLen(String dataLen) {
        this.dataLen = dataLen;
    }

    protected void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    protected void setEnd(String end) {
        this.end = end;
    }

    protected void setSerial(String serial) {
        this.serial = serial;
    }

    protected void setStart(String start) {
        this.start = start;
    }

    @NonNull
    @Override
    public String toString() {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(start);
        stringBuilder.append(getScopeOfChecksum());
        stringBuilder.append(checksum);
        stringBuilder.append(end);

        return stringBuilder.toString().toUpperCase();
    }

}
