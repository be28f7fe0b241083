/*
 * Parses a write-register reply with the same header and 0201 check as a read reply. Its Modbus
 * frame echoes the start address and register count instead of carrying register values.
 */
package com.draradex.local.east_8306.model.bean.command;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draradex.local.east_8306.base.model.bean.command.BaseModbusFrame;

import app.format.HexUtils;

/**
 * 写寄存器响应指令
 */
public final class ResponseWriteCommand extends ResponseCommand {

    private ModbusFrame modbusFrame;

    public ResponseWriteCommand(String dataField) {
        super(dataField);

        String s = getDataField();
        // Otherwise modbusFrame stays null.
        if (!TextUtils.isEmpty(s) && s.startsWith("0201") && s.length() >= 28) {
            modbusFrame = new ModbusFrame(s.substring(28));
        }
    }

    @NonNull
    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    /**
     * 10是写寄存器时的功能码
     */
    public static class ModbusFrame extends BaseModbusFrame {

        private static final String SUCCESS = "0110";

        private String[] data;

        public ModbusFrame(String dataField) {
            data = HexUtils.splitHexBytes(dataField);
            if (data == null) {
                return;
            }

            setSlave(data[0]);

            setFunction(data[1]);

            String sf = getSlave() + getFunction();
            // Only slave 01 with function 10 counts as success.
            boolean effective = SUCCESS.equals(sf);
            setEffective(effective);
            if (!effective) {
                // 设备返回错误信息
                setErrorMsg(sf);
                return;
            }

            // Bytes 2–3 hold the start address and bytes 4–5 the register count, each kept as a
            // four-character hex string.
            setStartAddress(data[2] + data[3]);

            setAddressSize(data[4] + data[5]);

            // The CRC is taken from the last two bytes in received order.
            setCRC(null);
        }

        @Override
        public void setCRC(String CRC) {
            super.setCRC(data[data.length - 2] + data[data.length - 1]);
        }

        @Override
        public void setValue(String value) {
            StringBuilder s = new StringBuilder();
            for (int i = 3; i <= data.length - 3; i++) {
                s.append(data[i]);
            }
            super.setValue(s.toString());
        }
    }
}
