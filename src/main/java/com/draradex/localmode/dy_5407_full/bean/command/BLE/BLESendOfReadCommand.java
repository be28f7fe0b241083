/*
 * Builds an outgoing read command. The hex start and end addresses are converted to ints by the
 * base class. The scope content is slave 01, function 03, the start address and the register
 * count. A CRC is computed over that scope, and its byte count becomes a length prefix. toString
 * yields "AT+INVDATA=" followed by the length and a comma, the scope, the CRC and CRLF, all upper
 * case.
 */
package com.draradex.localmode.dy_5407_full.bean.command.BLE;

import androidx.annotation.NonNull;

import com.draradex.localmode.dy_5407_full.bean.command.base.SendInstructions;

import app.format2.HexUtils;

/**
 * 发送读取指令
 * start=slave+函数代码+起始地址+寄存器个数
 */

public final class BLESendOfReadCommand extends SendInstructions {
    private static final String START="AT+INVDATA=";

    private static final String END="\r\n";//终点

    private static final String SLAVE="01";//从机地址

    private static final String FUNCTION="03";//函数码

    private String modbusLen;//modbus个数


    /**
     * 蓝牙发送读协议
     */
    public BLESendOfReadCommand(@NonNull String startAddress, @NonNull String endAddress) {
        super(HexUtils.hexToUnsignedShort(startAddress), HexUtils.hexToUnsignedShort(endAddress));

        // The CRC must be set first, because setModbusLen appends crc16. A null crc16 would be
        // concatenated as the text "null".
        setCRC16();
        setModbusLen();
    }

    /**
     * The CRC comes from HexUtils.crc16Modbus over the scope content. It is passed through
     * reverseHexBytes before it is stored.
     */
    private void setCRC16() {
        String modbus = getScopeContent();
        String crc16 = HexUtils.crc16Modbus(modbus);
        String data = HexUtils.reverseHexBytes(crc16);
        setCRC16(data);
    }

    /**
     * modbus命令长度
     */
    private void setModbusLen() {
        // Counts hex character pairs, so 16 hex characters give "8,". The trailing comma separates
        // the length from the data in toString.
        String content = getScopeContent()+ crc16;
        modbusLen = content.length() / 2 +",";

    }

    @Override
    public String getScopeContent() {
        return SLAVE+FUNCTION+ getStartAddressHEX()+ getRegisterSizeHex();
    }


    /**
     * 将起始地址和结束地址转化成命令
     */
    @Override
    public String toString(){
        return (START+modbusLen+ getScopeContent()+ this.crc16+END).toUpperCase();
    }

}
