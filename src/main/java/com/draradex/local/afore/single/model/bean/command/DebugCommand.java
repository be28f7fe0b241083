/*
 * Builds an outgoing debug command frame from a device serial and raw debug data. The builder only
 * holds the two inputs, and the private constructor fills the base command fields in a fixed
 * order. It sets the serial first, then the data field, which is a RequestDataField prefix
 * followed by the debug data. The length and checksum come last and are derived from the fields
 * already set.
 */
package com.draradex.local.afore.single.model.bean.command;

import com.draradex.local.afore.single.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.syw.base.model.bean.command.igen.RequestDataField;

import d2.ValueConverter;
import d2.NumberUtils;

/**
 * 调试指令
 *
 */

public class DebugCommand extends BaseCommand {

    private String data;// 调试指令内容

    public String getData() {
        return data;
    }

    @Override
    protected void setChecksum(String checksum) {
        super.setChecksum(ValueConverter.calculateChecksum(getScopeOfChecksum()));
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    protected void setDataLen(String dataLen) {
        // The data field is hex text with two characters per byte, so a 20-character field gives
        // 10. That count goes through decToHex16 and reverseBytes.
        String dataField = getDataField();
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
        // The serial is parsed to a number and written as 32-bit hex. An invalid serial throws
        // NumberFormatException out of build().
        String tempDeviceSN = ValueConverter.reverseBytes(ValueConverter.decToHex32(NumberUtils.parseSerialNumber(deviceSN)));
        super.setDeviceSN(tempDeviceSN);
    }

    private DebugCommand(Builder builder) {
        setDeviceSN(builder.deviceSN);
        setData(builder.data);
        setDataField(new RequestDataField().toString() + builder.data);
        // This must run after setDataField, because the override measures the data field. The
        // "0000" argument is ignored.
        setDataLen("0000");
        // This comes last so the checksum is computed over the fields set above. The "00" argument
        // is ignored.
        setChecksum("00");
    }

    public final static class Builder {
        // 普通参数
        private String deviceSN;// 完整的单品编号，例如 17107TA04960
        private String data;// 调试指令

        /**
         * 组装命令.
         *
         * @param deviceSN 设备完整编号，例如 17107TA04960
         * @param data     调试指令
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
