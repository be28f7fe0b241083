/*
 * Parses a debug response: the base class fills the frame fields, and the Modbus part is taken
 * only when the data field starts with "0201" and is at least 28 hex characters long. The nested
 * frame keeps the whole remaining hex text as its business string and marks itself effective when
 * that text splits into at least one byte. Its CRC and value setters read by byte position, but
 * the constructor shown here does not call them.
 */
package com.draradex.local.afore.three.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.afore.three.base.model.bean.command.BaseModbusFrame;

import util.ProtocolUtils;

/**
 * 调试应答指令bean类
 *
 */
public final class ResponseDebugCommand extends ResponseCommand {
    private ModbusFrame modbusFrame;

    public ResponseDebugCommand(String commandData) {
        super(commandData);
        String dataField = getDataField();
        if (TextUtils.isEmpty(dataField)) {
            return;
        }

        // The first four hex characters, two bytes, select the layout of the data field.
        String dataFieldRegistry = dataField.substring(0, 4);
        if ("0201".equals(dataFieldRegistry) && dataField.length() >= 28) {
            // The Modbus part starts after the first 28 hex characters, 14 bytes. When exactly 28
            // are present, it is built from an empty string.
            modbusFrame = new ModbusFrame(dataField.substring(28));
        }
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public static class ModbusFrame extends BaseModbusFrame {
        private String[] data;
        private String business;

        public ModbusFrame(String commandData) {
            data = ProtocolUtils.splitBytes(commandData);
            if (data == null || data.length <= 0) {
                setEffective(false);
            } else {
                setEffective(true);
                setBusiness(commandData);
            }
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        @Override
        public void setCRC(String crc) {
            // With fewer than 6 bytes there is no CRC to read, so an empty string is stored
            // instead.
            if (data == null || data.length < 6) {
                super.setCRC("");
                return;
            }

            super.setCRC(data[data.length - 2] + data[data.length - 1]);
        }

        @Override
        public void setValue(String value) {
            if (data == null || data.length < 6) {
                super.setValue("");
                return;
            }

            StringBuilder valueStrB = new StringBuilder();
            // The value runs from byte 6 to the third-last byte. For example, a 10-byte frame
            // gives bytes 6 and 7.
            for (int i = 6; i <= data.length - 3; i++) {
                valueStrB.append(data[i]);
            }
            super.setValue(valueStrB.toString());
        }
    }
}
