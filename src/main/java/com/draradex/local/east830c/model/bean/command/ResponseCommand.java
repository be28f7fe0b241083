/*
 * Splits a received hex string into bytes and stores each frame field by its fixed position. Every
 * overridden setter ignores its argument and reads the byte array, so the null arguments in the
 * constructor are placeholders. A null split leaves all fields unset.
 */
package com.draradex.local.east830c.model.bean.command;

import com.draradex.local.east830c.base.model.bean.command.igen.BaseCommand;

import app.format.HexUtils;

public class ResponseCommand extends BaseCommand {

    String[] data;

    public ResponseCommand(String response) {
        data = HexUtils.splitHexBytes(response);
        if (data == null) {
            return;
        }
        // Byte 0 is the start and 1-2 the length; 3-4 are control, 5-6 the serial, 7-10 the device
        // serial. The data field runs to the third-to-last byte, then come the checksum and the
        // end. This layout assumes at least 13 bytes.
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
    protected void setStart(String start) {
        super.setStart(data[0]);
    }

    @Override
    protected void setDataLen(String dataLen) {
        super.setDataLen(data[1] + data[2]);
    }

    @Override
    protected void setControl(String control) {
        super.setControl(data[3] + data[4]);
    }

    @Override
    protected void setSerial(String serial) {
        super.setSerial(data[5] + data[6]);
    }

    @Override
    protected void setDeviceSN(String deviceSN) {
        StringBuilder builder = new StringBuilder();
        for (int i = 7; i <= 10; i++) {
            builder.append(data[i]);
        }
        super.setDeviceSN(builder.toString());
    }

    @Override
    protected void setDataField(String dataField) {
        StringBuilder builder = new StringBuilder();
        for (int i = 11; i <= data.length - 3; i++) {
            builder.append(data[i]);
        }
        super.setDataField(builder.toString());
    }

    @Override
    protected void setChecksum(String checksum) {
        super.setChecksum(data[data.length - 2]);
    }

    @Override
    protected void setEnd(String end) {
        super.setEnd(data[data.length - 1]);
    }
}
