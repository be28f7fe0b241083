/*
 * Parses a reply line of the form "header=hexpayload" into header, slave, function code, value
 * length, 4-hex-character values and CRC. The payload is cut into 2-character byte strings. The
 * first three bytes give slave, function and length, the last two give the CRC, and the bytes in
 * between become the values. An odd-length payload leaves every field except start at its default.
 * toString reassembles the parts in upper case.
 */
package com.draradex.localmode.dy_5407_full.bean.command.BLE;

import com.draradex.localmode.dy_5407_full.bean.command.base.ReceiveReadInstructions;

/**
 * 接收读取指令
 */

public final class BLEReplyOfReadCommand extends ReceiveReadInstructions {


    private static final String DEFAULT = "";//默认值

    private static final String TAG0 = "=";


    private String crc16 = "";//crc16码

    /**
     * The input must contain "=", or unitArray[1] throws. The payload needs at least three bytes,
     * or the modbuses indexing throws. Example: "0103040001000AABCD" gives slave 01, function 03,
     * length 04, values ["0001","000A"] and CRC "ABCD".
     */
    public BLEReplyOfReadCommand(String paramUnit) {

        String[] unitArray = paramUnit.split(TAG0);

        setStart(unitArray[0]);

        String[] modbuses = getModbuses(unitArray[1]);

        if (modbuses == null || modbuses.length <= 0)
            return;

        String slave= modbuses[0];

        setSlave(slave);

        setFunctionCode(modbuses[1]);

        setValueLen(modbuses[2]);

        setValue(modbuses);

        crc16 = modbuses[modbuses.length - 2] + modbuses[modbuses.length - 1];

    }

    /**
     * Returns null for odd-length input. Otherwise it returns one 2-character string per byte, in
     * order.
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


    /**
     * Joins bytes 3 up to the last two, then cuts the result into 4-character groups. If the
     * middle holds an odd number of bytes, its last byte is dropped by the integer division.
     */
    private void setValue(String[] modbuses) {
        StringBuilder builder = new StringBuilder();

        for (int i = 3 ;i< modbuses.length-2 ;i++) {
            String modbus = modbuses[i];
            builder.append(modbus);
        }

        int count = builder.length()/4;

        String[] values = new String[count];

        for (int i = 0; i < count; i++) {
            values[i] = builder.substring(i * 4, i * 4 + 4);
        }
        setValues(values);
    }


    @Override
    public String toString(){
        // values may be null when parsing stopped early, so it is joined only when present.
        return (this.start+this.slave+this.functionCode+this.valueLen+(this.values==null?"":android.text.TextUtils.join("",this.values))+this.crc16).toUpperCase();
    }

}
