/*
 * Builds a hex frame for a Wi-Fi register read. It starts with byte A5, a two-byte little-endian
 * data-field length, the control code, the serial and the byte-reversed 32-bit device serial. The
 * data field follows: fixed frame-type, sensor and zeroed time fields, then the Modbus request and
 * its CRC16. A checksum and end byte 15 close the frame. Each computed part is fixed in the
 * constructor.
 */
package com.draradex.localmode.deye_5411_full.bean.command.wifi;

import androidx.annotation.NonNull;

import com.draradex.localmode.deye_5411_full.bean.command.base.SendInstructions;

import app.format.HexUtils;

import app.util5.StringUtils;

public class WifiSendOfReadCommand extends SendInstructions {

    private static final String START = "A5";
    private static final String CtrlCode = "1045";
    private static final String SERIAL = "0000";
    private static final String SENSOR_TYPE = "0000";
    private static final String DELIVERY_TIME = "00000000";
    private static final String POWER_ON_TIME = "00000000";
    private static final String OFFSET_TIME = "00000000";
    private static final String FRAME_TYPE = "02";
    private static final String SLAVE = "01";
    private static final String END = "15";

    private String deviceSN = "";
    private String dataLen = "";
    private String checkSum = "";
    private String functionCode = "03";

    public WifiSendOfReadCommand(@NonNull String SN, @NonNull String StartAddress, @NonNull String EndAddress) {
        this(SN, "03", StartAddress, EndAddress);
    }

    public WifiSendOfReadCommand(@NonNull String SN, @NonNull  String FunctionCode, @NonNull String StartAddress, @NonNull String EndAddress) {
        super(HexUtils.hexToUnsignedShort(StartAddress), HexUtils.hexToUnsignedShort(EndAddress));
        setDeviceSN(SN);
        this.functionCode = FunctionCode;
        // Order matters. The CRC covers the scope content, the length counts the data field that
        // includes the CRC, and the checksum covers the length, so each must exist before the
        // next.
        setCRC16();
        setDataLen();
        setCheckSum();

    }

    private void setCRC16() {
        // Unlike the BLE commands, the CRC comes from the localmodelibrary2 HexUtils over the
        // scope converted to bytes, then byte-reversed.
        String crc16 = com.draradex.localmodelibrary2.util.HexUtils.crc16(com.draradex.localmodelibrary2.util.HexUtils.hexToBytes(getScopeContent()));
        crc16 = com.draradex.localmodelibrary2.util.HexUtils.reverseBytes(crc16);
        setCRC16(crc16);
    }

    private void setCheckSum() {
        StringBuilder builder = new StringBuilder();
        builder.append(dataLen);
        builder.append(CtrlCode);
        builder.append(SERIAL);
        builder.append(deviceSN);
        builder.append(getDataField());
        // The checksum spans everything from dataLen through the data field and leaves out START
        // and END.
        checkSum = com.draradex.localmodelibrary2.util.HexUtils.checksum(builder.toString());
    }

    public String getDataField() {
        StringBuilder builder = new StringBuilder();
        builder.append(FRAME_TYPE);
        builder.append(SENSOR_TYPE);
        builder.append(DELIVERY_TIME);
        builder.append(POWER_ON_TIME);
        builder.append(OFFSET_TIME);
        builder.append(getScopeContent());
        builder.append(crc16);
        return builder.toString();
    }

    @Override
    public String getScopeContent() {
        return SLAVE + functionCode + getStartAddressHEX() + getRegisterSizeHex();
    }

    private void setDataLen() {
        String dataField = getDataField();
        // With four-digit address and count fields, the data field is 1+2+12+6+2 = 23 bytes,
        // written as 0017 and stored reversed as 1700.
        String lengthHex = com.draradex.localmodelibrary2.util.HexUtils.intToHex16(dataField.length() / 2);
        dataLen = com.draradex.localmodelibrary2.util.HexUtils.reverseBytes(lengthHex);
    }

    private void setDeviceSN(String deviceSN) {
        // A serial that does not parse as a number becomes 0 through parseLongOrZero.
        String sn = com.draradex.localmodelibrary2.util.HexUtils.longToHex32(StringUtils.parseLongOrZero(deviceSN));
        sn = com.draradex.localmodelibrary2.util.HexUtils.reverseBytes(sn);
        this.deviceSN = sn;
    }

    public String getSlave() {
        return SLAVE;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    @Override
    public String toString() {
        String frame = START + dataLen + CtrlCode + SERIAL + deviceSN + getDataField() + checkSum + END;
        return frame.toUpperCase();
    }

}
