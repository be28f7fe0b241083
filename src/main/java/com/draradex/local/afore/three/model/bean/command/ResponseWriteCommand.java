/*
 * Parses a write response in the same way as a read response. When the data field begins with
 * "0201", the text after its first 28 hex characters is normalized and split into bytes, which
 * must number at least 9. The bytes then fill start, address, time, function code, value, CRC and
 * end by position. A shorter split marks the frame ineffective with an empty error message and
 * leaves the other fields unset.
 */
package com.draradex.local.afore.three.model.bean.command;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draradex.local.afore.three.base.model.bean.command.BaseModbusFrame;

import util.ModbusUtils;
import util.ProtocolUtils;

/**
 * 写入应答指令bean类
 *
 */
public final class  ResponseWriteCommand extends ResponseCommand {
    private ModbusFrame modbusFrame;

    public ResponseWriteCommand(String commandData) {
        super(commandData);
        String dataField = getDataField();
        if (TextUtils.isEmpty(dataField)) {
            return;
        }

        String dataFieldRegistry = dataField.substring(0, 4);
        if ("0201".equals(dataFieldRegistry)) {
            // The first 14 bytes of the data field, 28 hex characters, come before the Modbus
            // part. modbusFrame stays null when the prefix differs or the data field is empty.
            modbusFrame = new ModbusFrame(dataField.substring(28));
        }
    }

    @NonNull
    public ModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public static class ModbusFrame extends BaseModbusFrame {
        private String[] data;//数据域

        public ModbusFrame(String commandData) {
            data = ProtocolUtils.splitBytes(ModbusUtils.normalize(commandData));

            // The minimum of 9 bytes covers 6 leading bytes, 2 CRC bytes and 1 end byte, leaving
            // room for an empty value.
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
            // The argument is ignored; the CRC is the third- and second-last bytes, read directly
            // before the end byte.
            super.setCRC(data[data.length - 3] + data[data.length - 2]);
        }

        @Override
        public void setValue(String value) {
            StringBuilder valueStrB = new StringBuilder();
            // The value runs from byte 6 to the fourth-last byte. For example, a 10-byte frame
            // gives bytes 6 and 7 as the value.
            for (int i = 6; i <= data.length - 4; i++) {
                valueStrB.append(data[i]);
            }
            super.setValue(valueStrB.toString());
        }
    }
}
