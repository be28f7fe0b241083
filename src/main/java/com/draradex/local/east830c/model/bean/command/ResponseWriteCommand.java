/*
 * Parses a write reply the same way as a read reply. A data field that starts with "0201" and is
 * at least 28 hex characters long yields a ModbusFrame from the text after those characters;
 * otherwise the frame stays null. The frame reads the slave and function, then the start address
 * and address size, then the CRC.
 */
package com.draradex.local.east830c.model.bean.command;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draradex.local.east830c.base.model.bean.command.BaseModbusFrame;

import app.format.HexUtils;

public final class ResponseWriteCommand extends ResponseCommand {

    private ModbusFrame modbusFrame;

    public ResponseWriteCommand(String response) {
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

    @NonNull
    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public static class ModbusFrame extends BaseModbusFrame {

        private static final String SUCCESS = "0110";
        private String[] data;

        public ModbusFrame(String responseData) {
            data = HexUtils.splitHexBytes(responseData);
            if (data == null) {
                return;
            }
            setSlave(data[0]);
            setFunction(data[1]);

            String slaveAndFunction = getSlave() + getFunction();
            // Only slave 01 with function 10 is effective. Other pairs become the error message,
            // and the address fields and CRC stay unset.
            setEffective(SUCCESS.equals(slaveAndFunction));
            if (!isEffective()) {
                setErrorMsg(slaveAndFunction);
                return;
            }

            // Bytes 2-3 give the start address and 4-5 the address size, each joined into four hex
            // characters; the CRC is the last two bytes.
            setStartAddress(data[2] + data[3]);
            setAddressSize(data[4] + data[5]);
            setCRC(null);
        }

        @Override
        public void setValue(String value) {
            StringBuilder builder = new StringBuilder();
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
