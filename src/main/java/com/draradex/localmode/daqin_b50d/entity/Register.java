/*
 * Holds one register's integer address and its value as a string, and also gives the address as a
 * hex string.
 */
package com.draradex.localmode.daqin_b50d.entity;

import app.util6.HexUtils;

import java.io.Serializable;

/**
 * 寄存器对象
 *
 *
 */
public final class Register implements Serializable {
    private int address = 0;
    private String value = "";

    public int getAddress() {
        return address;
    }

    public String getHexAddress() {
        return HexUtils.intToHex16(address);
    }

    public String getValue() {
        // Returns "" rather than null when setValue was given null.
        return value == null ? "" : value;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
