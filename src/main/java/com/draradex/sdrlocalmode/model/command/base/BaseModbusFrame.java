/*
 * Base for a Modbus frame holding slave address, function code and CRC as strings. Subclasses
 * supply the body through getBusiness, and toString appends the CRC to it.
 */
package com.draradex.sdrlocalmode.model.command.base;

import androidx.annotation.NonNull;

public abstract class BaseModbusFrame {
    private String slaveAddress;//2
    private String functionCode;//2
    private String crc;//4

    public String getCrc() {
        return crc;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public String getSlaveAddress() {
        return slaveAddress;
    }

    public abstract String getBusiness();

    /**
     * Returns true unless a subclass overrides it.
     */
    public boolean isRead() {
        return true;
    }

    protected void setCrc(String crc) {
        this.crc = crc;
    }

    protected void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    protected void setSlaveAddress(String slaveAddress) {
        this.slaveAddress = slaveAddress;
    }

    @NonNull
    @Override
    public String toString() {
        // An unset CRC renders as the text null at the end.
        return getBusiness() + crc;
    }

}
