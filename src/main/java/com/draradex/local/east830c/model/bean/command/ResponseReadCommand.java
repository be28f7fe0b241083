/*
 * Parses a read reply. After ResponseCommand splits the outer frame, its data field must start
 * with "0201" and hold at least 28 hex characters. The text after those 28 characters is then
 * parsed as a ModbusFrame. Otherwise no frame is built and getModbusFrame returns null.
 */
package com.draradex.local.east830c.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.east830c.base.model.bean.command.BaseModbusFrame;

import app.format.HexUtils;

public final class ResponseReadCommand extends ResponseCommand {

    private ModbusFrame modbusFrame;

    public ResponseReadCommand(String response) {
        super(response);

        String dataField = getDataField();
        if (TextUtils.isEmpty(dataField)) {
            return;
        }

        if (!dataField.startsWith("0201") || dataField.length() < 28) {
            return;
        }

        modbusFrame = new ModbusFrame(dataField.substring(28));
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public static class ModbusFrame extends BaseModbusFrame {

        private String[] data;

        public ModbusFrame(String responseData) {
            data = HexUtils.splitHexBytes(responseData);
            if (data == null) {
                return;
            }
            setSlave(data[0]);
            setFunction(data[1]);

            String slaveAndFunction = getSlave() + getFunction();
            // Only slave 01 with function 03 or 04 counts as effective. Any other pair is kept as
            // the error message, and the value and CRC stay unset.
            setEffective("0103".equals(slaveAndFunction) || "0104".equals(slaveAndFunction));
            if (!isEffective()) {
                setErrorMsg(slaveAndFunction);
                return;
            }

            setValueLen(data[2]);
            setValue(null);
            setCRC(null);
        }

        @Override
        public void setValue(String value) {
            StringBuilder builder = new StringBuilder();
            // Value bytes run from index 3 to the third-to-last byte, skipping the length byte. In
            // 01 03 04 00 0A 00 14 C1 C2 the value is "000A0014".
            for (int i = 3; i <= data.length - 3; i++) {
                builder.append(data[i]);
            }
            super.setValue(builder.toString());
        }

        @Override
        public void setCRC(String CRC) {
            int size = data.length;
            super.setCRC(data[size - 2] + data[size - 1]);
        }
    }
}
