/*
 * Builds an outgoing read-request frame as hex text. The constructor hands the start address and
 * register count to SendInstructions as unsigned shorts, then fills derived fields in a fixed
 * order: device SN, crc16 over the scope content, data length over the data field, and checksum
 * over everything between start and checksum. That order matters because the data field embeds
 * crc16 and the checksum covers dataLen, so computing either earlier would use values not yet set.
 * toString joins start, header, data field, checksum and end, then uppercases the result.
 */
package com.draradex.localmode.dy_5407_full.bean.command.wifi;

import androidx.annotation.NonNull;

import com.draradex.localmode.dy_5407_full.bean.command.base.SendInstructions;
import com.draradex.localmodelibrary2.util.HexUtils;

import app.util5.StringUtils;

public class WifiSendOfReadCommand extends SendInstructions {
    private String checkSum = "";
    private static final String CtrlCode = "1045";
    private String dataLen = "";
    private static final String DELIVERY_TIME = "00000000";
    private static final String END = "15";
    private String deviceSN = "";
    private String functionCode = "03";
    private static final String FRAME_TYPE = "02";
    private static final String OFFSET_TIME = "00000000";
    private static final String POWER_ON_TIME = "00000000";
    private static final String SENSOR_TYPE = "0000";
    private static final String SERIAL = "0000";
    private static final String SLAVE = "01";
    private static final String START = "A5";

    public WifiSendOfReadCommand(@NonNull String sn,
                                 @NonNull String startAddress,
                                 @NonNull String regSize){
        // Defaults the function code to "03"; the four-argument form lets callers pass another
        // code.
        this(sn, "03", startAddress, regSize);
    }

    public WifiSendOfReadCommand(@NonNull String sn,
                                 @NonNull String functionCode,
                                 @NonNull String startAddress,
                                 @NonNull String regSize) {
        // startAddress and regSize arrive as hex text and are converted for the base, which
        // renders them again through getStartAddressHEX and getRegisterSizeHex.
        super(app.format.HexUtils.hexToUnsignedShort(startAddress), app.format.HexUtils.hexToUnsignedShort(regSize));
        setDeviceSN(sn);
        this.functionCode = functionCode;
        setCRC16();
        setDataLen();
        setCheckSum();
    }

    private void setCRC16(){
        // The CRC covers only the scope content bytes and is passed through reverseBytes before
        // being stored in the base's crc16.
        setCRC16(HexUtils.reverseBytes(HexUtils.crc16(HexUtils.hexToBytes(getScopeContent()))));
    }

    private void setCheckSum(){
        // Everything after START and before the checksum goes into the sum; START and END are left
        // out.
        String data = dataLen+CtrlCode+SERIAL+deviceSN+getDataField();
        checkSum = HexUtils.checksum(data);
    }

    private void setDataLen(){
        // Two hex characters make one byte. The fixed part is 30 characters (frame type 2, sensor
        // type 4, three times of 8). With a 12-character scope and a 4-character crc16, the total
        // is 46 characters, or 23 bytes.
        int dataFieldLen = getDataField().length() / 2;
        dataLen = HexUtils.reverseBytes(HexUtils.intToHex16(dataFieldLen));
    }

    private void setDeviceSN(String sn){
        // The SN text becomes a long, then 32-bit hex passed through reverseBytes. That is the
        // form placed in both the header and the checksum input.
        long sid = StringUtils.parseLongOrZero(sn);
        deviceSN = HexUtils.reverseBytes(HexUtils.longToHex32(sid));
    }

    public String getDataField(){
        return FRAME_TYPE + SENSOR_TYPE + DELIVERY_TIME + POWER_ON_TIME + OFFSET_TIME +
                getScopeContent()+ crc16;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    @Override
    public String getScopeContent() {
        // A read request has no value section. The scope is rebuilt on every call from the current
        // function code, address and count.
        return SLAVE + functionCode + getStartAddressHEX()+getRegisterSizeHex();
    }

    public String getSlave() {
        return SLAVE;
    }

    @Override
    public String toString() {
        String message = START + dataLen + CtrlCode + SERIAL + deviceSN +
                getDataField() + checkSum+END;
        // Uppercasing covers the whole frame, including the caller-supplied functionCode.
        return message.toUpperCase();
    }
}
