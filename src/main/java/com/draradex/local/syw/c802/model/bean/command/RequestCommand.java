/*
 * Builds an outgoing request frame as hex text: a Builder gathers the device serial, Modbus
 * function, start and end register addresses and an optional value, and the private constructor
 * wraps a Modbus frame in the command's data field. Each overridden setter ignores its argument
 * and derives its field from state set earlier, so the constructor's order of calls is required.
 */
package com.draradex.local.syw.c802.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.syw.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.syw.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.syw.base.model.bean.command.igen.RequestDataField;
import com.draradex.local.syw.base.util.HexUtils;
import com.draradex.local.syw.base.util.NumberUtil2;

/**
 * 请求指令类
 */
public class RequestCommand extends BaseCommand {

    /** Modbus帧 */
    private ModbusFrame modbusFrame;

    public static final class Builder {

        private String deviceSN;
        private String function;
        private String startAddress;
        private String endAddress;
        /**
         * Empty by default, so a request without a value carries no value bytes and no value
         * length.
         */
        private String value = "";

        public Builder(String deviceSN, String function, String startAddress, String endAddress) {
            this.deviceSN = deviceSN;
            this.function = function;
            this.startAddress = startAddress;
            this.endAddress = endAddress;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public RequestCommand build() {
            return new RequestCommand(this);
        }
    }


    /**
     * Modbus帧
     */
    public static class ModbusFrame extends BaseModbusFrame {

        private Builder builder;

        public ModbusFrame(Builder builder) {
            this.builder = builder;

            // The slave address is fixed at "01". The CRC is set last because it is computed over
            // the fields set before it.
            setSlave("01");
            setFunction(builder.function);
            setStartAddress(builder.startAddress);
            setAddressSize(null);
            setValueLen(null);
            setValue(builder.value);
            setCRC(null);
        }

        @Override
        public void setAddressSize(String addressSize) {
            // The register count is end minus start plus one, so start "0010" and end "0013" give
            // 4.
            int startAddress = HexUtils.hexToUnsigned16(builder.startAddress);
            int endAddress = HexUtils.hexToUnsigned16(builder.endAddress);
            super.setAddressSize(HexUtils.intToHex16(endAddress - startAddress + 1));
        }

        @Override
        public void setValueLen(String valueLen) {
            // The value length is the byte count at two hex characters per byte, so "00010002"
            // gives 4.
            if(!TextUtils.isEmpty(builder.value)) {
                super.setValueLen(HexUtils.intToHex8(builder.value.length() / 2));
            }
        }

        @Override
        public void setCRC(String crc) {
            super.setCRC(HexUtils.reverseHexBytes(HexUtils.crc16Modbus(getScopeOfCRC())));
        }
    }


    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    private void setModbusFrame(Builder builder) {
        this.modbusFrame = new ModbusFrame(builder);
    }

    private RequestCommand(Builder builder) {
        setDeviceSN(builder.deviceSN);
        setModbusFrame(builder);
        // The data field must exist before setDataLen and setChecksum read it; their "0000" and
        // "00" arguments are ignored.
        setDataField(new RequestDataField().toString() + getModbusFrame().toString());
        setDataLen("0000");
        setChecksum("00");
    }

    @Override
    public void setDeviceSN(String deviceSN) throws NumberFormatException {
        // The serial is parsed as an unsigned number, written as 32-bit hex and byte-reversed. A
        // non-numeric serial throws NumberFormatException out of the constructor.
        super.setDeviceSN(HexUtils.reverseHexBytes(HexUtils.longToHex32(NumberUtil2.parseUnsignedLong(deviceSN))));
    }

    @Override
    protected void setDataLen(String dataLen) {
        // The length is the data field's byte count (hex characters / 2) as 16-bit hex,
        // byte-reversed.
        super.setDataLen(HexUtils.reverseHexBytes(HexUtils.intToHex16(getDataField().length() / 2)));
    }

    @Override
    protected void setChecksum(String checksum) {
        super.setChecksum(HexUtils.checksum8(getScopeOfChecksum()));
    }
}
