/*
 * Parses a hex-text reply frame into fields. The constructor splits the buffer into an array and
 * reads fixed positions for the header. parseDataField then reads the information block at indexes
 * 11 to 24, and parseScopeContent reads the inner register reply from index 25 onward, storing
 * slave, function code, value length and values through setters of the ReceiveReadInstructions
 * base. The last four entries hold crc16, checksum and end, so those are read from the tail. A
 * null or empty buffer leaves every field null.
 */
package com.draradex.localmode.dy_5407_full.bean.command.wifi;

import android.text.TextUtils;

import com.draradex.localmode.dy_5407_full.bean.command.base.ReceiveReadInstructions;
import com.draradex.localmodelibrary2.util.CollectionUtils;


public class WifiReplyOfReadCommand extends ReceiveReadInstructions {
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

    public WifiReplyOfReadCommand(String mBuffer) {
        // Null or empty input skips parsing, so every getter returns null. A non-empty buffer with
        // fewer than 28 entries makes the direct index reads throw ArrayIndexOutOfBoundsException.
        if (!TextUtils.isEmpty(mBuffer)) {
            String[] split = app.format.HexUtils.splitHexBytes(mBuffer);
            setStart(split[0]);
            // The index pairs given to joinRange tile the header without gaps: 0 is start, 1–2
            // length, 3–4 control code, 5–6 serial and 7–10 device SN.
            dataLength = CollectionUtils.joinRange(split,1,2);
            controlCode = CollectionUtils.joinRange(split,3,4);
            serial = CollectionUtils.joinRange(split,5,6);
            deviceSN = CollectionUtils.joinRange(split,7,10);
            // Both parsers read by absolute index and assume the header fills indexes 0 to 10.
            parseDataField(split);
            parseScopeContent(split);
            // Checksum and end are taken from the tail, however many value entries come before
            // them.
            checkSum = split[split.length - 2];
            end = split[split.length - 1];
        }
    }

    private void parseDataField(String[] split) {
        // Index 11 is the first entry after the device SN; the later reads continue from it with
        // literal indexes.
        int start = 11;
        informationFrameType = split[start];
        statusCode = split[12];
        deliveryTime = CollectionUtils.joinRange(split,13,16);
        powerOnTime = CollectionUtils.joinRange(split,17,20);
        offsetTime = CollectionUtils.joinRange(split,21,24);
    }

    private void parseScopeContent(String[] split) {
        setSlave(split[25]);
        setFunctionCode(split[26]);
        setValueLen(split[27]);
        // Values run from index 28 through length-5, which leaves length-4 and length-3 for crc16
        // and the last two entries for checksum and end. The value length read at 27 is stored but
        // does not bound this range.
        setValue(CollectionUtils.joinRange(split,28, split.length-5));
        crc16 = CollectionUtils.joinRange(split,split.length-4, split.length-3);
    }

    /**
     * Cuts the joined value text into 4-character registers, so "000A0014" becomes
     * {"000A","0014"}. Integer division drops any trailing 1 to 3 characters, and an empty string
     * yields an empty array.
     */
    private void setValue(String valuesOriginData){
        String[] values = new String[valuesOriginData.length()/4];
        for(int i = 0;i<values.length;i++){
            values[i] = valuesOriginData.substring(i*4,i*4+4);
        }
        setValues(values);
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
