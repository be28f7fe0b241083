/*
 * Adds the hex start address and register count of a write reply, with decimal accessors that
 * return 0 when the field is empty.
 */
package com.draradex.localmode.dy_5407_full.bean.command.base;

import android.text.TextUtils;

import app.format2.HexUtils;

public class ReceiveWriteInstructions extends ReceiveInstructions {
    protected  String startAddress = "";//起始寄存器地址 hex2字节
    protected  String regSize = "";//寄存器个数 hex2字节


    public String getRegSize() {
        return regSize;
    }

    /**
     * 取得返回的寄存器个数
     */
    public int getRegSizeDec() {
        // Empty when the reply payload had odd length, so 0 is returned instead of converting an
        // empty string.
        if(TextUtils.isEmpty(regSize)){
            return 0;
        }

        return HexUtils.hexToUnsignedShort(regSize);

    }

    public String getStartAddress() {
        return startAddress;
    }

    /**
     * 取得返回的起始地址 10进制
     */
    public int getStartAddressDec(){
        // Same empty check as for the register count, because both fields stay "" on an unparsed
        // payload.
        if(TextUtils.isEmpty(startAddress)) {
            return 0;
        }

        return HexUtils.hexToUnsignedShort(startAddress);

    }

    public void setRegSize(String regSize) {
        this.regSize = regSize;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }
}
