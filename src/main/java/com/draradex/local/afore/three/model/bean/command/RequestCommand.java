/*
 * Builds a request frame that carries a Modbus frame made from a function code and an optional
 * value. The constructor sets fields in order: serial, Modbus frame, the data field (request
 * prefix plus the frame's text), then the length and checksum computed from what is already set.
 * The arguments passed for length and checksum are placeholders that the overrides ignore.
 */
package com.draradex.local.afore.three.model.bean.command;

import com.draradex.local.afore.three.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.afore.three.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.syw.base.model.bean.command.igen.RequestDataField;

import util.CrcUtils;
import util.HexUtils;
import util.ProtocolUtils;

/**
 * 请求指令bean类
 *
 */
public class RequestCommand extends BaseCommand {
    private ModbusFrame modbusFrame;

    private void setModbusFrame(Builder builder) {
        this.modbusFrame = new ModbusFrame(builder);
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    @Override
    protected void setChecksum(String checksum) {

        // The argument is ignored; the checksum is computed over the scope of fields set earlier
        // in the constructor.
        super.setChecksum(ProtocolUtils.calculateChecksum(getScopeOfChecksum()));

    }

    @Override
    protected void setDataLen(String dataLen) {

        // The length is the data field's byte count (hex characters divided by two), converted to
        // hex and byte-reversed.
        super.setDataLen(ProtocolUtils.reverseBytes(ProtocolUtils.intToHex(getDataField().length() / 2)));

    }

    @Override
    public void setDeviceSN(String deviceSN) throws NumberFormatException {

        // The decimal serial becomes padded, byte-reversed hex. Input that is not a number throws
        // NumberFormatException.
        super.setDeviceSN(ProtocolUtils.reverseBytes(ProtocolUtils.padHex(HexUtils.decimalToHex(deviceSN))));

    }

    private RequestCommand(Builder builder) {
        setDeviceSN(builder.deviceSN);
        setModbusFrame(builder);
        // Depends on the Modbus frame, so setModbusFrame has to run first; length and checksum
        // then follow from this field.
        setDataField(new RequestDataField().toString() + getModbusFrame().toString());
        setDataLen("0000");
        setChecksum("00");
    }

    public static final class Builder {
        private String deviceSN;
        private String functionCode;
        private String value;

        /**
         * @param deviceSN     十进制采集器ID
         * @param functionCode 功能码
         */
        public Builder(String deviceSN, String functionCode) {
            // The value defaults to an empty string, so a frame built without calling value()
            // still has a defined value.
            value = "";
            this.deviceSN = deviceSN;
            this.functionCode = functionCode;
        }

        public RequestCommand build() {
            return new RequestCommand(this);
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }
    }


    public static class ModbusFrame extends BaseModbusFrame {
        private Builder builder;

        public ModbusFrame(Builder builder) {
            this.builder = builder;
            setFunctionCode(builder.functionCode);
            setValue(builder.value);
            // The CRC is computed last, from the scope formed by the function code and value just
            // set. The null argument is ignored.
            setCRC(null);
        }

        @Override
        public void setCRC(String crc) {
            super.setCRC(CrcUtils.calculate(getScopeOfCRC()));
        }

        @Override
        public void setFunctionCode(String functionCode) {
            super.setFunctionCode(functionCode);
        }

        @Override
        public void setValue(String value) {
            super.setValue(value);
        }
    }
}
