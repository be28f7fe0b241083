package com.draradex.sdrlocalmode.model.command.send;

import com.draradex.sdrlocalmode.model.command.base.BaseCommand;
import com.draradex.sdrlocalmode.model.command.base.BaseDataFrame;
import com.draradex.sdrlocalmode.model.command.base.BaseModbusFrame;

import codec.ByteUtil;
import codec.ByteUtil;
import codec.ChecksumUtils;
import codec.NumberUtils;

/**
 * <p>
 * <strong>功能：发送的命令</strong>
 */
public final class SendCommand extends BaseCommand {

    /**
     * Modbus数据帧
     */
    private BaseModbusFrame modbusFrame;

    /**
     * @param loggerSn      数据采集器ID
     * @param sFunctionCode 功能码
     * @param nStartAddress 请求起始地址
     * @param nEndAddress   请求结束地址
     * @param value         请求值的数组
     */
    public SendCommand(String loggerSn, String sFunctionCode, int nStartAddress, int nEndAddress, int... value) {
        // Field order matters: the Modbus frame must exist before setDataFrame, the data frame
        // before setDataLength, and every other field before setChecksum, which reads them all.
        setStart("a5");
        setControlCode("1045");
        setSerial("0000");
        setLoggerSN(loggerSn);
        setModbusFrame(sFunctionCode, nStartAddress, nEndAddress, value);
        // The null arguments are ignored; each overridden setter derives its value from fields
        // already set.
        setDataFrame(null);
        setDataLength(null);
        setChecksum(null);
        setEnd("15");
    }

    /**
     * @param loggerSn      数据采集器ID
     * @param sFunctionCode 功能码
     * @param nStartAddress 请求起始地址
     * @param nEndAddress   请求结束地址
     * @param sValue        请求值
     */
    public SendCommand(String loggerSn, String sFunctionCode, int nStartAddress, int nEndAddress, String sValue) {
        // Same field order as the int-array constructor; sValue goes into the Modbus frame as
        // given, without encoding.
        setStart("a5");
        setControlCode("1045");
        setSerial("0000");
        setLoggerSN(loggerSn);
        setModbusFrame(sFunctionCode, nStartAddress, nEndAddress, sValue);
        setDataFrame(null);
        setDataLength(null);
        setChecksum(null);
        setEnd("15");
    }

    /**
     * 设置Modbus帧
     *
     * @param sFunctionCode 功能码
     * @param nStartAddress 请求起始地址
     * @param nEndAddress   请求结束地址
     * @param value         请求值的数组
     */
    private void setModbusFrame(String sFunctionCode, int nStartAddress, int nEndAddress, int... value) {
        modbusFrame = new SendModbusFrame(sFunctionCode, nStartAddress, nEndAddress, value);
    }

    /**
     * 设置Modbus帧
     *
     * @param sFunctionCode 功能码
     * @param nStartAddress 请求起始地址
     * @param nEndAddress   请求结束地址
     * @param sValue        请求值
     */
    private void setModbusFrame(String sFunctionCode, int nStartAddress, int nEndAddress, String sValue) {
        modbusFrame = new SendModbusFrame(sFunctionCode, nStartAddress, nEndAddress, sValue);
    }

    /**
     * 检验码
     *
     * @param checksum
     */
    @Override
    protected void setChecksum(String checksum) {
        // 数据段长度 + 控制码 + 序列号 + 数据采集器ID + 数据帧
        String sum = ChecksumUtils.sumChecksum(getDataLength()
                + getControlCode()
                + getSerial()
                + getLoggerSN()
                + getDataFrame());
        String hexValue = ChecksumUtils.leftPad(sum, 1);
        super.setChecksum(hexValue);
    }

    /**
     * 数据帧
     *
     * @param dataFrame
     */
    @Override
    protected void setDataFrame(BaseDataFrame dataFrame) {
        BaseDataFrame sendDataFrame = new SendDataFrame();
        sendDataFrame.setModbusFrame(modbusFrame);
        super.setDataFrame(sendDataFrame);
    }

    /**
     * 数据段长度
     *
     * @param dataLength
     */
    @Override
    protected void setDataLength(String dataLength) {
        // Length counts bytes, two hex characters each: a 30-character data frame gives 15.
        int nDataFramesumLength = getDataFrame().toString().length() / 2;
        String sum = ByteUtil.intToHex(nDataFramesumLength);
        String sLength = ChecksumUtils.leftPad(sum, 2);
        String rightPad = ChecksumUtils.reverseGroups(sLength, 2);
        super.setDataLength(rightPad);
    }

    /**
     * 数据采集器ID
     *
     * @param loggerSn 数据采集器ID
     */
    @Override
    protected void setLoggerSN(String loggerSn) {
        // The logger's serial number is decimal text, sent as its hex value.
        String sum = ByteUtil.longToHex(NumberUtils.toLong(loggerSn));
        String sLength = ChecksumUtils.leftPad(sum, 4);
        String rightPad = ChecksumUtils.reverseGroups(sLength, 2);
        super.setLoggerSN(rightPad);
    }

}
