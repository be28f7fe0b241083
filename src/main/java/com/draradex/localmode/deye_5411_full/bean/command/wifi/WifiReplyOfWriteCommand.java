/*
 * Parses a hex reply to a Wi-Fi write, using the same fixed byte positions as the read reply for
 * indices 0 to 24. It then reads slave, function, and the echoed start address and register count
 * as hex strings. The CRC16 comes from the two bytes before the checksum, and the checksum and end
 * byte from the last two.
 */
package com.draradex.localmode.deye_5411_full.bean.command.wifi;

import android.text.TextUtils;

import com.draradex.localmode.deye_5411_full.bean.command.base.ReceiveWriteInstructions;
import com.draradex.localmodelibrary2.util.CollectionUtils;

import app.format.HexUtils;

public class WifiReplyOfWriteCommand extends ReceiveWriteInstructions {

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

    public WifiReplyOfWriteCommand( String hex) {

        // Null or empty input leaves every field null, and the Dec getters then return 0; short
        // non-empty input throws at the fixed indices.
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
        // Start address and register count are two bytes each, at 27-28 and 29-30, kept as hex;
        // getStartAddressDec and getRegSizeDec convert them.
        setStartAddress(CollectionUtils.joinRange(bytes, 27, 28));
        setRegSize(CollectionUtils.joinRange(bytes, 29, 30));

        // Any bytes between index 31 and the CRC are not read.
        crc16 = CollectionUtils.joinRange(bytes, bytes.length - 4, bytes.length - 3);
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
