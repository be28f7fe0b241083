/*
 * Builds an outgoing request. The Builder gathers the device serial, function code, address range
 * and an optional value, and build() wraps them in a ModbusFrame appended after a RequestDataField
 * to form the data field. The overridden setters ignore their arguments and derive values from
 * state already stored, so constructor order matters. The data field must exist before its length
 * is taken, and the checksum is set last.
 */
package com.draradex.local.east830c.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.east830c.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.east830c.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.syw.base.model.bean.command.igen.RequestDataField;

import app.numeric2.ConvertUtils;
import app.format.HexUtils;

public class RequestCommand extends BaseCommand {

    private ModbusFrame modbusFrame;

    private RequestCommand(Builder builder) {
        setDeviceSN(builder.deviceSN);
        setModbusFrame(builder);
        setDataField(new RequestDataField().toString() + getModbusFrame().toString());
        setDataLen("0000");
        setChecksum("00");
    }

    public static final class Builder {

        private String deviceSN;
        private String function;
        private String startAddress;
        private String endAddress;
        /**
         * Defaults to empty, so a request built without value() carries no value bytes and no
         * value length.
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

    public static class ModbusFrame extends BaseModbusFrame {

        private Builder builder;

        /**
         * The builder is stored first because the overridden setters below read it instead of
         * their arguments. The CRC is set last so it covers the fields set before it.
         */
        public ModbusFrame(Builder builder) {
            this.builder = builder;

            setSlave("01");
            setFunction(builder.function);
            setStartAddress(builder.startAddress);

            setAddressSize(null);//根据 startAddress 和 endAddress 生成
            setValueLen("");
            setValue(builder.value);

            setCRC(null);//根据前一段数据 生成
        }

        @Override
        public void setAddressSize(String addressSize) {
            // Counts registers inclusively: start "0010" and end "0013" give 16 and 19, so 19 - 16
            // + 1 = 4.
            int start = HexUtils.hexToInt(builder.startAddress);
            int end = HexUtils.hexToInt(builder.endAddress);
            super.setAddressSize(HexUtils.intToHex16(end - start + 1));
        }

        @Override
        public void setCRC(String crc) {
            super.setCRC(HexUtils.reverseHexBytes(HexUtils.crc16(getScopeOfCRC())));
        }

        @Override
        public void setValueLen(String valueLen) {
            if (TextUtils.isEmpty(builder.value)) {
                return;
            }
            // Value length is the byte count of the hex value, kept as the last two hex
            // characters. For example, "00010002" has 8 chars, which is 4 bytes, then "0004", then
            // "04".
            super.setValueLen(HexUtils.intToHex16(builder.value.length() / 2).substring(2, 4));
        }
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    private void setModbusFrame(Builder builder) {
        this.modbusFrame = new ModbusFrame(builder);
    }

    @Override
    protected void setChecksum(String checksum) {
        super.setChecksum(HexUtils.sumChecksum(getScopeOfChecksum()));
    }

    @Override
    protected void setDataLen(String dataLen) {
        // Two hex characters make one byte, so a 20-character data field gives 10 before the hex
        // is byte-reversed.
        super.setDataLen(HexUtils.reverseHexBytes(HexUtils.intToHex16(getDataField().length() / 2)));
    }

    @Override
    public void setDeviceSN(String deviceSN) throws NumberFormatException {
        // The serial arrives as decimal text and is parsed as a long; the method declares
        // NumberFormatException for text that does not parse.
        super.setDeviceSN(HexUtils.reverseHexBytes(HexUtils.longToHex32(ConvertUtils.parseLongDecimal(deviceSN))));
    }
}
