/*
 * Builds one hex-string request frame from a serial number and a fixed text command. The
 * constructor fills the serial, the payload, the length field and the checksum in that order, and
 * each later step reads fields set by earlier ones. toString then joins the start marker, the
 * fixed and computed fields, the checksum and the end marker.
 */
package com.draradex.sensor.model;

import com.draradex.sensor.util.HexadecimalUtil;
import com.draradex.sensor.util.ModbusUtil;
import com.draradex.sensor.util.TextUtil;

public class SendOfRead {

    private static final String START = "A5";
    private static final String FRAME_TYPE = "01";
    private static final String CONTROL_CODE = "1045";
    private static final String POWER_ON_TIME = "00000000";
    private static final String OFFSET_TIME = "00000000";
    private static final String SENSOR_TYPE = "0000";
    private static final String SERIAL_NUMBER = "0000";
    private static final String DELIVERY_TIME = "00000000";
    private static final String END = "15";

    private String dataLength;
    private String sn;
    private String modbus;
    private String checksum;

    /**
     * The order matters: setDataLength reads modbus, and setChecksum reads dataLength, sn and
     * modbus.
     */
    public SendOfRead(String sn) {
        setSn(sn);
        setModbus();
        setDataLength();
        setChecksum();
    }

    private void setSn(String sn) {
        // The text is parsed as an unsigned int and turned into hex, then passed through polishing
        // with width 4 and reordered by sortFromLowToHigh.
        this.sn =
                ModbusUtil.sortFromLowToHigh(ModbusUtil.polishing(HexadecimalUtil.decimalismToHexadecimalUnsigned(TextUtil.parseUnsignedInt(sn)), 4));
    }

    private void setModbus() {
        this.modbus = HexadecimalUtil.bytesToHexadecimal("AT+yzapp=214028,read".getBytes());
    }

    private void setDataLength() {
        // With two hex characters per byte, the 20-character command becomes 40 characters, so the
        // length is (34 - 4 + 40) / 2 = 35 before padding and reordering.
        String str = HexadecimalUtil.decimalismToHexadecimalUnsigned((34 - 4 + modbus.length()) / 2);
        this.dataLength = ModbusUtil.polishing(str, 2);
        this.dataLength = ModbusUtil.sortFromLowToHigh(this.dataLength);
    }

    private void setChecksum() {
        // The checksum covers the same sequence toString emits between START and the checksum, so
        // both concatenations must change together.
        String checksum = ModbusUtil.getChecksum(dataLength + CONTROL_CODE +
                SENSOR_TYPE + sn + FRAME_TYPE +
                POWER_ON_TIME + DELIVERY_TIME + OFFSET_TIME +
                SENSOR_TYPE + modbus);
        this.checksum = ModbusUtil.polishing(checksum, 1);
    }

    @Override
    public String toString() {
        return START + dataLength + CONTROL_CODE +
                SENSOR_TYPE + sn + FRAME_TYPE +
                POWER_ON_TIME + DELIVERY_TIME + OFFSET_TIME +
                SENSOR_TYPE + modbus + checksum + END;
    }
}
