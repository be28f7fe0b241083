/*
 * Builds a debug frame from a decimal device serial and raw hex data. The private constructor sets
 * fields in a fixed order: serial, then the data field (request prefix plus data), then the length
 * derived from the data field, then a checksum over the frame's scope. The placeholder arguments
 * "0000" and "00" are ignored, because the overridden setters compute their own values, and each
 * step depends on the fields set before it.
 */
package com.draradex.local.afore.three.model.bean.command;

import com.draradex.local.afore.three.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.syw.base.model.bean.command.igen.RequestDataField;

import util.HexUtils;
import util.ProtocolUtils;

/**
 * 调试指令bean类
 *
 */
public class DebugCommand extends BaseCommand {
    private String data;//数据

    public String getData() {
        return data;
    }

    @Override
    protected void setChecksum(String checksum) {
        super.setChecksum(ProtocolUtils.calculateChecksum(getScopeOfChecksum()));
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    protected void setDataLen(String dataLen) {
        // The length in bytes is the number of hex characters halved. For example, a 20-character
        // data field gives 10, which is converted to hex and then byte-reversed.
        super.setDataLen(ProtocolUtils.reverseBytes(ProtocolUtils.intToHex(getDataField().length() / 2)));
    }

    @Override
    public void setDeviceSN(String deviceSN) throws NumberFormatException {
        // The decimal serial is converted to hex, padded and byte-reversed. Non-numeric input
        // throws NumberFormatException.
        super.setDeviceSN(ProtocolUtils.reverseBytes(ProtocolUtils.padHex(HexUtils.decimalToHex(deviceSN))));
    }

    private DebugCommand(Builder builder) {
        setDeviceSN(builder.deviceSN);
        setData(builder.data);
        // Must run before setDataLen and setChecksum, which both read the frame built so far.
        setDataField(new RequestDataField().toString() + builder.data);
        setDataLen("0000");
        setChecksum("00");
    }

    public static final class Builder {
        private String deviceSN;
        private String data;

        /**
         * @param deviceSN 十进制采集器ID
         * @param data     十六进制数据
         */
        public Builder(String deviceSN, String data) {
            this.deviceSN = deviceSN;
            this.data = data;
        }

        public DebugCommand build() {
            return new DebugCommand(this);
        }
    }
}
