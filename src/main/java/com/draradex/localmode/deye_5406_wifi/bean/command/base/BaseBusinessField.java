package com.draradex.localmode.deye_5406_wifi.bean.command.base;

/**
 * 业务域的基类: the Modbus RTU frame carried in a data field, as hex text.
 */
public class BaseBusinessField {
    private String field;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }
}
