/*
 * Models a frame as hex text fields (slave, function, start address, address size, value length,
 * value and CRC), plus a validity flag and an error message. Every frame field starts as an empty
 * string, so joining them never inserts the text "null". getScopeOfCRC joins the fields in frame
 * order, and toString adds the CRC and upper-cases the result. Nothing here computes the CRC: it
 * stays at whatever setCRC last stored, empty by default.
 */
package com.draradex.local.east830c.base.model.bean.command;

import androidx.annotation.NonNull;

public class BaseModbusFrame {

    private String slave;
    private String function;
    private String startAddress;
    private String addressSize;
    private String valueLen;
    private String value;
    private String crc;

    private boolean effective;

    /**
     * Left null by the constructor, unlike the frame fields. Only a subclass or code in the same
     * package can set it, because the setter is protected.
     */
    private String errorMsg;

    public BaseModbusFrame() {
        this.slave = "";
        this.function = "";
        this.startAddress = "";
        this.addressSize = "";
        this.valueLen = "";
        this.value = "";
        this.crc = "";
    }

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
     * 获取CRC验证范围
     */
    protected String getScopeOfCRC() {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(slave);
        stringBuilder.append(function);
        stringBuilder.append(startAddress);
        stringBuilder.append(addressSize);
        stringBuilder.append(valueLen);
        // crc is left out, so this is exactly the text a checksum would cover. For example, slave
        // "01", function "03", start "0000", size "0002" and empty length and value give
        // "010300000002".
        stringBuilder.append(value);

        return stringBuilder.toString();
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

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getScopeOfCRC());
        stringBuilder.append(crc);

        // Upper-casing makes the output the same whatever case the fields were set in, so a CRC
        // set as "ab12" prints as "AB12".
        return stringBuilder.toString().toUpperCase();
    }

}
