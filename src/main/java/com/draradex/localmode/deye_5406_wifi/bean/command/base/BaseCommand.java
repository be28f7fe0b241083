/*
 * Models one device command frame as hex-string fields and renders it by concatenation. toString
 * joins start, data length, control code, serial, device SN, data field, checksum and end in that
 * order and upper-cases the result, and getBytes converts that text to bytes. The static split and
 * getContent helpers cut a hex string into fixed-width pieces and rejoin a range of them, which
 * lets reply parsers reach bytes by index.
 */
package com.draradex.localmode.deye_5406_wifi.bean.command.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import util3.HexUtils;

/**
 *
 * 设备通讯指令
 */
public class BaseCommand {

    //起始符
    private String start;
    //数据长度
    private String dataLength;
    //控制码
    private String controlCode;
    //序列号
    private String serial;
    //设备SN
    private String deviceSN = "00000000";
    //数据段
    private BaseDataField dataField;
    //检验码
    private String checksum;
    //结束符
    private String end;


    /**
     * Joins the elements from start through end, both inclusive. It returns null for a null or
     * empty array or when start exceeds end, and an index outside the array throws.
     */
    public static String getContent(String[] array, int start, int end){
        if (array == null || array.length <= 0 || start > end) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        for (int i = start; i <= end; i++) {
            result.append(array[i]);
        }
        return result.toString();
    }

    public static String[] split(String content, int length){
        if (TextUtils.isEmpty(content) || length == 0) {
            return null;
        }
        // Content whose length is not a multiple of length is rejected, so splitting odd-length
        // hex into two-character bytes yields null.
        if (content.length() % length > 0) {
            return null;
        }
        int count = content.length()/length;
        StringBuilder newString = new StringBuilder(content);
        // Each comma goes after chunk i+1, shifted right by the i commas already inserted. For
        // "A5B6C7" with length 2 the commas land at 2 and then 5, giving A5, B6, C7.
        for (int i = 0; i < count - 1; i++) {
            newString.insert((i + 1) * length + i, ",");
        }
        return newString.toString().split(",");
    }


    public final byte[] getBytes(){
        return util3.HexUtils.hexToBytes(toString());
    }

    //region 设置和获取数据

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getDataLength() {
        return dataLength;
    }

    public void setDataLength(String dataLength) {
        this.dataLength = dataLength;
    }

    public String getControlCode() {
        return controlCode;
    }

    public void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public BaseDataField getDataField() {
        return dataField;
    }

    public void setDataField(BaseDataField dataField) {
        this.dataField = dataField;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    //endregion


    @NonNull
    @Override
    public String toString() {
        return (start + dataLength + controlCode + serial + deviceSN + dataField + checksum + end).toUpperCase();
    }


}
