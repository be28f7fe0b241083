/*
 * Parses a device reply of the form "prefix=hex" into the fields of a Modbus read response. The
 * constructor splits on "=", keeps the prefix and cuts the hex body into two-character bytes. It
 * then takes byte 0 as the slave, byte 1 as the function, byte 2 as the data length, bytes 3 up to
 * the last two as 4-character register values, and the final two bytes as the CRC.
 * isValidReplyCommand only checks for the "+ok=" prefix and a body starting with slave 01,
 * function 03. toString joins the fields back together in upper case.
 */
package com.draradex.localmode.dy_5407_ble.bean.command;

public final class ReplyOfReadCommand {

    private static final String TAG0 = "=";
    private static final String DEFAULT = "";
    private String start = DEFAULT;//起始符
    private String slave = DEFAULT;//从机地址
    private String function = DEFAULT;//功能码
    private String valueLen = DEFAULT;//数据长度
    /**
     * Stays null when the body has an odd length, and joinValue then adds nothing for it.
     */
    private String[] value;//数据
    private String crc16 = DEFAULT;//校验

    @Override
    public String toString() {
        String res = start + slave + function + valueLen + joinValue() + crc16;
        return res.toUpperCase();
    }

    private String joinValue() {
        StringBuilder sb = new StringBuilder();
        if (value != null) {
            for (String v : value) {
                sb.append(v);
            }
        }
        return sb.toString();
    }

    public String getCRC16() {
        return crc16;
    }

    public String getFunction() {
        return function;
    }

    public String getSlave() {
        return slave;
    }

    public String getStart() {
        return start;
    }

    public String[] getValue() {
        return value;
    }

    public String getValueLen() {
        return valueLen;
    }

    private String[] getModbuses(String modbuses) {
        int len = modbuses.length();
        // For example, "0103F" has 5 characters, so null is returned and the constructor leaves
        // every field at its default.
        if (len % 2 > 0) { //判断是否为偶数，若不是则返回null
            return null;
        }

        String[] res = new String[len / 2];
        for (int i = 0; i < res.length; i++) {
            res[i] = modbuses.substring(i * 2, i * 2 + 2);
        }

        return res;
    }

    private void setCRC16(String[] modbuses) {
        // Needs at least two bytes; the CRC is the last two bytes in the order they were received.
        crc16 = modbuses[modbuses.length - 2] + modbuses[modbuses.length - 1];
    }

    private void setFunction(String[] modbuses) {
        function = modbuses[1];
    }

    private void setSlave(String[] modbuses) {
        slave = modbuses[0];
    }

    private void setStart(String start) {
        // split removes the "=", so it is added back here and toString reproduces a prefix such as
        // "+ok=".
        this.start = start + TAG0;
    }

    private void setValue(String[] modbuses) {
        StringBuilder values = new StringBuilder();
        // Skips slave, function and length at the front and the two CRC bytes at the end. For
        // "01030400010002CDEF", the bytes used are 00 01 00 02.
        for (int i = 3; i < modbuses.length - 2; i++) {
            values.append(modbuses[i]);
        }

        // Continuing that example, "00010002" gives ["0001","0002"]. Integer division drops a
        // trailing partial register, so 3 data bytes give one value and the last 2 characters are
        // lost.
        int valuesLen = values.length() / 4; //两个字节4个字符为一组
        value = new String[valuesLen];
        for (int i = 0; i < value.length; i++) {
            value[i] = values.substring(i * 4, i * 4 + 4);
        }
    }

    private void setValueLen(String[] modbuses) {
        valueLen = modbuses[2];
    }


    public ReplyOfReadCommand(String content) {
        // The content must contain "=", because temps[1] is read without checking the length.
        String[] temps = content.split(TAG0);

        setStart(temps[0]);

        String[] modbuses = getModbuses(temps[1]);
        if (modbuses == null || modbuses.length <= 0) {
            return;
        }

        setSlave(modbuses);
        setFunction(modbuses);
        setValueLen(modbuses);
        setValue(modbuses);
        setCRC16(modbuses);
    }

    public static boolean isValidReplyCommand(String message) {
        //判断开头
        if (!message.startsWith("+ok=")) {
            return false;
        }

        // A limit of -1 keeps trailing empty strings, so "+ok=" gives an empty body that fails the
        // next test rather than throwing.
        String dataBody = message.split(TAG0, -1)[1];
        if (!dataBody.startsWith("0103")) {
            return false;
        }

        return true;
    }
}
