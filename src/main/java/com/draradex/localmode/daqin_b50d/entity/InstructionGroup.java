/*
 * Describes one register address range together with the read and write codes used for it, and
 * gives both ends of the range either as integers or as hex strings.
 */
package com.draradex.localmode.daqin_b50d.entity;

import app.util6.HexUtils;

import java.io.Serializable;

/**
 * 指令组对象
 *
 *
 */
public class InstructionGroup implements Serializable {

    private int startAddress;
    private int endAddress;
    private String readCode;
    private String writeCode;


    public int getEndAddress() {
        return endAddress;
    }

    /**
     * Formats the end address through HexUtils.intToHex16; getStartHexAddress does the same for
     * the start, so both ends come out in one format.
     */
    public String getEndHexAddress() {
        return HexUtils.intToHex16(endAddress);
    }

    public String getReadCode() {
        return readCode;
    }

    public int getStartAddress() {
        return startAddress;
    }

    public String getStartHexAddress() {
        return HexUtils.intToHex16(startAddress);
    }

    public String getWriteCode() {
        return writeCode;
    }

    public void setEndAddress(int endAddress) {
        this.endAddress = endAddress;
    }

    public void setReadCode(String readCode) {
        this.readCode = readCode;
    }

    public void setStartAddress(int startAddress) {
        this.startAddress = startAddress;
    }

    public void setWriteCode(String writeCode) {
        this.writeCode = writeCode;
    }

}
