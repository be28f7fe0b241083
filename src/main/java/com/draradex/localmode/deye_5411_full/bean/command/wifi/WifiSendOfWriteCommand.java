/*
 * Builds the Wi-Fi frame for a register write in the same layout as the read frame. The Modbus
 * request carries slave, function (10 by default), start address, register count, value byte count
 * and value hex. CRC, data-field length and checksum are computed once in the constructor.
 */
package com.draradex.localmode.deye_5411_full.bean.command.wifi;

import androidx.annotation.NonNull;

import com.draradex.localmode.deye_5411_full.bean.command.base.SendInstructions;

import app.format.HexUtils;

import app.util5.StringUtils;

public class WifiSendOfWriteCommand extends SendInstructions {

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

    private String valueLen;
    private String value;

    public WifiSendOfWriteCommand(@NonNull String SN, @NonNull String StartAddress, @NonNull String EndAddress, @NonNull String hexValue) {
        this(SN, "10", StartAddress, EndAddress, hexValue);
    }

    public WifiSendOfWriteCommand(@NonNull String SN, @NonNull  String FunctionCode, @NonNull String StartAddress, @NonNull String EndAddress, @NonNull String hexValue) {
        super(HexUtils.hexToUnsignedShort(StartAddress), HexUtils.hexToUnsignedShort(EndAddress));
        setDeviceSN(SN);
        // The field default 03 is always replaced here; the four-argument constructor passes 10.
        this.functionCode = FunctionCode;
        // valueLen and value must be set before setCRC16, because getScopeContent concatenates
        // them and would otherwise insert null.
        setValueLen(hexValue);
        this.value = hexValue;
        setCRC16();
        setDataLen();
        setCheckSum();
    }

    private void setCRC16(){
        // The CRC covers only the Modbus scope content, not the surrounding data-field header.
        String crc16 = com.draradex.localmodelibrary2.util.HexUtils.crc16(com.draradex.localmodelibrary2.util.HexUtils.hexToBytes(getScopeContent()));
        crc16 = com.draradex.localmodelibrary2.util.HexUtils.reverseBytes(crc16);
        setCRC16(crc16);
    }

    private void setCheckSum(){
        StringBuilder builder = new StringBuilder();
        builder.append(dataLen);
        builder.append(CtrlCode);
        builder.append(SERIAL);
        builder.append(deviceSN);
        builder.append(getDataField());
        // The checksum input is dataLen, control code, serial, reversed serial number and data
        // field; START, the checksum itself and END are left out.
        checkSum = com.draradex.localmodelibrary2.util.HexUtils.checksum(builder.toString());
    }

    public String getDataField(){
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
    public String getScopeContent(){
        return SLAVE + functionCode + getStartAddressHEX() + getRegisterSizeHex() + valueLen + value;
    }

    private void setDataLen() {
        String dataField = getDataField();
        // Writing "00010002" with four-digit address and count fields gives a scope of 1+1+2+2+1+4
        // = 11 bytes. The data field is then 1+2+12+11+2 = 28 bytes, written as 001C and stored
        // reversed as 1C00.
        String lengthHex = com.draradex.localmodelibrary2.util.HexUtils.intToHex16(dataField.length() / 2);
        dataLen = com.draradex.localmodelibrary2.util.HexUtils.reverseBytes(lengthHex);
    }

    private void setDeviceSN(String deviceSN){
        String sn = com.draradex.localmodelibrary2.util.HexUtils.longToHex32(StringUtils.parseLongOrZero(deviceSN));
        sn = com.draradex.localmodelibrary2.util.HexUtils.reverseBytes(sn);
        this.deviceSN = sn;
    }

    private void setValueLen(@NonNull String hexValue) {
        // Odd-length hex leaves valueLen empty, so the request has no count byte; otherwise the
        // count is half the character length.
        if (hexValue.length() % 2 > 0) {
            valueLen = "";
        } else {
            valueLen = HexUtils.intToHex8(hexValue.length() / 2);
        }
    }

    public String getSlave() {
        return SLAVE;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    @Override
    public String toString() {
        // Uppercasing also applies to the value hex, so lowercase input appears uppercase in the
        // frame.
        String frame = START + dataLen + CtrlCode + SERIAL + deviceSN + getDataField() + checkSum + END;
        return frame.toUpperCase();
    }

}
