package com.draradex.localmode.fsy.order.send;

import util.number.NumberUtils;

import util.HexUtils;

import com.draradex.localmode.fsy.order.base.BusinessField;
import com.draradex.localmode.fsy.order.base.DataField;
import com.draradex.localmode.fsy.order.base.Order;

public final class SendOrder extends Order {

    /**
     * @param deviceSN     decimal serial number
     * @param businessData with crc
     */
    public SendOrder(String deviceSN, BusinessField businessData) {
        // Order matters: the data length is worked out from the data field, and the checksum from
        // the length and header, so both come last.
        setStart("A5");
        setControlCode("1045");
        setSerial("0000");
        setDeviceSN(deviceSN);
        DataField dataField = new SendDataField();
        dataField.setBusinessField(businessData);
        setDataField(dataField);

        setDataLength(null);
        setChecksum(null);

        setEnd("15");
    }

    /**
     * Calculate and set the checksum
     *
     * @param checksum ignored
     */
    @Override
    public void setChecksum(String checksum) {
        // Covers everything between the start byte and the checksum, kept as one byte.
        super.setChecksum(HexUtils.padLeft(HexUtils.checksum(getDataLength() + getControlCode() + getSerial() + getDeviceSN() + getDataField()), 1));
    }

    /**
     * Calculate and set the data length
     *
     * @param dataLength ignored
     */
    @Override
    public void setDataLength(String dataLength) {
        // Byte count of the data field, since two hex characters make one byte; 16 characters give
        // 8, as two bytes with their order reversed.
        super.setDataLength(HexUtils.reverseBytes(HexUtils.padLeft(HexUtils.byteToHex(getDataField().toString().length() / 2), 2)));
    }

    /**
     * Calculate and set the device serial number
     *
     * @param deviceSN decimal serial number
     */
    @Override
    public void setDeviceSN(String deviceSN) {
        // The decimal serial number becomes four bytes with their order reversed.
        super.setDeviceSN(HexUtils.reverseBytes(HexUtils.padLeft(HexUtils.longToHex(NumberUtils.parseUnsignedLong(deviceSN)), 4)));
    }
}
