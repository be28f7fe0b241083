/*
 * Parses a read-register reply. After the common header is split, a data field starting with 0201
 * carries a Modbus frame from hex character 28 onward. That frame is parsed into slave, function,
 * byte count, register values and CRC.
 */
package com.draradex.local.east_8306.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.east_8306.base.model.bean.command.BaseModbusFrame;

import app.format.HexUtils;

/**
 * 读寄存器响应指令
 */
public final class ResponseReadCommand extends ResponseCommand {

    private ModbusFrame modbusFrame;

    public ResponseReadCommand(String dataField) {
        super(dataField);

        String s = getDataField();
        // Otherwise modbusFrame stays null, so callers must check it.
        if (!TextUtils.isEmpty(s) && s.startsWith("0201") && s.length() >= 28) {
            modbusFrame = new ModbusFrame(s.substring(28));
        }
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    /**
     * 03/04是读寄存器时的功能码
     */
    public static class ModbusFrame extends BaseModbusFrame {
        private String[] data;

        public ModbusFrame(String dataField) {
            data = HexUtils.splitHexBytes(dataField);
            if (data == null) {
                return;
            }
            setSlave(data[0]);

            setFunction(data[1]);

            String sf = getSlave() + getFunction();
            // Only slave 01 with function 03 or 04 is accepted. Any other pair is stored as the
            // error message and the rest of the frame is left unparsed.
            boolean effective = "0103".equals(sf) || "0104".equals(sf);
            setEffective(effective);
            if (!effective) {
                // 设备返回错误信息
                setErrorMsg(sf);
                return;
            }

            setValueLen(data[2]);

            setValue(null);
            setCRC(null);
        }

        @Override
        public void setCRC(String CRC) {
            super.setCRC(data[data.length - 2] + data[data.length - 1]);
        }

        @Override
        public void setValue(String value) {
            StringBuilder s = new StringBuilder();
            // Register data lies between the byte-count byte and the two CRC bytes, so a 9-byte
            // frame yields bytes 3 to 6.
            for (int i = 3; i <= data.length - 3; i++) {
                s.append(data[i]);
            }
            super.setValue(s.toString());
        }
    }
}
