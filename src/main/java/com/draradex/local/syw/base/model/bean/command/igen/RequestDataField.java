package com.draradex.local.syw.base.model.bean.command.igen;

/**
 * The head of a request's data field, before its Modbus frame: frame type 02 (Modbus through the logger),
 * sensor type 0000, then delivery, power-on and offset times, all zero.
 */
public class RequestDataField {

    private final String frameType = "02";
    private final String sensorType = "0000";
    private final String deliveryTime = "00000000";
    private final String powerOnTime = "00000000";
    private final String offsetTime = "00000000";

    @Override
    public String toString() {
        return frameType + sensorType + deliveryTime + powerOnTime + offsetTime;
    }
}
