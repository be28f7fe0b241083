package com.draradex.sdrlocalmode.model.command.base;

import androidx.annotation.NonNull;

/**
 * The data field of a logger frame: its own head, then the Modbus frame it carries.
 */
public abstract class BaseDataFrame {
    private BaseModbusFrame modbusFrame;

    public BaseModbusFrame getModbusFrame() {
        return modbusFrame;
    }

    public void setModbusFrame(BaseModbusFrame modbusFrame) {
        this.modbusFrame = modbusFrame;
    }

    /** The head of the data field, before the Modbus frame. */
    protected abstract String getHead();

    @NonNull
    @Override
    public String toString() {
        return getHead() + modbusFrame;
    }
}
