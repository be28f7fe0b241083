package com.draradex.localmode.invt.bean;

/**
 * A span of device registers, start and end address both included.
 */
public class Register {
    private final int startAddress;
    private final int endAddress;

    public Register(int startAddress, int endAddress) {
        this.startAddress = startAddress;
        this.endAddress = endAddress;
    }

    public int getStartAddress() {
        return startAddress;
    }

    public int getEndAddress() {
        return endAddress;
    }
}
