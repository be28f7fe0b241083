/*
 * Parses a received command by splitting its hex text into one-byte strings and reading each field
 * at a fixed byte offset. Every overridden setter ignores its argument and reads the shared data
 * array instead.
 */
package com.draradex.local.syw.c802.model.bean.command;

import com.draradex.local.syw.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.syw.base.util.HexUtils;

/**
 * 响应指令
 */
public class ResponseCommand extends BaseCommand {

    String[] data;

    public ResponseCommand(String command) {
        data = HexUtils.splitBytes(command);
        // When splitBytes yields null, no field is set. Input with fewer than 11 bytes makes the
        // serial indexing throw.
        if(data == null) {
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
        StringBuilder sb = new StringBuilder();
        for (int i = 7; i <= 10 ; i++) {
            sb.append(data[i]);
        }
        super.setDeviceSN(sb.toString());
    }

    @Override
    protected void setDataField(String dataField) {
        StringBuilder sb = new StringBuilder();
        // The data field is everything between the 11 header bytes and the 2 trailing bytes, so a
        // 20-byte command gives indexes 11 to 17, seven bytes.
        for (int i = 11; i <= data.length - 3; i++) {
            sb.append(data[i]);
        }
        super.setDataField(sb.toString());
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
