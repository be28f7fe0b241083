package com.draradex.localControl.invt_ble.bean.item;

import java.io.Serializable;

/**
 * The getters give "" instead of null, so joining values and checking for empty never meet null.
 */
public final class RegisterEntity implements Serializable {
    private String address;
    private String value;

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
