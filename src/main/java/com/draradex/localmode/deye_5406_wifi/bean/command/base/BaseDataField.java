/*
 * Wraps one business field as a frame's data segment; toString returns that field's text
 * upper-cased, so setBusinessField must run before any rendering.
 */
package com.draradex.localmode.deye_5406_wifi.bean.command.base;

import androidx.annotation.NonNull;

/**
 * 数据域的基类
 *
 */
public class BaseDataField {


    //业务域
    private BaseBusinessField baseBusinessField;


    public final BaseBusinessField getBusinessField() {
        return baseBusinessField;
    }

    public final void setBusinessField(BaseBusinessField baseBusinessField) {
        this.baseBusinessField = baseBusinessField;
    }

    @NonNull
    @Override
    public String toString() {
        return baseBusinessField.getField().toUpperCase();
    }

}
