/*
 * Builds an outgoing write command with function 10. The value is a hex string whose byte count is
 * sent as a one-byte length ahead of it. The constructor fills the function, the value length and
 * the value, then the CRC over the scope, then the byte-count prefix. Each step reads fields set
 * by the step before. toString yields "AT+INVDATA=" followed by the length and a comma, the scope,
 * the CRC and CRLF, all upper case.
 */
package com.draradex.localmode.dy_5407_full.bean.command.BLE;

import androidx.annotation.NonNull;

import com.draradex.localmode.dy_5407_full.bean.command.base.SendInstructions;

import app.format2.HexUtils;

/**
 * 发送写入指令
 * start=slave+函数代码+起始地址+寄存器个数+值长度+值
 */

public final class BLESendOfWriteCommand extends SendInstructions {
    private static final String START="AT+INVDATA=";

    private static final String END="\r\n";//终点

    private static final String SLAVE="01";//从机地址

    private String function;//函数码

    private String value;//寄存器值 不限制2个字节  可以根据 起始寄存器到结束寄存器的内容
    private String valueLen;//值长度

    private String modbusLen;//modbus个数



    /**
     * ble写入方式
     */
    public BLESendOfWriteCommand(@NonNull String startAddress, @NonNull String endAddress, @NonNull String value) {
        super(HexUtils.hexToUnsignedShort(startAddress), HexUtils.hexToUnsignedShort(endAddress));
        // The function, valueLen and value must be set before setCRC16, because getScopeContent
        // concatenates them.
        this.function="10";
        setValueLen(value);
        setValue(value);

        setCRC16();
        // Needs crc16, so it runs after setCRC16. Example: 30 hex characters of scope and CRC give
        // "15,".
        setModbusLen();
    }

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
        String content = getScopeContent()+ crc16;
        modbusLen = content.length() / 2 +",";

    }

    private void setValue(@NonNull String value) {
        this.value=value;
    }


    /**
     * For example, "0001000A" has 8 characters, so 4 bytes go through intToHex8. An odd-length
     * value gives an empty length field, but the value itself is still sent.
     */
    private void setValueLen(@NonNull String value) {

        if (value.length() % 2 > 0) {
            this.valueLen = "";
            return;
        }
        this.valueLen = HexUtils.intToHex8(value.length() / 2);
    }

    @Override
    public String getCRC16(){
        return crc16;
    }

    public String getFunction() {
        return function;
    }


    @Override
    public String getScopeContent() {
        return SLAVE+function+ getStartAddressHEX()+ getRegisterSizeHex()+this.valueLen+this.value;
    }

    public String getValue() {
        return value;
    }


    /**
     * crc16 and modbusLen are computed only in the constructor. A function code set later shows up
     * in getScopeContent but not in those two fields.
     */
    public void setFunction(String function) {
        this.function = function;
    }

    /**
     * 将起始地址和结束地址转化成命令
     */
    @Override
    public String toString(){
        return (START+modbusLen+ getScopeContent()+this.crc16+END).toUpperCase();
    }


}
