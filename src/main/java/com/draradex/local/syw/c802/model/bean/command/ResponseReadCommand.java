/*
 * Parses a read response. The parent parses the envelope, and when the data field starts with
 * "0201", the text after its first 28 hex characters is read as a Modbus frame whose slave and
 * function must be "01" and "03".
 */
package com.draradex.local.syw.c802.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.syw.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.syw.base.util.HexUtils;

/**
 * 响应读指令
 */
public final class ResponseReadCommand extends ResponseCommand {


    public static class ModbusFrame extends BaseModbusFrame {

        /** 成功 */
        private static final String SUCCESS = "0103";

        private String[] data;

        @Override
        public void setCRC(String crc) {
            super.setCRC(data[data.length - 2] + data[data.length - 1]);
        }

        public ModbusFrame(String modbusData) {
            data = HexUtils.splitBytes(modbusData);
            if (data == null) {
                return;
            }

            setSlave(data[0]);
            setFunction(data[1]);
            String function = getSlave() + getFunction();
            // Any other pair marks the frame not effective and keeps the pair as its error
            // message. It stops before the value and the CRC are read.
            setEffective(SUCCESS.equals(function));
            if(!isEffective()) {
                setErrorMsg(function);
                return;
            }

            setValueLen(data[2]);
            setValue(null);
            setCRC(null);
        }

        @Override
        public void setValue(String value) {
            StringBuilder sb = new StringBuilder();
            // Value bytes run from index 3, after slave, function and byte count, up to just
            // before the 2 CRC bytes.
            for (int i = 3; i <= data.length - 3; i++) {
                sb.append(data[i]);
            }
            super.setValue(sb.toString());
        }
    }

    /** modbus帧 */
    private ModbusFrame modbusFrame;

    /**
     * 构造
     */
    public ResponseReadCommand(String message) {
        super(message);

        String dataField = getDataField();
        // A non-empty data field shorter than four characters makes substring throw. Without the
        // "0201" prefix, modbusFrame stays null.
        if(!TextUtils.isEmpty(dataField) && "0201".equals(dataField.substring(0, 4))) {
            modbusFrame = new ModbusFrame(dataField.substring(8 + 4 + 4 + 4 + 8));
        }
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }
}
