/*
 * Parses a received hex frame into the base command fields by byte position. splitBytes splits the
 * text into byte strings, and each overridden setter ignores its argument and reads from that
 * array. Start is byte 0, length bytes 1–2, control bytes 3–4, serial bytes 5–6, device serial
 * bytes 7–10, data field byte 11 through the third-last byte, checksum the second-last byte and
 * end the last byte. Input that splits into fewer than 14 bytes, or into null, leaves every field
 * unset.
 */
package com.draradex.local.afore.three.model.bean.command;

import com.draradex.local.afore.three.base.model.bean.command.igen.BaseCommand;

import util.ProtocolUtils;

/**
 * 应答指令bean类
 *
 */
public class ResponseCommand extends BaseCommand {
    String[] data;

    public ResponseCommand(String commandData) {
        this.data = ProtocolUtils.splitBytes(commandData);

        // With 14 bytes, the data field runs from byte 11 to byte 11, a single byte. Any shorter
        // frame would leave no room for it before the checksum and end bytes.
        if (data != null && data.length >= 14) {
            setStart(null);
            setDataLen(null);
            setControl(null);
            setSerial(null);
            setDeviceSN(null);
            setDataField(null);
            setChecksum(null);
            setEnd(null);
        }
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

        StringBuilder dataFieldStrB = new StringBuilder();

        // For a 16-byte frame this loop appends bytes 11 through 13, three bytes in all.
        for (int i = 11; i <= data.length - 3; i++) {
            dataFieldStrB.append(data[i]);
        }

        super.setDataField(dataFieldStrB.toString());
    }

    @Override
    protected void setDataLen(String dataLen) {

        super.setDataLen(data[1] + data[2]);
    }

    @Override
    protected void setDeviceSN(String deviceSN) {

        StringBuilder deviceSNStrB = new StringBuilder();
        for (int i = 7; i <= 10; i++) {
            deviceSNStrB.append(data[i]);
        }
        super.setDeviceSN(deviceSNStrB.toString());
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
