/*
 * Parses a write reply given as hex text. After splitting it into two-character bytes, it reads
 * slave address at byte 25, function code at 26, a two-byte start address at 27-28 and a two-byte
 * size at 29-30. It takes the CRC from the fourth- and third-last bytes and stores these joined as
 * the field text.
 */
package com.draradex.localmode.deye_5406_wifi.bean.command.reply.business;

import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseBusinessField;
import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseCommand;

/**
 * 回复写指令的业务域
 *
 */
public final class ReplyOfWriteBusinessField extends BaseBusinessField {

    //控制器地址
    private String slaveAddress;
    //功能码
    private String functionCode;
    //开始地址值
    private String address;
    //地址长度值
    private String addressSize;
    //校验码
    private String crc;
    public ReplyOfWriteBusinessField(String replyField) {
        String[] fieldContents = BaseCommand.split(replyField.toUpperCase(), 2);
        // Odd-length or empty input leaves every field null and sets no field text, and a reply
        // shorter than 31 bytes throws when indexed.
        if (fieldContents == null || fieldContents.length == 0) {
            return;
        }

        slaveAddress = fieldContents[25];
        functionCode = fieldContents[26];
        address = BaseCommand.getContent(fieldContents, 27, 28);
        addressSize = BaseCommand.getContent(fieldContents, 29, 30);
        setCRC(fieldContents);


        setField(slaveAddress + functionCode + address + addressSize + crc);

    }

    private void setCRC(String[] array) {
        crc = BaseCommand.getContent(array, array.length - 4, array.length - 3);
    }

    //region 获取数据

    public String getFunctionCode() {
        return functionCode;
    }

    public String getSlaveAddress() {
        return slaveAddress;
    }

    //endregion

}
