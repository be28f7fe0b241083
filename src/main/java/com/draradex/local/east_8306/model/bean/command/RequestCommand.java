/*
 * Builds an outgoing request frame from a Builder. The serial is encoded as 32-bit hex, and the
 * function and the inclusive address range go into a ModbusFrame. That frame is appended after a
 * RequestDataField to form the data field. The overridden setters ignore their argument and
 * compute their own value from state, so the constructor's order matters: the data field must
 * exist before setDataLen measures it, and the checksum is computed last over
 * getScopeOfChecksum().
 */
package com.draradex.local.east_8306.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.east_8306.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.east_8306.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.syw.base.model.bean.command.igen.RequestDataField;

import app.format.HexUtils;
import app.numeric3.NumericUtils;

public class RequestCommand extends BaseCommand {
    private ModbusFrame modbusFrame;

    private RequestCommand(Builder builder) {
        setDeviceSN(builder.deviceSN);
        setModbusFrame(builder);
        setDataField(new RequestDataField().toString() + getModbusFrame().toString());
        setDataLen("0000");
        setChecksum("00");
    }

    private void setModbusFrame(Builder builder) {
        modbusFrame = new ModbusFrame(builder);
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    @Override
    protected void setChecksum(String checksum) {
        super.setChecksum(HexUtils.sumChecksum(getScopeOfChecksum()));
    }

    @Override
    protected void setDataLen(String dataLen) {
        // Counts bytes as two hex characters each, so a 40-character data field gives 20, which
        // goes through intToHex16 and reverseHexBytes.
        super.setDataLen(HexUtils.reverseHexBytes(HexUtils.intToHex16(getDataField().length() / 2)));
    }

    @Override
    public void setDeviceSN(String deviceSN) throws NumberFormatException {
        // The serial is parsed as an unsigned number, so a non-numeric serial throws
        // NumberFormatException out of the constructor and build().
        super.setDeviceSN(HexUtils.reverseHexBytes(HexUtils.longToHex32(NumericUtils.parseUnsignedLong(deviceSN))));
    }

    public static class ModbusFrame extends BaseModbusFrame {
        private Builder builder;

        public ModbusFrame(Builder builder) {
            this.builder = builder;
            setSlave("01");
            setFunction(builder.function);
            setStartAddress(builder.startAddress);
            // The address size and CRC are derived from the builder and the frame, so null is
            // passed. The CRC is set after every other field.
            setAddressSize(null);
            setValueLen("");
            setValue(builder.value);
            setCRC(null);
        }

        @Override
        public void setAddressSize(String addressSize) {
            // The register count includes both ends: start "0010" and end "0013" give 0x13 − 0x10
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
            // The builder's value defaults to empty, so without a call to value(...) no value
            // length is written.
            if (TextUtils.isEmpty(builder.value)) {
                return;
            }

            // Keeps only the low byte. A 4-byte value (8 hex characters) gives intToHex16(4), and
            // characters 2 to 4 of that string are kept.
            super.setValueLen(HexUtils.intToHex16(builder.value.length() / 2).substring(2, 4));
        }
    }

    public static final class Builder {
        private String deviceSN;

        private String function;


        private String startAddress;

        private String endAddress;

        private String value = "";

        public Builder(String deviceSN, String function, String startAddress, String endAddress) {
            this.deviceSN = deviceSN;
            this.function = function;
            this.startAddress = startAddress;
            this.endAddress = endAddress;
        }

        public RequestCommand build() {
            return new RequestCommand(this);
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }
    }
}
