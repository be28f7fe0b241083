package com.draradex.local.afore.three.base.model.bean.command;

/**
 * The three-phase Afore device frame carried in a logger frame's data field: start byte, address
 * (2 bytes), time (2 bytes), function code, value, CRC (2 bytes), end byte, as its replies are
 * cut. The CRC covers the frame from its start up to the value. Whether a reply frame was usable,
 * and why not, are kept with it.
 */
public class BaseModbusFrame {
    private String start = "";
    private String address = "";
    private String time = "";
    private String functionCode = "";
    private String value = "";
    private String crc = "";
    private String end = "";
    private String errorMsg;
    private boolean effective;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCRC() {
        return crc;
    }

    public void setCRC(String crc) {
        this.crc = crc;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isEffective() {
        return effective;
    }

    public void setEffective(boolean effective) {
        this.effective = effective;
    }

    protected String getScopeOfCRC() {
        return start + address + time + functionCode + getValue();
    }

    @Override
    public String toString() {
        return getScopeOfCRC() + crc + end;
    }
}
