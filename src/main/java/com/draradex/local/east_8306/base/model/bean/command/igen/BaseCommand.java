/*
 * Builds a framed command string from a start marker, data length, control, serial, device serial,
 * data field, checksum and end marker, each with a default except the data field. toString joins
 * start, the checksum scope, checksum and end, then uppercases the result. All accessors are
 * protected, so only subclasses or classes in the same package can set the fields.
 */
package com.draradex.local.east_8306.base.model.bean.command.igen;

import androidx.annotation.NonNull;

public class BaseCommand {
    private String start = "A5";
    private String dataLen = "0000";
    private String control = "1045";
    private String serial = "0000";
    private String deviceSN = "000000";
    /**
     * Has no default, so until setDataField is called, StringBuilder.append(null) writes the text
     * "null" into both the checksum scope and toString.
     */
    private String dataField;
    private String checksum = "00";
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

    /**
     * Nothing here recomputes the checksum; after changing any covered field, callers must call
     * setChecksum themselves, or toString emits the previous value.
     */
    protected String getScopeOfChecksum() {
        return new StringBuilder()
                .append(dataLen)
                .append(control)
                .append(serial)
                .append(deviceSN)
                .append(dataField)
                .toString();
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

    @Override
    @NonNull
    public String toString() {
        // With the defaults and dataField "01", this gives "A5" + "0000" + "1045" + "0000" +
        // "000000" + "01" + "00" + "15" = "A5000010450000000000010015".
        return (start + getScopeOfChecksum() + checksum + end).toUpperCase();
    }
}
