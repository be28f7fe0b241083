/*
 * Builds the Modbus part of a request as hex text: a fixed slave address "01", the function code,
 * start address, register count, and, for writes, a value length and the values. Each constructor
 * sets the fields in a fixed order and computes the CRC last, because setCrc hashes the text from
 * getBusiness and needs every other field filled. A frame with no values is a read.
 */
package com.draradex.sdrlocalmode.model.command.send;

import com.draradex.sdrlocalmode.model.command.base.BaseModbusFrame;

import app.util.StringUtils;
import codec.ByteUtil;
import codec.ChecksumUtils;

/**
 * <p>
 * <strong>功能：发送的Modbus数据帧</strong>
 */
public final class SendModbusFrame extends BaseModbusFrame {

    /**
     * 起始地址
     */
    private String startAddress;

    /**
     * 请求的地址长度
     */
    private String addressSize;

    /**
     * 请求的值的长度
     */
    private String valueLength = "";

    /**
     * 请求的值
     */
    private String value = "";

    /**
     * @param sFunctionCode 功能码
     * @param nStartAddress 请求起始地址
     * @param nEndAddress   请求结束地址
     * @param value         请求值的数组
     */
    SendModbusFrame(String sFunctionCode, int nStartAddress, int nEndAddress, int... value) {
        // setValue must run before setValueLength, which measures the value string; setCrc comes
        // last and ignores its argument.
        setSlaveAddress("01");
        setFunctionCode(sFunctionCode);
        setStartAddress(nStartAddress);
        setAddressSize(nStartAddress, nEndAddress);
        setValue(value);
        setValueLength();
        setCrc(null);
    }

    /**
     * 设置请求的地址长度
     *
     * @param nStartAddress 请求起始地址
     * @param nEndAddress   请求结束地址
     */
    private void setAddressSize(int nStartAddress, int nEndAddress) {
        // The register count includes both ends, e.g. start 33 and end 36 give 4.
        String sSize = ByteUtil.intToHex(nEndAddress - nStartAddress + 1);
        this.addressSize = ChecksumUtils.leftPad(sSize, 2);
    }

    /**
     * 设置起始地址
     *
     * @param address 请求起始地址
     */
    private void setStartAddress(int address) {
        String sAddress = ByteUtil.intToHex(address);
        this.startAddress = ChecksumUtils.leftPad(sAddress, 2);
    }

    /**
     * @param value 请求值的数组
     */
    private void setValue(int... value) {
        // Each int is converted and padded on its own, then appended; this.value is only scratch
        // space until the final assignment. Negative ints are cast to short first, so only their
        // low 16 bits are written.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i : value) {
            if (i < 0) {
                this.value = ByteUtil.shortToHex((short) i);
            } else {
                this.value = ByteUtil.intToHex(i);
            }
            this.value = ChecksumUtils.leftPad(this.value, 2);
            stringBuilder.append(this.value);
        }
        this.value = stringBuilder.toString();
    }

    /**
     * @param sFunctionCode 功能码
     * @param nStartAddress 请求起始地址
     * @param nEndAddress   请求结束地址
     * @param sValue        请求值
     */
    SendModbusFrame(String sFunctionCode, int nStartAddress, int nEndAddress, String sValue) {
        // Same field order as the int constructor; the string is stored as given, and setCrc feeds
        // it to hexToBytes, so it has to be hex text already.
        setSlaveAddress("01");
        setFunctionCode(sFunctionCode);
        setStartAddress(nStartAddress);
        setAddressSize(nStartAddress, nEndAddress);
        setValue(sValue);
        setValueLength();
        setCrc(null);
    }

    /**
     * @param sValue 请求值
     */
    private void setValue(String sValue) {
        this.value = sValue;
    }

    /**
     * 设置请求值的长度
     */
    private void setValueLength() {
        // The value length is half the value's character count, e.g. 8 characters give 4; when the
        // value is empty the field stays as the empty string.
        if (!StringUtils.isEmpty(value)) {
            int nValue = this.value.length() / 2;
            this.valueLength = ChecksumUtils.leftPad(ByteUtil.intToHex(nValue), 1);
        }
    }

    /**
     * 获取请求的数据段
     *
     * @return 数据段
     */
    @Override
    public String getBusiness() {
        // 从机地址 + 功能码 + 起始地址 + 地址长度 + 值长度 + 值
        return String.format("%s%s%s%s%s%s",
                getSlaveAddress(),
                getFunctionCode(),
                startAddress,
                addressSize,
                valueLength,
                value);
    }

    /**
     * 是否是读取
     *
     * @return 是否是读取
     */
    @Override
    public boolean isRead() {
        // Reads and writes are told apart only by whether a value was supplied.
        return StringUtils.isEmpty(value);
    }

    /**
     * 设置CRC校验
     *
     * @param crc CRC校验
     */
    @Override
    public void setCrc(String crc) {
        // CRC校验
        String crcValue = ChecksumUtils.crc16(ByteUtil.hexToBytes(getBusiness()));
        // The CRC is taken over the bytes of the whole business string, then padded and regrouped
        // the same way SendCommand treats its length and logger ID fields.
        String sLength = ChecksumUtils.leftPad(crcValue, 2);
        String rightPad = ChecksumUtils.reverseGroups(sLength, 2);
        super.setCrc(rightPad);
    }

    /**
     * 功能码
     *
     * @param functionCode 功能码
     */
    @Override
    public void setFunctionCode(String functionCode) {
        // A function code that StringUtils.isEmpty rejects is stored as an empty string.
        if (StringUtils.isEmpty(functionCode)) {
            functionCode = "";
        }
        super.setFunctionCode(functionCode);
    }
}
