/*
 * Splits a received frame's hex string into bytes and fills each header field from a fixed
 * position. Start is byte 0, length is bytes 1–2, control is 3–4, serial is 5–6, device serial is
 * 7–10, and the payload runs from byte 11 up to the checksum. The checksum and end are the last
 * two bytes. The overridden setters ignore their argument and read the shared data array, so it
 * must be filled before any setter runs.
 */
package com.draradex.local.east_8306.model.bean.command;

import com.draradex.local.east_8306.base.model.bean.command.igen.BaseCommand;

import app.format.HexUtils;

public class ResponseCommand extends BaseCommand {
    String[] data;

    public ResponseCommand(String dataField) {
        data = HexUtils.splitHexBytes(dataField);
        // If splitting fails, every field stays unset, and subclasses then find an empty data
        // field.
        if (data == null) {
            return;
        }

        setStart(null);
        setDataLen(null);
        setControl(null);
        setSerial(null);
        setDeviceSN(null);
        setDataField(null);
        setChecksum(null);
        setEnd(null);
    }

    @Override
    protected void setChecksum(String checksum) {
        super.setChecksum(data[data.length - 2]);
    }

    @Override
    protected void setControl(String control) {
        super.setControl(data[3] + data[4]);
    }

    @Override
    protected void setDataField(String dataField) {
        StringBuilder s = new StringBuilder();
        for (int i = 11; i <= data.length - 3; i++) {
            s.append(data[i]);
        }
        super.setDataField(s.toString());
    }

    @Override
    protected void setDataLen(String dataLen) {
        super.setDataLen(data[1] + data[2]);
    }

    @Override
    protected void setDeviceSN(String deviceSN) {
        StringBuilder s = new StringBuilder();
        for (int i = 7; i <= 10; i++) {
            s.append(data[i]);
        }
        super.setDeviceSN(s.toString());
    }

    @Override
    protected void setEnd(String end) {
        super.setEnd(data[data.length - 1]);
    }

    @Override
    protected void setSerial(String serial) {
        super.setSerial(data[5] + data[6]);
    }

    @Override
    protected void setStart(String start) {
        super.setStart(data[0]);
    }

}
