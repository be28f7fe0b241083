/*
 * Parses a read reply given as hex text. The constructor splits it into two-character bytes and
 * reads slave address, function code and value length at byte positions 25 to 27. It takes the
 * values and CRC by offsets from the end, then stores the segment from slave address through CRC
 * as the field text.
 */
package com.draradex.localmode.deye_5406_wifi.bean.command.reply.business;

import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseCommand;

/**
 * 回复读指令的业务域
 *
 */
public final class ReplyOfReadBusinessField extends BaseBusinessField {


    //控制器地址
    private String slaveAddress;
    //功能码
    private String functionCode;
    //所有值的字节长度
    private String valueLength;
    //校验码
    private String crc;
    //所有值的集合
    private String[] values;

    public ReplyOfReadBusinessField(String replyField) {
        String[] fieldContents = BaseCommand.split(replyField.toUpperCase(), 2);
        // An odd-length or empty reply leaves every field null and stores no field text.
        if (fieldContents == null || fieldContents.length == 0) {
            return;
        }
        slaveAddress = fieldContents[25];
        functionCode = fieldContents[26];
        valueLength = fieldContents[27];
        setValues(fieldContents);
        setCRC(fieldContents);
        setField(slaveAddress + functionCode + valueLength + getAllValueStr(fieldContents) + crc);
    }

    /**
     * 获取所有值拼接的内容
     */
    private String getAllValueStr(String[] fieldContents) {
        // Values run from byte 28 to the fifth byte from the end. For a 36-byte reply that is
        // bytes 28 to 31; bytes 32 and 33 are the CRC and the last two bytes are skipped.
        return BaseCommand.getContent(fieldContents, 28, fieldContents.length - 5);
    }

    private void setCRC(String[] fieldContents) {
        this.crc = BaseCommand.getContent(fieldContents, fieldContents.length - 4, fieldContents.length - 3);
    }

    private void setValues(String[] fieldContents) {
        String allValuesContent = getAllValueStr(fieldContents);
        // Values are cut into 4-character, two-byte groups, so the 8 characters of the example
        // give two values, and an odd number of value bytes leaves values null.
        this.values = BaseCommand.split(allValuesContent, 4);
    }

    //region 获取数据

    public String getFunctionCode() {
        return functionCode;
    }

    public String getSlaveAddress() {
        return slaveAddress;
    }

    public String getValueLength() {
        return valueLength;
    }

    public String[] getValues() {
        return values;
    }

    //endregion
}
