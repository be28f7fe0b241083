/*
 * Parses a hex-text reply to a write request. It uses the same header (indexes 0–10) and
 * information block (11–24) as the read reply, followed by slave, function code, a two-entry start
 * address (27–28) and a two-entry register count (29–30) instead of values. Scope fields go to the
 * ReceiveWriteInstructions base through its setters, while header and tail fields stay local. A
 * null or empty buffer leaves everything null.
 */
package com.draradex.localmode.dy_5407_full.bean.command.wifi;

import android.text.TextUtils;

import com.draradex.localmode.dy_5407_full.bean.command.base.ReceiveWriteInstructions;
import com.draradex.localmodelibrary2.util.CollectionUtils;


public class WifiReplyOfWriteCommand extends ReceiveWriteInstructions {
    private String checkSum;
    private String controlCode;
    private String dataLength;
    private String deliveryTime;
    private String deviceSN;
    private String end;
    private String informationFrameType;
    private String offsetTime;
    private String powerOnTime;
    private String serial;
    private String statusCode;

    public WifiReplyOfWriteCommand(String mBuffer) {
        // Beyond emptiness the length is not checked. A frame with nothing after the register
        // count has 35 entries: 31–32 crc16, 33 checksum and 34 end.
        if (!TextUtils.isEmpty(mBuffer)) {
            String[] split = app.format.HexUtils.splitHexBytes(mBuffer);
            setStart(split[0]);
            dataLength = CollectionUtils.joinRange(split,1,2);
            controlCode = CollectionUtils.joinRange(split,3,4);
            serial = CollectionUtils.joinRange(split,5,6);
            deviceSN = CollectionUtils.joinRange(split,7,10);
            parseDataField(split);
            parseScopeContent(split);
            checkSum = split[split.length - 2];
            end = split[split.length - 1];
        }
    }

    /**
     * Information block layout: 11 is the frame type, 12 the status, then three 4-entry time
     * fields at 13–16, 17–20 and 21–24.
     */
    private void parseDataField(String[] split) {
        informationFrameType = split[11];
        statusCode = split[12];
        deliveryTime = CollectionUtils.joinRange(split,13,16);
        powerOnTime = CollectionUtils.joinRange(split,17,20);
        offsetTime = CollectionUtils.joinRange(split,21,24);
    }

    private void parseScopeContent(String[] split) {
        setSlave(split[25]);
        setFunctionCode(split[26]);
        setStartAddress(CollectionUtils.joinRange(split,27,28));
        setRegSize(CollectionUtils.joinRange(split,29,30));
        // crc16 is located from the end rather than right after index 30, so any entries between
        // the register count and length-4 are skipped.
        crc16 = CollectionUtils.joinRange(split,split.length-4, split.length-3);

    }

    public String getCheckSum() {
        return checkSum;
    }

    public String getControlCode() {
        return controlCode;
    }

    public String getDataLength() {
        return dataLength;
    }

    public String getDeliveryTime() {
        return deliveryTime;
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

    public String getOffsetTime() {
        return offsetTime;
    }

    public String getPowerOnTime() {
        return powerOnTime;
    }

    public String getSerial() {
        return serial;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
