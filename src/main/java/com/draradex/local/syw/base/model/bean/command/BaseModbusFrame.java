/*
 * Holds a Modbus frame as hex text fields in wire order: slave, function, start address, address
 * count, value length, value and CRC. Fields default to empty strings, so parts that are not set
 * drop out of the joined text. getScopeOfCRC joins everything before the CRC, and toString appends
 * the CRC and uppercases the result. The validity flag and error text are kept with the frame but
 * are not part of its text form.
 */
package com.draradex.local.syw.base.model.bean.command;

import androidx.annotation.NonNull;

public class BaseModbusFrame {
    private String slave = "";//从机地址
    private String function = "";
    private String startAddress = "";
    private String addressSize = "";
    private String valueLen = "";
    private String value = "";
    private String crc = "";
    private boolean effective;//modbus包是否合法
    private String errorMsg;

    public String getAddressSize() {
        return addressSize;
    }

    public String getCRC() {
        return crc;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getFunction() {
        return function;
    }

    //返回需要计算CRC的部分
    protected String getScopeOfCRC() {
        // Protected, so subclasses can change which fields are covered. toString calls it, so an
        // override also changes the rendered frame.
        return slave + function + startAddress + addressSize + valueLen + value;
    }

    public String getSlave() {
        return slave;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getValue() {
        return value;
    }

    public String getValueLen() {
        return valueLen;
    }

    public boolean isEffective() {
        return effective;
    }

    public void setAddressSize(String addressSize) {
        this.addressSize = addressSize;
    }

    public void setCRC(String crc) {
        this.crc = crc;
    }

    public void setEffective(boolean effective) {
        this.effective = effective;
    }

    protected void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setSlave(String slave) {
        this.slave = slave;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueLen(String valueLen) {
        this.valueLen = valueLen;
    }

    @NonNull
    @Override
    public String toString() {
        // Uppercasing covers the whole string, so lowercase hex in any field comes out uppercase
        // here.
        return (getScopeOfCRC() + crc).toUpperCase();
    }
}
