/*
 * Parses a received hex frame into the base command fields by fixed byte positions. The
 * constructor splits the hex into an array of byte strings and then calls each overridden setter.
 * Each override ignores its argument and reads from that array. Byte 0 is the start, 1–2 the
 * length, 3–4 control, 5–6 serial, 7–10 device serial, 11 to third-last the data field,
 * second-last the checksum and last the end.
 */
package com.draradex.local.afore.single.model.bean.command;

import com.draradex.local.afore.single.base.model.bean.command.igen.BaseCommand;

import d2.ValueConverter;

/**
 * 响应指令
 *
 */

public class ResponseCommand extends BaseCommand {

    /**
     * This must hold at least 11 bytes; otherwise the device serial setter throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] data;

    public ResponseCommand(String hex) {
        data = ValueConverter.splitBytes(hex);
        // If the split yields null, the constructor returns and no field is set.
        if (data == null) {
            return;
        }
        // 数据段.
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

    /**
     * 设置指令内容.
     *
     * @param dataField 例如 0201xxxxxx xx xx xx xx xxxxxx304...，不包含单品编号
     **/
    @Override
    protected void setDataField(String dataField) {
        StringBuilder temp = new StringBuilder();
        // A 15-byte frame gives indices 11 to 12, which is two bytes. A frame of 13 bytes gives an
        // empty data field.
        for (int i = 11; i <= data.length - 3; i++) {
            temp.append(data[i]);
        }
        super.setDataField(temp.toString());
    }

    @Override
    protected void setDataLen(String dataLen) {
        super.setDataLen(data[1] + data[2]);
    }

    /**
     * 设置设备编号.
     *
     * @param deviceSN 未使用, 从数据第 7~10 字节读取.
     **/
    @Override
    protected void setDeviceSN(String deviceSN) {
        StringBuilder temp = new StringBuilder();
        for (int i = 7; i <= 10; i++) {
            temp.append(data[i]);
        }
        super.setDeviceSN(temp.toString());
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
