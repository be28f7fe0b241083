package com.draradex.localmode.deye_5411_full.bean.command.wifi;

import android.text.TextUtils;

import com.draradex.localmode.deye_5411_full.bean.command.base.ReceiveWriteInstructions;
import com.draradex.localmodelibrary2.util.CollectionUtils;

import app.format.HexUtils;

/**
 * Parses a write reply: bytes 27-28 are the start address and bytes 29-30 the register count, both
 * as joined hex.
 */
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

    public WifiReplyOfWriteCommand( String HexS) {

        // Null or empty input leaves every field null, and the Dec getters then return 0.
        if (TextUtils.isEmpty(HexS)){
            return;
        }

        // Fewer than 27 bytes throws ArrayIndexOutOfBoundsException at the fixed indices.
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
        setStartAddress(CollectionUtils.joinRange(sData, 27, 28));
        setRegSize(CollectionUtils.joinRange(sData, 29, 30));

        // Bytes between 31 and the CRC are ignored; the CRC, checksum and end byte are read from
        // the tail and are not checked.
        crc16 = CollectionUtils.joinRange(sData, sData.length - 4, sData.length - 3);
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
