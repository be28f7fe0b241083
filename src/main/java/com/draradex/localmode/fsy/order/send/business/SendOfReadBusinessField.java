package com.draradex.localmode.fsy.order.send.business;

import util.HexUtils;

import com.draradex.localmode.fsy.order.base.BusinessField;

public final class SendOfReadBusinessField extends BusinessField {

    private static final String SLAVE_ADDRESS = "01";

    private String functionCode;
    private String startAddress;
    private String addressSize;
    private String crc;

    /**
     * @param functionCode 1-byte hex
     * @param startAddress first address
     * @param endAddress   last address
     */
    public SendOfReadBusinessField(String functionCode, int startAddress, int endAddress) {
        // The CRC is taken over the content, so every content field must be set before setCRC.
        setFunctionCode(functionCode);
        setStartAddress(startAddress);
        setAddressSize(startAddress, endAddress);
        setCRC();
        setField(getContent() + crc);
    }

    private String getContent() {
        return SLAVE_ADDRESS + functionCode + startAddress + addressSize;
    }

    /**
     * Calculate and reference {@link SendOfReadBusinessField#addressSize}
     *
     * @param startAddress first address
     * @param endAddress   last address
     */
    private void setAddressSize(int startAddress, int endAddress) {
        // Inclusive count, so start 0x40 and end 0x40 read one address.
        this.addressSize = HexUtils.padLeft(HexUtils.byteToHex(endAddress - startAddress + 1), 2);
    }

    /**
     * Calculate and reference {@link SendOfReadBusinessField#crc}
     */
    private void setCRC() {
        // The CRC covers the slave address, function code, start address and count, as bytes.
        this.crc = HexUtils.crc16(HexUtils.hexToBytes(getContent()));
        // Kept as two bytes and sent with their order reversed.
        this.crc = HexUtils.padLeft(this.crc, 2);
        this.crc = HexUtils.reverseBytes(this.crc);
    }

    /**
     * Calculate and reference {@link SendOfReadBusinessField#functionCode}
     *
     * @param functionCode 1-byte hex
     */
    private void setFunctionCode(String functionCode) {
        // Kept as one byte.
        this.functionCode = HexUtils.padLeft(functionCode, 1);
    }

    /**
     * Calculate and reference {@link SendOfReadBusinessField#startAddress}
     *
     * @param startAddress first address
     */
    private void setStartAddress(int startAddress) {
        // Start address as two bytes.
        this.startAddress = HexUtils.padLeft(HexUtils.byteToHex(startAddress), 2);
    }

    public String getAddressSize() {
        return addressSize;
    }

    public String getStartAddress() {
        return startAddress;
    }
}
