package com.draradex.local.east_8306.base.model.bean.item;

import java.io.Serializable;

/**
 * One register of an item: its address (4 hex digits) and the value last read or to be written (hex).
 */
public class Register implements Serializable {

    private String address = "";
    private String value = "";

    public Register() {
    }

    public Register(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
