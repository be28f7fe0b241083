/*
 * Builds an outgoing write-request frame as hex text. It uses the same header, information block
 * and tail as the read request, plus a value-length byte and the caller's value appended to the
 * scope content. The constructor stores the SN, function code, value length and value before
 * computing crc16, data length and checksum in that order, because each later step reads text that
 * the earlier ones produce through getScopeContent and getDataField. toString joins the parts and
 * uppercases them.
 */
package com.draradex.localmode.dy_5407_full.bean.command.wifi;

import androidx.annotation.NonNull;

import com.draradex.localmode.dy_5407_full.bean.command.base.SendInstructions;
import com.draradex.localmodelibrary2.util.HexUtils;

import app.util5.StringUtils;

public class WifiSendOfWriteCommand extends SendInstructions {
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
    private String value;
    private String valueLen;

    public WifiSendOfWriteCommand(@NonNull String sn,@NonNull String startAddress,
                                  @NonNull String regSize, @NonNull String value){
        // Defaults the function code to "10".
        this(sn, "10", startAddress, regSize, value);
    }

    public WifiSendOfWriteCommand(@NonNull String sn,
                                  @NonNull String functionCode,
                                  @NonNull String startAddress,
                                  @NonNull String regSize,
                                  @NonNull String value){
        super(app.format.HexUtils.hexToUnsignedShort(startAddress), app.format.HexUtils.hexToUnsignedShort(regSize));
        setDeviceSN(sn);
        this.functionCode = functionCode;
        // valueLen and value must be set before setCRC16, because getScopeContent concatenates
        // them and a still-null field would be appended as the text "null".
        setValueLen(value);
        this.value = value;
        setCRC16();
        setDataLen();
        setCheckSum();
    }

    private void setCRC16(){
        setCRC16(HexUtils.reverseBytes(HexUtils.crc16(HexUtils.hexToBytes(getScopeContent()))));
    }

    private void setCheckSum(){
        String data = dataLen+CtrlCode+SERIAL+deviceSN+getDataField();
        checkSum = HexUtils.checksum(data);
    }

    private void setDataLen(){
        // The value is counted here as well. For value "000A0014" the data field is 1 length byte
        // plus 4 value bytes longer than the matching read frame.
        int length = getDataField().length() / 2;
        dataLen = HexUtils.reverseBytes(HexUtils.intToHex16(length));
    }

    private void setDeviceSN(String sn){
        long sid = StringUtils.parseLongOrZero(sn);
        deviceSN = HexUtils.reverseBytes(HexUtils.longToHex32(sid));
    }

    private void setValueLen(@NonNull String value){
        // An odd number of hex characters is not a whole byte count, so valueLen becomes empty and
        // the scope carries no length byte. Otherwise "000A0014" has 8 characters, which passes 4
        // to intToHex8.
        if(value.length()%2>0){
            valueLen = "";
        }else{
            valueLen = app.format.HexUtils.intToHex8(value.length()/2);
        }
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
        // Wire order: slave, function code, start address, register count, value length, value.
        return SLAVE + functionCode + getStartAddressHEX()+getRegisterSizeHex() + valueLen +this.value;
    }

    public String getSlave() {
        return SLAVE;
    }

    @Override
    public String toString() {
        // Same layout as the read request. Only the scope content, and with it data length, CRC
        // and checksum, differ.
        String result = START + dataLen + CtrlCode + SERIAL + deviceSN +
                getDataField() + checkSum+END;
        return result.toUpperCase();
    }
}
