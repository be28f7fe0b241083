/*
 * Splits a reply array, one element per field unit, into header fields from indexes 0 through 10,
 * a data frame, and a checksum and end taken from the last two elements.
 */
package com.draradex.sdrlocalmode.model.command.reply;

import com.draradex.sdrlocalmode.model.command.base.BaseCommand;
import com.draradex.sdrlocalmode.model.command.base.BaseDataFrame;
import com.draradex.sdrlocalmode.model.command.base.BaseModbusFrame;

import app.util.StringUtils;

public final class ReplyCommand extends BaseCommand {
    private String[] data;
    private BaseModbusFrame modbusFrame;

    public ReplyCommand(String[] data, BaseModbusFrame modbusFrame) {
        this.data = data;

        setStart(data[0]);//1
        setDataLength(StringUtils.joinRange(data,1,2));//2
        setControlCode(StringUtils.joinRange(data,3,4));//2
        setSerial(StringUtils.joinRange(data,5,6));//2
        setLoggerSN(StringUtils.joinRange(data,7,10));//4
        this.modbusFrame = modbusFrame;
        // The override ignores its argument and builds a ReplyDataFrame from data and modbusFrame,
        // so this call must follow both assignments or it would receive null.
        setDataFrame(null);
        setChecksum(data[data.length - 2]); //1
        setEnd(data[data.length - 1]);//1
    }

    @Override
    protected void setDataFrame(BaseDataFrame dataFrame) {
        BaseDataFrame replyDataFrame = new ReplyDataFrame(data);
        replyDataFrame.setModbusFrame(modbusFrame);
        super.setDataFrame(replyDataFrame);
    }
}
