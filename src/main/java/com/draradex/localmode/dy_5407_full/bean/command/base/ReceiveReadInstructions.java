package com.draradex.localmode.dy_5407_full.bean.command.base;

/**
 * A read reply: the common reply fields and the byte count of the register values.
 */
public abstract class ReceiveReadInstructions extends ReceiveInstructions {

    protected String valueLen = "";//值长度

    public String getValueLen() {
        return valueLen;
    }

    public void setValueLen(String valueLen) {
        this.valueLen = valueLen;
    }
}
