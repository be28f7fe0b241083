/*
 * Parses the reply to a read request. After ResponseCommand splits the frame, a data field that
 * starts with "0201" has its text from character 28 on parsed into a ModbusFrame by fixed byte
 * positions. Any other data field leaves the frame null. The frame needs at least 10 bytes, and it
 * is effective only when the received function code equals the expected one plus 128.
 */
package com.draradex.local.afore.single.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.afore.single.base.model.bean.command.BaseModbusFrame;

import d2.ValueConverter;

/**
 * 读取指令响应.
 *
 */

public final class ResponseReadCommand extends ResponseCommand {

    private ModbusFrame modbusFrame;

    public ResponseReadCommand(String hex, String expectedFunction) {
        super(hex);
        String dataField = getDataField();
        if (!TextUtils.isEmpty(dataField)) {
            // This throws StringIndexOutOfBoundsException when the data field is shorter than 4
            // characters.
            String business = dataField.substring(0, 4);
            if ("0201".equals(business)) {
                // No length check precedes this, so a data field under 28 characters throws here.
                modbusFrame = new ModbusFrame(dataField.substring(28), expectedFunction);
            }
        }
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public static class ModbusFrame extends BaseModbusFrame {

        private String[] data;

        public ModbusFrame(String hex, String expectedFunction) {
            data = ValueConverter.splitBytes(hex);
            if (data != null && data.length >= 10) {
                setStart(data[0] + data[1]);
                setHost(data[2]);
                setSlave(data[3]);
                setBlock(data[4]);
                setFunction(data[5]);
                // Two-byte fields are stored with their second byte first, so bytes "10","0E" give
                // "0E10".
                setStartAddress(data[7] + data[6]);
                setAddressSize(data[9] + data[8]);
                int expectedFunctionInteger = ValueConverter.hexToInt(expectedFunction);
                int realFunctionInteger = ValueConverter.hexToInt(getFunction());
                // For example, expected "03" and received "83" give 131 − 3 = 128, which is
                // effective. A received "03" gives 0 and is not.
                setEffective(realFunctionInteger - expectedFunctionInteger == 128);
                // 结果
                setValue(null);
                // This must follow setValue, because it reads getValue().
                setValueLen(null);
                setCRC(null);
            } else {
                setEffective(false);
            }
        }

        /**
         * 设置校验码. 例如 "FFFF"
         *
         * @param crc 未使用, 取数据末尾两个字节
         **/
        @Override
        public void setCRC(String crc) {
            // In the constructor this runs only after the 10-byte check, so both indices exist.
            int end = data.length;
            super.setCRC(data[end - 2] + data[end - 1]);
        }

        /**
         * 设置数据. 例如: "0001".
         *
         * @param value hex值
         **/
        @Override
        public void setValue(String value) {
            // 设置数据
            StringBuilder temp = new StringBuilder();
            // The value runs from byte 10 to the third-last byte, which excludes the two CRC
            // bytes.
            for (int i = 10; i <= data.length - 3; i++) {
                temp.append(data[i]);
            }
            super.setValue(temp.toString());
        }

        @Override
        public void setValueLen(String valueLen) {
            // This counts hex characters and writes the count in decimal.
            super.setValueLen(String.valueOf(getValue().length()));
        }
    }
}
