package com.draradex.localmode.deye_5406_wifi.bean.command.send;

import androidx.annotation.NonNull;

import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseDataField;

/**
 * 发送指令的数据域: frame type 02 (Modbus through), sensor type, three zero times, then the business field.
 */
public final class SendDataField extends BaseDataField {
    private static final String FRAME_TYPE = "02";
    private static final String SENSOR_TYPE = "0000";
    private static final String TIMES = "000000000000000000000000";

    @NonNull
    @Override
    public String toString() {
        return FRAME_TYPE + SENSOR_TYPE + TIMES + super.toString();
    }
}
