package com.draradex.local.east_8306.model.bean.resource;

import java.io.Serializable;

/**
 * The registers one read command covers, start to end address (4 hex digits each).
 */
public class CommandAddressRange implements Serializable {

    private String startAddress = "";
    private String endAddress = "";

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }
}
