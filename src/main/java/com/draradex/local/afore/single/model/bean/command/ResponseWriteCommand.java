/*
 * Parses the reply to a write request. After ResponseCommand splits the frame, a data field that
 * starts with "0201" has its text from character 28 on parsed as a ModbusFrame. The frame reads
 * header bytes by fixed position and is effective only when bytes 6–7 read "0600" and the function
 * code is the expected one plus 128. A failed frame keeps those two bytes as its error message.
 * Only an effective frame gets its value, length and CRC.
 */
package com.draradex.local.afore.single.model.bean.command;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draradex.local.afore.single.base.model.bean.command.BaseModbusFrame;

import d2.ValueConverter;

/**
 * 写入指令的响应.
 *
 */
public final class ResponseWriteCommand extends ResponseCommand {

    private ModbusFrame modbusFrame;

    public ResponseWriteCommand(String hex, String expectedFunction) {
        super(hex);
        String dataField = getDataField();
        if (!TextUtils.isEmpty(dataField)) {
            // This throws when the data field is under 4 characters, and the substring below
            // throws when it is under 28.
            String business = dataField.substring(0, 4);
            if ("0201".equals(business)) {
                modbusFrame = new ModbusFrame(dataField.substring(28), expectedFunction);
            }
        }
    }

    /**
     * The frame is null whenever the data field does not start with "0201".
     */
    @NonNull
    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public static class ModbusFrame extends BaseModbusFrame {

        private final static String SUCCESS = "0600";// 成功
        private String[] data;

        public ModbusFrame(String hex, String expectedFunction) {
            data = ValueConverter.splitBytes(hex);
            if (data != null && data.length >= 10) {
                setStart(data[0] + data[1]);
                setHost(data[2]);
                setSlave(data[3]);
                setBlock(data[4]);
                setFunction(data[5]);
                // 设置正确的指令地址
                setStartAddress(data[7] + data[6]);
                setAddressSize(data[9] + data[8]);
                int expectedFunctionInteger = ValueConverter.hexToInt(expectedFunction);
                int realFunctionInteger = ValueConverter.hexToInt(getFunction());
                // This reads the same two bytes in received order, so bytes "06","00" give a
                // result of "0600" and a start address of "0006".
                String result = data[6] + data[7];
                // For example, expected "06" and received "86" give 134 − 6 = 128, and with a
                // result of "0600" the frame is effective. A result of "0601" fails even with the
                // right function code.
                setEffective(SUCCESS.equals(result) && realFunctionInteger - expectedFunctionInteger == 128);
                if (!isEffective()) {
                    // On failure the value, length and CRC stay unset, and the raw result bytes
                    // become the message.
                    setErrorMsg(result);
                } else {
                    // 结果
                    setValue(null);
                    setValueLen(null);
                    setCRC(null);
                }
            } else {
                setEffective(false);
                // A null split or fewer than 10 bytes gives an empty error message.
                setErrorMsg("");
            }
        }

        /**
         * 设置校验码. 例如 "FFFF"
         *
         * @param crc 未使用, 取数据末尾两个字节
         **/
        @Override
        public void setCRC(String crc) {
            // In the constructor this runs only for effective frames, which hold at least 10
            // bytes.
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
            // The value runs from byte 10 to the third-last byte, leaving out the CRC.
            for (int i = 10; i <= data.length - 3; i++) {
                temp.append(data[i]);
            }
            super.setValue(temp.toString());
        }

        @Override
        public void setValueLen(String valueLen) {
            // This must run after setValue, and it counts hex characters rather than bytes.
            super.setValueLen(String.valueOf(getValue().length()));
        }
    }
}
