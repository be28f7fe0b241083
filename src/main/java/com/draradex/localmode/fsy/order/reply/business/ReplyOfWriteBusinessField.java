/*
 * Extracts the fields of a write reply from a full frame's units at fixed positions from unit 25
 * and rebuilds the business field text from them.
 */
package com.draradex.localmode.fsy.order.reply.business;

import util.ValidationUtils;

import com.draradex.localmode.fsy.order.base.BusinessField;

public final class ReplyOfWriteBusinessField extends BusinessField {

    private String slaveAddress;
    private String functionCode;
    private String address;
    private String value;
    private String crc;

    public ReplyOfWriteBusinessField(String source) {
        String[] units = ValidationUtils.splitFixed(source.toUpperCase(), 2);
        // Requires 31 units so units 25 through 30 exist; otherwise no field is set.
        if (ValidationUtils.isEmptyArray(units) || units.length < 31) {
            return;
        }
        this.slaveAddress = units[25];
        this.functionCode = units[26];
        this.address = ValidationUtils.joinRange(units, 27, 28);
        this.value = ValidationUtils.joinRange(units, 29, 30);
        setCRC(units);
        setField(this.slaveAddress + this.functionCode + this.address + this.value + this.crc);
    }

    private void setCRC(String[] units) {
        // The CRC is read from the end of the frame, as the two units before the checksum and end.
        this.crc = ValidationUtils.joinRange(units, units.length - 4, units.length - 3);
    }

    public String getFunctionCode() {
        return functionCode;
    }
}
