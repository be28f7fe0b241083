package com.draradex.localControl.invt_ble.bean.item;

import java.io.Serializable;

/**
 * One read command of a catalog: hex register addresses, both ends included.
 */
public final class CommandGroup implements Serializable {
    private String startAddress;
    private String endAddress;

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }
}
