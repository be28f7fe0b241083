/*
 * Parses a hex reply to a Wi-Fi read into fields by fixed byte position. Indices 0 to 10 hold
 * header fields and 11 to 24 the data-field header. The Modbus part follows: slave, function,
 * value byte count, register values and CRC16. The last two positions give the checksum and end
 * byte. Values are cut into four-character register words and passed to the inherited setValues.
 */
package com.draradex.localmode.deye_5411_full.bean.command.wifi;

import android.text.TextUtils;

import com.draradex.localmode.dy_5407_full.bean.command.base.ReceiveReadInstructions;
import com.draradex.localmodelibrary2.util.CollectionUtils;

import app.format.HexUtils;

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

    public WifiReplyOfReadCommand( String hex) {

        // Null or empty input returns at once and leaves every field null. Non-empty input shorter
        // than 28 byte tokens throws an exception at the fixed indices.
        if (TextUtils.isEmpty(hex)){
            return;
        }
        String[] bytes = HexUtils.splitHexBytes(hex);

        setStart(bytes[0]);
        dataLength = CollectionUtils.joinRange(bytes, 1, 2);
        controlCode = CollectionUtils.joinRange(bytes, 3, 4);
        serial = CollectionUtils.joinRange(bytes, 5, 6);
        deviceSN = CollectionUtils.joinRange(bytes, 7, 10);

        parseDataField(bytes);
        parseScopeContent(bytes);

        checkSum = bytes[bytes.length - 2];
        end = bytes[bytes.length - 1];

    }

    private void parseDataField(String[] bytes) {
        informationFrameType = bytes[11];
        statusCode = bytes[12];
        deliveryTime = CollectionUtils.joinRange(bytes, 13, 16);
        powerOnTime = CollectionUtils.joinRange(bytes, 17, 20);
        offsetTime = CollectionUtils.joinRange(bytes, 21, 24);
    }

    private void parseScopeContent(String[] bytes) {

        setSlave(bytes[25]);
        setFunctionCode(bytes[26]);
        setValueLen(bytes[27]);

        // The value runs from index 28 to length-5, just before the two CRC bytes. The byte count
        // read at index 27 is stored but not used to bound it.
        String value = CollectionUtils.joinRange(bytes, 28, bytes.length - 5);
        setValue(value);
        crc16 = CollectionUtils.joinRange(bytes, bytes.length - 4, bytes.length - 3);
    }

    private void setValue(String valueHex) {
        // Each register is four hex characters, so "00010203ABCD" yields "0001", "0203" and
        // "ABCD"; trailing characters short of four are dropped.
        int valuelen = valueHex.length() / 4;
        String[] v = new String[valuelen];
        for (int i = 0; i < valuelen; i++) {
            v[i] = valueHex.substring(i * 4, i * 4 + 4);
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
