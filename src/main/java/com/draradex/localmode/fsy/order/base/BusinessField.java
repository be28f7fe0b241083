package com.draradex.localmode.fsy.order.base;

/**
 * The business field of an order: the Modbus RTU frame carried in its data field, as hex text.
 */
public class BusinessField {
    private String field;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }
}
