/*
 * Holds the parts of a Modbus frame as strings: slave, function, start address, address count,
 * value length, value and CRC, plus a validity flag and an error message. toString joins these
 * parts in frame order and uppercases the result. getScopeOfCRC returns the same run without the
 * CRC, which is the span a CRC is computed over.
 */
package com.draradex.local.east_8306.base.model.bean.command;

import androidx.annotation.NonNull;

public class BaseModbusFrame {
    /**
     * Every part defaults to empty, so parts that are never set drop out of the concatenation
     * instead of adding text.
     */
    private String slave = "";
    private String function = "";
    private String startAddress = "";
    private String addressSize = "";
    private String valueLen = "";
    private String value = "";
    private String crc = "";
    private boolean effective;
    /**
     * Stays null until a subclass sets it; the setter is protected.
     */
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

    /**
     * Excludes crc. For example, slave "01", function "03", startAddress "0000", addressSize
     * "0002" and the other parts unset give "010300000002".
     */
    protected String getScopeOfCRC() {
        return new StringBuilder()
                .append(slave)
                .append(function)
                .append(startAddress)
                .append(addressSize)
                .append(valueLen)
                .append(value)
                .toString();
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

    protected void setErrorMsg(String msg) {
        errorMsg = msg;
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

    @Override
    @NonNull
    public String toString() {
        // Uppercasing covers the whole frame, so lowercase input such as crc "c40b" is emitted as
        // "C40B".
        return (getScopeOfCRC() + crc).toUpperCase();
    }
}
