/*
 * Builds the business field of a write request. Like the read request it carries controller
 * address, function code, start address and inclusive register count, then adds the value's byte
 * length and the value itself. It appends a byte-reversed CRC16, computed over all of that, to
 * form the field text.
 */
package com.draradex.localmode.deye_5406_wifi.bean.command.send.business;

import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseBusinessField;

import util3.HexUtils;

/**
 * 发送写指令的业务域
 *
 */
public final class SendWriteBusinessField extends BaseBusinessField {

    //控制器地址
    private static final String CONTROLLER_ADDRESS = "01";
    //功能码
    private String functionCode;
    //开始地址值
    private String startAddress;
    //地址长度值
    private String addressSize;
    //所有值的字节长度
    private String valueLength;
    //所有值
    private String value;
    //校验码
    private String crc16;


    public SendWriteBusinessField(String functionCode, int address, int maxAddress, String value){
        setFunctionCode(functionCode);
        setStartAddress(address);
        setAddressSize(address, maxAddress);
        // setValue must run before setValueLength, which reads the value, and the CRC only after
        // both, since it covers them.
        setValue(value);
        setValueLength();
        setCRC16();
        setField(getCRCContent()+ crc16);
    }

    /**
     * 获取校验的内容
     * @return 校验的内容
     */
    private String getCRCContent(){
        return CONTROLLER_ADDRESS+ functionCode +startAddress+addressSize+valueLength+value;
    }

    private void setAddressSize(int address,int maxAddress){
        int addressSize = maxAddress - address + 1;
        String addressSizeHex = HexUtils.intToPaddedShortHex(addressSize);
        this.addressSize = addressSizeHex;
    }

    /**
     * 获取校验码
     *
     */
    private void setCRC16(){
        String time = HexUtils.crc16(getCRCContent());
        this.crc16 = HexUtils.reverseHexBytes(time);
    }

    private void setFunctionCode(String functionCode){
        this.functionCode = functionCode;
    }

    private void setStartAddress(int address) {
        String addressHex = HexUtils.intToPaddedShortHex(address);
        this.startAddress = addressHex;
    }

    private void setValueLength() {
        // The length is hex characters over two, so "00010002" gives 4 bytes, and a null value
        // throws here.
        this.valueLength = HexUtils.intToPaddedByteHex(value.length()/2);
    }


    //region 获取数据

    public String getCRC16() {
        return crc16;
    }

    public String getAddressSize() {
        return addressSize;
    }

    public String getControllerAddress() {
        return CONTROLLER_ADDRESS;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getValue() {
        return value;
    }

    public String getValueLength() {
        return valueLength;
    }

    //endregion

    //region 设置数据

    public void setValue(String value) {
        this.value = value;
    }

    //endregion
}
