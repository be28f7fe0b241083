package com.draradex.localmode.fsy.order.send.business;

import util.HexUtils;
import util.ValidationUtils;

import com.draradex.localmode.fsy.order.base.BusinessField;

public final class SendOfWriteBusinessField extends BusinessField {

    private static final String SLAVE_ADDRESS = "01";

    private String functionCode;
    private String address;
    private String value;
    private String crc;

    /**
     * @param functionCode 1-byte hex
     * @param address      address
     * @param values       hex value
     */
    public SendOfWriteBusinessField(String functionCode, int address, String values) {
        // The CRC is taken over the content, so address and value must be set before setCRC.
        setFunctionCode(functionCode);
        setAddress(address);
        setValue(values);
        setCRC();
        setField(getContent() + crc);
    }

    private String getContent() {
        return SLAVE_ADDRESS + functionCode + this.address + this.value;
    }

    /**
     * Calculate and reference {@link SendOfWriteBusinessField#address}
     *
     * @param address address
     */
    private void setAddress(int address) {
        // Address as two bytes.
        this.address = HexUtils.padLeft(HexUtils.byteToHex(address), 2);
    }

    /**
     * Calculate and reference {@link SendOfWriteBusinessField#crc}
     */
    private void setCRC() {
        // The CRC covers the slave address, function code, address and value, as bytes.
        this.crc = HexUtils.crc16(HexUtils.hexToBytes(getContent()));
        // Kept as two bytes and sent with their order reversed.
        this.crc = HexUtils.padLeft(this.crc, 2);
        this.crc = HexUtils.reverseBytes(this.crc);
    }

    /**
     * Calculate and reference {@link SendOfWriteBusinessField#functionCode}
     *
     * @param functionCode 1-byte hex
     */
    private void setFunctionCode(String functionCode) {
        this.functionCode = HexUtils.padLeft(functionCode, 1);
    }

    /**
     * Calculate and reference {@link SendOfWriteBusinessField#value}
     *
     * @param values hex value
     */
    private void setValue(String values) {
        // An empty or null value leaves this field unset; otherwise the hex goes in as given.
        if (ValidationUtils.isEmptyString(values)) {
            return;
        }
        this.value = values;
    }

    public String getFunctionCode() {
        return functionCode;
    }
}
