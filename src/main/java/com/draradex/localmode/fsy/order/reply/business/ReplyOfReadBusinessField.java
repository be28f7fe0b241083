/*
 * Extracts the fields of a read reply from a full frame's units, starting at unit 25, and rebuilds
 * the business field text from them.
 */
package com.draradex.localmode.fsy.order.reply.business;

import util.HexUtils;
import util.ValidationUtils;

import com.draradex.localmode.fsy.order.base.BusinessField;

public final class ReplyOfReadBusinessField extends BusinessField {

    private String slaveAddress;
    private String functionCode;
    private String valueLength;
    private String value;
    private String crc;

    public ReplyOfReadBusinessField(String source) {
        String[] units = ValidationUtils.splitFixed(source.toUpperCase(), 2);
        // With fewer than 28 units nothing is set, including the field text.
        if (ValidationUtils.isEmptyArray(units) || units.length < 28) {
            return;
        }
        this.slaveAddress = units[25];
        this.functionCode = units[26];
        this.valueLength = units[27];
        setValue(units);
        setCRC(units);
        setField(this.slaveAddress + this.functionCode + this.valueLength + this.value + this.crc);
    }

    private void setCRC(String[] units) {
        // The two units just before the checksum and end units.
        this.crc = ValidationUtils.joinRange(units, units.length - 4, units.length - 3);
    }

    private void setValue(String[] units) {
        //(27+1) ~ (27 + valueLengthByte)
        int end = Math.min(HexUtils.parseHex(valueLength) + 27, units.length - 5);
        this.value = ValidationUtils.joinRange(units, 28, end);
    }

    public String getValue() {
        return value;
    }

    public String getValueLength() {
        return valueLength;
    }
}
