/*
 * Holds the business payload of an order and renders it as uppercase text for the order frame; a
 * business field must be set before toString is called.
 */
package com.draradex.localmode.fsy.order.base;

import androidx.annotation.NonNull;

public class DataField {

    private BusinessField businessField;

    public final BusinessField getBusinessField() {
        return businessField;
    }

    public final void setBusinessField(BusinessField businessField) {
        this.businessField = businessField;
    }

    @Override
    @NonNull
    public String toString() {
        return businessField.getField().toUpperCase();
    }
}
