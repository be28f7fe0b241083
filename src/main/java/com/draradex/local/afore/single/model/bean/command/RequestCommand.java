package com.draradex.local.afore.single.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.afore.single.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.afore.single.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.syw.base.model.bean.command.igen.RequestDataField;

import d2.ValueConverter;
import d2.NumberUtils;

/**
 * 读写指令
 *
 */

public class RequestCommand extends BaseCommand {

    // Modbus协议帧
    private ModbusFrame modbusFrame;

    private void setModbusFrame(Builder builder) {
        // The frame keeps the whole builder and reads builder.value later, in setValueLen.
        modbusFrame = new ModbusFrame(builder);
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    @Override
    protected void setChecksum(String checksum) {
        // The argument is ignored; the checksum comes from getScopeOfChecksum() when called, so it
        // has to be the last setter.
        super.setChecksum(ValueConverter.calculateChecksum(getScopeOfChecksum()));
    }

    @Override
    protected void setDataLen(String dataLen) {
        String dataField = getDataField();
        // Counts pairs of hex characters, e.g. a 36-character data field gives 18.
        int totalSize = dataField.length() / 2;
        super.setDataLen(ValueConverter.reverseBytes(ValueConverter.decToHex16(totalSize)));
    }

    /**
     * 设置单品编号. 例如: "17107TA04960".
     *
     * @param deviceSN 完整的单品编号
     * @throws NumberFormatException Thrown if the deviceSN is not valid
     **/
    @Override
    public void setDeviceSN(String deviceSN) throws NumberFormatException {
        String tempDeviceSN = ValueConverter.reverseBytes(ValueConverter.decToHex32(NumberUtils.parseSerialNumber(deviceSN)));
        super.setDeviceSN(tempDeviceSN);
    }

    private RequestCommand(Builder builder) {
        setDeviceSN(builder.deviceSN);
        // The frame must exist before setDataField, which appends its toString(). Length and
        // checksum follow because both derive from the data field, and their literal arguments are
        // not used.
        setModbusFrame(builder);
        setDataField(new RequestDataField().toString() + getModbusFrame().toString());
        setDataLen("0000");
        setChecksum("00");
    }

    public final static class Builder {
        // 普通参数
        private String deviceSN;// 完整的单品编号，例如 17107TA04960
        private String block;// Modbus功能块, 00 指令备注, 01 指令编号、版本, 02 指令参数, 03 指令状态
        private String function;// Modbus功能指令，例如 01、02、03
        private int startAddress;// 起始指令地址，例如 0000H
        private int endAddress;// 截止指令地址，例如 0000H, 和起始指令地址相同。一般 结束地址 = 起始地址 + 数据个数
        private int addressSize;// 指令地址字节数，默认只有一个字节 (最小值 01, 最大值 FF)

        // 可选参数
        private String value;// 待写的指令值

        /**
         * 初始化 Builder.
         *
         * @param deviceSN     设备完整编号，例如 17107TA04960
         * @param block        Modbus功能块, 00 指令备注, 01 指令编号、版本, 02 指令参数, 03 指令状态
         * @param function     Modbus功能指令，例如 01、02、03
         * @param startAddress 起始指令地址，例如 0000H. Example: 3608 --> 0E10 -->
         *                     00H,00H,00H,0EH,10H.
         * @param endAddress   截止指令地址，例如 0000H, 和起始指令地址相同。一般 结束地址 = 起始地址 + 数据个数. Example:
         *                     3608 --> 0E10 --> 00H,00H,00H,0EH,10H.
         * @param addressSize  指令地址字节数. 例如 0000H，则消息大小=1 (最小值 01, 最大值 FF)
         */
        public Builder(String deviceSN, String block, String function, int startAddress, int endAddress, int addressSize) {
            this.deviceSN = deviceSN;
            this.block = block;
            this.function = function;
            this.startAddress = startAddress;
            this.endAddress = endAddress;
            this.addressSize = addressSize;
            // 设置非必传参数
            this.value = "";
        }

        /**
         * Optional; without it value stays "" and the frame sets no value length.
         */
        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public RequestCommand build() {
            return new RequestCommand(this);
        }
    }

    public static class ModbusFrame extends BaseModbusFrame {

        private Builder builder;

        public ModbusFrame(Builder builder) {
            // Must be assigned first, because setValueLen in this constructor reads builder.value.
            this.builder = builder;
            // 初始化帧头
            setHost("00");
            // 初始化从站
            setSlave("01");
            // 初始化功能块
            setBlock(builder.block);
            // 初始化Modbus指令
            setFunction(builder.function);
            // 初始化指令地址
            setStartAddress(ValueConverter.reverseBytes(ValueConverter.decToHex16(builder.startAddress)));
            setEndAddress(ValueConverter.reverseBytes(ValueConverter.decToHex16(builder.endAddress)));
            setAddressSize(ValueConverter.padHex(ValueConverter.decToHex8(builder.addressSize), 4));
            // 初始化待写内容
            setValueLen(null);
            setValue(builder.value);
            // CRC
            setCRC(null);
        }

        @Override
        public void setCRC(String crc) {
            // The argument is ignored; the CRC is taken from getScopeOfCRC() when called, so it
            // stays after every other setter in the constructor.
            super.setCRC(ValueConverter.reverseBytes(ValueConverter.calculateCrc16(getScopeOfCRC())));
        }

        /**
         * 设置待写值长度. 例如: "FFFF".
         *
         * @param valueLen 未使用, 根据 builder.value 值计算; builder.value 为空时不设置
         **/
        @Override
        public void setValueLen(String valueLen) {
            if (!TextUtils.isEmpty(builder.value)) {
                // Half the hex string length, so "00010002" gives 4.
                super.setValueLen(ValueConverter.decToHex8(builder.value.length() / 2));
            }
        }
    }
}
