/*
 * Parses a read response. The base class fills the frame fields, and when the data field starts
 * with "0201" the text after its first 28 hex characters is parsed as a Modbus frame. That frame
 * normalizes and splits the text into bytes and needs at least 9 of them. Start is byte 0, address
 * bytes 1–2, time bytes 3–4, function code byte 5, value byte 6 through the fourth-last byte, CRC
 * the third- and second-last bytes, and end the last byte.
 */
package com.draradex.local.afore.three.model.bean.command;

import android.text.TextUtils;

import com.draradex.local.afore.three.base.model.bean.command.BaseModbusFrame;

import util.ModbusUtils;
import util.ProtocolUtils;

/**
 * 读取应答指令bean类
 *
 */
public final class ResponseReadCommand extends ResponseCommand {
    private ModbusFrame modbusFrame;

    public ResponseReadCommand(String commandData) {
        super(commandData);
        String dataField = getDataField();
        if (TextUtils.isEmpty(dataField)) {
            return;
        }

        String dataFieldRegistry = dataField.substring(0, 4);
        if ("0201".equals(dataFieldRegistry)) {
            // Skips the first 14 bytes of the data field, 28 hex characters, before the Modbus
            // part. getModbusFrame returns null when this branch is not taken.
            modbusFrame = new ModbusFrame(dataField.substring(28));
        }
    }

    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public static class ModbusFrame extends BaseModbusFrame {
        private String[] data;//数据域

        public ModbusFrame(String commandData) {
            data = ProtocolUtils.splitBytes(ModbusUtils.normalize(commandData));

            // Nine bytes is the smallest frame: 6 leading bytes, 2 CRC bytes and 1 end byte. At
            // that size the value is empty, because the loop runs from 6 to 5.
            if (data == null || data.length < 9) {
                setEffective(false);
                setErrorMsg("");
                return;
            }
            // 起始字符
            setStart(data[0]);

            // 地址码
            setAddress(data[1] + data[2]);

            // 时间
            setTime(data[3] + data[4]);

            //功能码
            setFunctionCode(data[5]);

            //value
            setValue(null);

            //CRC
            setCRC(null);

            //有效性
            setEffective(true);

            //结束字符
            setEnd(data[data.length - 1]);
        }

        @Override
        public void setCRC(String crc) {
            // The argument is ignored; the CRC is read from the two bytes just before the end
            // byte.
            super.setCRC(data[data.length - 3] + data[data.length - 2]);
        }

        @Override
        public void setValue(String value) {
            StringBuilder valueStrB = new StringBuilder();
            // For a 12-byte frame the value is bytes 6 through 8.
            for (int i = 6; i <= data.length - 4; i++) {
                valueStrB.append(data[i]);
            }
            super.setValue(valueStrB.toString());
        }
    }
}
