/*
 * Builds the business field of a read request from a function code and an inclusive register
 * address range. It encodes the start address and the register count as padded hex. It then
 * computes a CRC16 over controller address, function code, start and count, byte-reverses it, and
 * stores all of these joined as the field text.
 */
package com.draradex.localmode.deye_5406_wifi.bean.command.send.business;

import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseBusinessField;

import util3.HexUtils;

/**
 * 发送读指令的业务域
 *
 */
public final class SendReadBusinessField extends BaseBusinessField {

    //控制器地址
    private static final String CONTROLLER_ADDRESS = "01";
    //功能码
    private String functionCode;
    //开始地址值
    private String startAddress;
    //地址长度值
    private String addressSize;
    //校验码
    private String crc16;


    public SendReadBusinessField(String functionCode, int address, int maxAddress){
        setFunctionCode(functionCode);
        setStartAddress(address);
        setAddressSize(address,maxAddress);
        // The CRC must be computed after the three parts it covers are set, and setField must run
        // after the CRC, since each step reads the ones before it.
        setCRC16();
        setField(getCRCContent()+ crc16);

    }

    /**
     * 获取校验的内容
     * @return 校验的内容
     */
    private String getCRCContent(){
        return CONTROLLER_ADDRESS+ functionCode +startAddress+addressSize;
    }

    private void setAddressSize(int address,int maxAddress){
        // The count includes both ends: address 16 and maxAddress 19 give 4, and a maxAddress
        // below address gives zero or a negative count.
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

    //endregion
}
