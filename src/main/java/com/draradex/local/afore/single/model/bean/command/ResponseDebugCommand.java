/*
 * Parses the reply to a debug command on top of ResponseCommand's field split. A data field that
 * starts with "0201" and has at least 28 hex characters has its remainder wrapped in a
 * ModbusFrame. Otherwise no frame is created. That frame keeps the whole remainder as its business
 * string and marks itself effective when the remainder has any bytes. Its value is read from byte
 * 10 onward.
 */
package com.draradex.local.afore.single.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.afore.single.base.model.bean.command.BaseModbusFrame;

import d2.ValueConverter;

/**
 * 调试指令响应.
 *
 */

public final class ResponseDebugCommand extends ResponseCommand {
    private ModbusFrame modbusFrame;

    public ResponseDebugCommand(String hex) {
        super(hex);
        String dataField = getDataField();
        if (!TextUtils.isEmpty(dataField)) {
            // A data field shorter than 4 characters throws here; a "0201" one shorter than 28
            // carries no frame.
            String business = dataField.substring(0, 4);
            if ("0201".equals(business) && dataField.length() >= 28) {
                // Character 28 of the hex text is byte 14 of the data field.
                modbusFrame = new ModbusFrame(dataField.substring(28));
            }
        }
    }

    /**
     * This returns null when the reply carried no "0201" frame.
     */
    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public static class ModbusFrame extends BaseModbusFrame {

        //rawData.substring(28) = 01 03 0200003084
        private String[] data;

        // 业务
        private String business;

        public ModbusFrame(String hex) {
            data = ValueConverter.splitBytes(hex);
            // A null or empty split leaves the frame ineffective with no business or value.
            if (data != null && data.length > 0) {
                setEffective(true);
                // 设置业务指令，此时没有结果数据
                setBusiness(hex);
                // 结果
                setValue(null);
            } else {
                setEffective(false);
            }
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        /**
         * 设置校验码. 例如 "FFFF"
         *
         * @param crc 未使用, 取数据末尾两个字节; 数据不足 10 字节时为空
         **/
        @Override
        public void setCRC(String crc) {
            // Below 10 bytes there is no header-plus-CRC layout to read, so the CRC is set empty.
            if (data == null || data.length < 10) {
                super.setCRC("");
                return;
            }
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
            if (data == null || data.length < 10) {
                super.setValue("");
                return;
            }
            // 设置数据
            StringBuilder temp = new StringBuilder();
            // A 13-byte frame yields index 10 only, which is one byte of value. A 12-byte frame
            // yields an empty value.
            for (int i = 10; i <= data.length - 3; i++) {
                temp.append(data[i]);
            }
            super.setValue(temp.toString());
        }

        @Override
        public void setValueLen(String valueLen) {
            // This counts hex characters in decimal text, not bytes: a value of "0001" gives "4".
            super.setValueLen(String.valueOf(getValue().length()));
        }
    }
}
