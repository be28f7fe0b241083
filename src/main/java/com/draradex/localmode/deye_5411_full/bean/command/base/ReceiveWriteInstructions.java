/*
 * Adds the start address and register count of a write reply, kept as hex strings, to the fields
 * inherited from ReceiveInstructions, with decimal getters for both.
 */
package com.draradex.localmode.deye_5411_full.bean.command.base;

import android.text.TextUtils;

import app.format.HexUtils;
import com.draradex.localmode.dy_5407_full.bean.command.base.ReceiveInstructions;

public class ReceiveWriteInstructions extends ReceiveInstructions {
    protected String startAddress = "";
    protected String regSize = "";

    public String getRegSize() {
        return regSize;
    }

    public int getRegSizeDec() {
        // Empty or null hex gives 0 instead of being parsed; both fields start as "" until a
        // parser sets them.
        return TextUtils.isEmpty(regSize) ? 0 : HexUtils.hexToUnsignedShort(regSize);
    }

    public String getStartAddress() {
        return startAddress;
    }

    public int getStartAddressDec() {
        return TextUtils.isEmpty(startAddress) ? 0 : HexUtils.hexToUnsignedShort(startAddress);
    }

    public void setRegSize(String regSize) {
        this.regSize = regSize;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }
}
