/*
 * Holds the fields of one hex-text command frame and joins them in toString. The order is start
 * marker, data length, control, serial, device number, data field, checksum and end marker, and
 * the result is uppercased. getScopeOfChecksum returns the middle span, from data length through
 * data field, so a subclass can compute the checksum over it before calling toString. Every field
 * except dataField has a fixed default, so dataField should be set first; if it is unset, Java
 * string concatenation inserts the text null.
 */
package com.draradex.local.afore.three.base.model.bean.command.igen;

import androidx.annotation.NonNull;

public class BaseCommand {

    /**
     * 开头：A5
     */
    private String start = "A5";
    /**
     * 数据长度：4位十六进制
     */
    private String dataLen = "0000";
    /**
     * 控制位：1045
     */
    private String control = "1045";
    /**
     * 序列号：0000
     */
    private String serial = "0000";
    /**
     * 设备编号：000000
     */
    private String deviceSN = "000000";
    /**
     * 数据域：由command去处理
     */
    private String dataField;
    /**
     * 校验和：2位校验和
     */
    private String checksum = "00";
    /**
     * 结尾 15
     */
    private String end = "15";


    /**
     * The start marker, checksum and end marker are left out, so the checksum covers only the
     * length, header and data.
     */
    protected String getScopeOfChecksum() {
        return dataLen + control + serial + deviceSN + dataField;
    }

    protected String getStart() {
        return start;
    }

    protected void setStart(String start) {
        this.start = start;
    }

    protected String getDataLen() {
        return dataLen;
    }

    protected void setDataLen(String dataLen) {
        this.dataLen = dataLen;
    }

    protected String getControl() {
        return control;
    }

    protected void setControl(String control) {
        this.control = control;
    }

    protected String getSerial() {
        return serial;
    }

    protected void setSerial(String serial) {
        this.serial = serial;
    }

    protected String getDeviceSN() {
        return deviceSN;
    }

    protected void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    protected String getDataField() {
        return dataField;
    }

    protected void setDataField(String dataField) {
        this.dataField = dataField;
    }

    protected String getChecksum() {
        return checksum;
    }

    protected void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    protected String getEnd() {
        return end;
    }

    protected void setEnd(String end) {
        this.end = end;
    }

    @NonNull
    @Override
    public String toString() {
        // With the defaults and dataField "ab", this gives "A5" + "0000" + "1045" + "0000" +
        // "000000" + "ab" + "00" + "15", uppercased to A5000010450000000000AB0015.
        return (start + getScopeOfChecksum() + checksum + end).toUpperCase();
    }
}
