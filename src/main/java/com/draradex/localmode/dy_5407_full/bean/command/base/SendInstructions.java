/*
 * Base for outgoing commands. It stores the start and end register addresses as ints and derives
 * the register count as end minus start plus one. Hex accessors format these with
 * HexUtils.intToHex16. Subclasses build getScopeContent from these accessors and store a CRC over
 * it through setCRC16.
 */
package com.draradex.localmode.dy_5407_full.bean.command.base;

import app.format2.HexUtils;

/**
 * 发送指令
 * 发送的指令的规则基本一致，可以进行通用定义
 */

public abstract class SendInstructions {
    protected int startAddress;//起始地址
    protected int endAddress;//结束地址
    protected int registerSize;//寄存器个数
    protected String crc16;//crc16码

    public SendInstructions(int startAddress, int endAddress) {
        this.startAddress = startAddress;
        this.endAddress = endAddress;
    // An inclusive range. Start 10 and end 12 give 3. If end is below start, the count is zero or
    // negative.
    registerSize = (endAddress - startAddress ) + 1;
    }

    public String getCRC16(){
        return crc16;
    }

    public int getEndAddress() {
        return endAddress;
    }

    public String getEndAddressHEX() {
        return HexUtils.intToHex16(endAddress);
    }

    public int getRegisterSize() {
        // Recomputes from the current addresses rather than returning registerSize, which is only
        // set in the constructor.
        return (endAddress - startAddress ) + 1;
    }

    public String getRegisterSizeHex() {
        return HexUtils.intToHex16(endAddress - startAddress + 1 );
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

    /**
     * 获取不含头尾的指令内容
     */
    public abstract String getScopeContent();

}
