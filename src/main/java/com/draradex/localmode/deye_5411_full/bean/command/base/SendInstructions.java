/*
 * Base for outgoing commands that holds the inclusive start and end register addresses and derives
 * the register count. It also stores the CRC16 that each subclass computes from its own
 * getScopeContent.
 */
package com.draradex.localmode.deye_5411_full.bean.command.base;

import app.format.HexUtils;

public abstract class SendInstructions {
    protected String crc16;
    protected int startAddress;
    protected int endAddress;
    protected int registerSize;

    public SendInstructions(int StartAddress, int EndAddress){
        this.startAddress = StartAddress;
        this.endAddress = EndAddress;
        // The range is inclusive, so start 0x0010 and end 0x0013 give 4 registers; an end below
        // the start gives zero or a negative count.
        registerSize = EndAddress - StartAddress + 1;
    }

    public abstract String getScopeContent();

    public String getCRC16() {
        return crc16;
    }

    public int getEndAddress() {
        return endAddress;
    }

    public String getEndAddressHEX() {
        return HexUtils.intToHex16(endAddress);
    }

    public int getRegisterSize() {
        return endAddress - startAddress + 1;
    }

    public String getRegisterSizeHex() {
        return HexUtils.intToHex16(endAddress - startAddress + 1);
    }

    public int getStartAddress() {
        return startAddress;
    }

    public String getStartAddressHEX() {
        return HexUtils.intToHex16(startAddress);
    }

    public void setCRC16(String crc16) {
        this.crc16 = crc16;
    }

}
