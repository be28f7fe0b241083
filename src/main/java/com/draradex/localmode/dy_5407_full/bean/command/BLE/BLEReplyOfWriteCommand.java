/*
 * Parses a reply line "header=hexpayload" into header, slave, function code, a two-byte start
 * address, a two-byte register count and the CRC. The start address and register count are kept as
 * hex strings. An odd-length payload leaves everything but start empty.
 */
package com.draradex.localmode.dy_5407_full.bean.command.BLE;

import com.draradex.localmode.dy_5407_full.bean.command.base.ReceiveWriteInstructions;

/**
 * 接收写入指令
 */

public final class BLEReplyOfWriteCommand extends ReceiveWriteInstructions {

    private static final String TAG0 = "=";

    /**
     * The input must contain "=" and at least six payload bytes. Example: "0110000A0002ABCD" gives
     * slave 01, function 10, startAddress "000A", regSize "0002" and crc16 "ABCD".
     */
    public BLEReplyOfWriteCommand(String paramUnit) {

        String[] unitArray = paramUnit.split(TAG0);

        setStart(unitArray[0]);

        String[] modbuses = getModbuses(unitArray[1]);

        if (modbuses == null || modbuses.length <= 0)
            return;

        String slave= modbuses[0];

        setSlave(slave);

        setFunctionCode(modbuses[1]);

        setStartAddress(modbuses[2]+modbuses[3]);

        setRegSize(modbuses[4]+modbuses[5]);

        crc16 = modbuses[modbuses.length - 2] + modbuses[modbuses.length - 1];
    }

    /**
     * Splits even-length hex into 2-character byte strings. It returns null for odd-length input.
     */
    private String[] getModbuses(String paramUnit) {
        String[] modbuses = null;

        int length = paramUnit.length();
        if (length % 2 > 0)
            return null;

        int count = length / 2;

        modbuses = new String[count];
        for (int i = 0; i < count; i++) {
            modbuses[i] = paramUnit.substring(i * 2, i * 2 + 2);
        }
        return modbuses;
    }

    @Override
    public String toString(){
        return (this.start+this.slave+this.functionCode+ this.startAddress + this.regSize + this.crc16).toUpperCase();
    }

}
