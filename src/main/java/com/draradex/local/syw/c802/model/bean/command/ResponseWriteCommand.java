/*
 * Parses a write response like the read response, with the Modbus frame at the same offset. It
 * accepts slave and function "01" and "10" and reads the echoed start address and register count
 * instead of a value.
 */
package com.draradex.local.syw.c802.model.bean.command;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draradex.local.syw.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.syw.base.util.HexUtils;

/**
 * 响应写指令
 */
public final class ResponseWriteCommand extends ResponseCommand {

    public static class ModbusFrame extends BaseModbusFrame {

        /** 成功 */
        private static final String SUCCESS = "0110";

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
            setEffective(SUCCESS.equals(function));
            if(!isEffective()) {
                setErrorMsg(function);
                return;
            }

            // Bytes 2–3 are the start address and bytes 4–5 the register count, each four hex
            // characters. The CRC is the last two bytes as received.
            setStartAddress(data[2] + data[3]);
            setAddressSize(data[4] + data[5]);
            setCRC(null);
        }

        @Override
        public void setValue(String value) {
            // When called, joins bytes from index 3 up to just before the two CRC bytes.
            StringBuilder sb = new StringBuilder();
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
    public ResponseWriteCommand(String message) {
        super(message);

        String dataField = getDataField();
        // modbusFrame stays null when the data field is empty or does not start with "0201".
        if(!TextUtils.isEmpty(dataField) && "0201".equals(dataField.substring(0, 4))) {
            modbusFrame = new ModbusFrame(dataField.substring(8 + 4 + 4 + 4 + 8));
        }
    }

    @NonNull
    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }
}
