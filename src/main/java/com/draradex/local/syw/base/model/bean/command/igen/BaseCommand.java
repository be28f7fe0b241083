/*
 * Builds a framed packet as one hex string: a start marker, then length, control code, serial
 * number, device serial number and data field, then a checksum and an end marker.
 * getScopeOfChecksum gives the span the checksum covers, which leaves out the start marker, the
 * checksum and the end marker. toString joins every part in order and uppercases it. The accessors
 * are protected, so only subclasses or code in the same package fill the fields.
 */
package com.draradex.local.syw.base.model.bean.command.igen;

import androidx.annotation.NonNull;

public class BaseCommand {
    /**
     * 起始标志 1byte
     */
    private String start = "A5";
    /**
     * 数据包长度 2bytes
     */
    private String dataLen = "0000";
    /**
     * 命令码  2bytes
     */
    private String control = "1045";
    /**
     * 包序号  2bytes
     */
    private String serial = "0000";
    /**
     * dataloger 序列号地址
     */
    private String deviceSN = "000000";
    //数据帧
    private String dataField;
    /**
     * 校验码     1byte
     */
    private String checksum = "00";
    /**
     * 结束码     1byte
     */
    private String end = "15";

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

    //dataLen+control+serial+deviceSN+dataField
    protected String getScopeOfChecksum() {
        // dataField has no default, so it must be set before this runs. Otherwise string
        // concatenation writes the text null into the frame.
        return dataLen + control + serial + deviceSN + dataField;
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
        // Two hex characters make one byte. With only dataField set to 0102, the defaults render
        // as A5000010450000000000010200 followed by 15.
        return (start + getScopeOfChecksum() + checksum + end).toUpperCase();
    }
}
