package com.draradex.localmode.deye_5411_full.bean.command.wifi;

import android.text.TextUtils;

import com.draradex.localmode.dy_5407_full.bean.command.base.ReceiveReadInstructions;
import com.draradex.localmodelibrary2.util.CollectionUtils;

import app.format.HexUtils;

/**
 * Parses a read reply by fixed byte positions: 25 is the slave, 26 the function, 27 the value
 * length, then the values, 2 CRC bytes, the checksum and the end byte.
 */
public class WifiReplyOfReadCommand extends ReceiveReadInstructions {

    private String dataLength; //01-02
    private String controlCode; //03-04
    private String serial; //05-06
    private String deviceSN; //07-10

    private String informationFrameType; //11
    private String statusCode; //12
    private String deliveryTime; //13-16
    private String powerOnTime; //17-20
    private String offsetTime; //21-24

    private String checkSum;
    private String end;

    public WifiReplyOfReadCommand( String HexS) {

        // Null or empty input leaves every field null.
        if (TextUtils.isEmpty(HexS)){
            return;
        }
        // Fewer than 28 bytes throws ArrayIndexOutOfBoundsException at the fixed indices.
        String[] indexB = HexUtils.splitHexBytes(HexS);

        setStart(indexB[0]);
        dataLength = CollectionUtils.joinRange(indexB, 1, 2);
        controlCode = CollectionUtils.joinRange(indexB, 3, 4);
        serial = CollectionUtils.joinRange(indexB, 5, 6);
        deviceSN = CollectionUtils.joinRange(indexB, 7, 10);

        parseDataField(indexB);
        parseScopeContent(indexB);

        checkSum = indexB[indexB.length - 2];
        end = indexB[indexB.length - 1];

    }

    private void parseDataField(String[] DataField) {
        informationFrameType = DataField[11];
        statusCode = DataField[12];
        deliveryTime = CollectionUtils.joinRange(DataField, 13, 16);
        powerOnTime = CollectionUtils.joinRange(DataField, 17, 20);
        offsetTime = CollectionUtils.joinRange(DataField, 21, 24);
    }

    private void parseScopeContent(String[] sData) {

        setSlave(sData[25]);
        setFunctionCode(sData[26]);
        setValueLen(sData[27]);

        // The value span is taken from the trailing positions, not from the value length byte.
        String value = CollectionUtils.joinRange(sData, 28, sData.length - 5);
        setValue(value);
        // crc16 and checkSum are stored as received and are not checked here.
        crc16 = CollectionUtils.joinRange(sData, sData.length - 4, sData.length - 3);
    }

    private void setValue(String sData) {
        // Splits the values into 4-hex-char registers: "00640032" gives "0064" and "0032", and any
        // leftover shorter than 4 chars is dropped.
        int valuelen = sData.length() / 4;
        String[] v = new String[valuelen];
        for (int i = 0; i < valuelen; i++) {
            v[i] = sData.substring(i * 4, i * 4 + 4);
        }
        setValues(v);
    }

    public String getDataLength() {
        return dataLength;
    }

    public String getControlCode() {
        return controlCode;
    }

    public String getSerial() {
        return serial;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public String getEnd() {
        return end;
    }

    public String getInformationFrameType() {
        return informationFrameType;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getPowerOnTime() {
        return powerOnTime;
    }

    public String getOffsetTime() {
        return offsetTime;
    }

    public String getCheckSum() {
        return checkSum;
    }

}
