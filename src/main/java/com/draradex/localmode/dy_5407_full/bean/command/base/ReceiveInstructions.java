/*
 * Common base for parsed replies. It holds the header text, slave, function code, the value groups
 * and the CRC as strings. The strings start empty, so a reply that stopped parsing early still
 * returns "" rather than null. values has no default, so it stays null until setValues is called.
 */
package com.draradex.localmode.dy_5407_full.bean.command.base;

/**
 * 接收指令
 */

public abstract class ReceiveInstructions {

    /**
     * The text before "=" in the reply line.
     */
    protected String start = "";//起始头
    protected String slave = "";//从机地址
    protected String functionCode = "";//函数码
    /**
     * Null until a subclass calls setValues. Readers must check for null.
     */
    protected String[] values;//值
    protected String crc16 = "";//crc16码


    public String getCRC16() {
        return crc16;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public String getSlave() {
        return slave;
    }

    public String getStart() {
        return start;
    }

    public String[] getValues() {
        return values;
    }

    public void setCRC16(String crc16) {
        this.crc16 = crc16;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public void setSlave(String slave) {
        this.slave = slave;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setValues(String[] values) {
        this.values = values;
    }
}
