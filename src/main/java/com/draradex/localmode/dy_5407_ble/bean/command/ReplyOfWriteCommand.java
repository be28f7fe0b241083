/*
 * Parses a device reply of the form "prefix=hex" into the fields of a Modbus write response. The
 * body is cut into two-character bytes: slave is byte 0, function is byte 1, the start address is
 * bytes 2–3, the register count is bytes 4–5, and the last two bytes are the CRC. Unlike the read
 * reply, the prefix is stored as given, without "=" added back. isValidReplyCommand accepts "+ok="
 * followed by slave 01 with function 10 (write multiple registers) or 06 (write single register).
 * toString concatenates the fields in upper case.
 */
package com.draradex.localmode.dy_5407_ble.bean.command;

public final class ReplyOfWriteCommand {

    private static final String TAG0 = "=";
    private static final String DEFAULT = "";
    private String start = DEFAULT;//起始符
    private String slave = DEFAULT;//从机地址
    private String function = DEFAULT;//功能码
    private String startAddress = DEFAULT;//写寄存器地址
    private String registerSize = DEFAULT;//寄存器数量
    private String crc16 = DEFAULT;//校验

    public String getCRC16() {
        return crc16;
    }

    public String getFunction() {
        return function;
    }

    public String getRegisterSize() {
        return registerSize;
    }

    public String getSlave() {
        return slave;
    }

    public String getStart() {
        return start;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStart(String start) {
        this.start = start;
    }

    @Override
    public String toString() {
        String res = start + slave + function + startAddress + registerSize + crc16;
        return res.toUpperCase();
    }

    //获取modbus码数组
    private String[] getModbuses(String modbuses) {
        int len = modbuses.length();
        // An odd-length body gives null, and the constructor then leaves every field as an empty
        // string.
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
        crc16 = modbuses[modbuses.length - 2] + modbuses[modbuses.length - 1];
    }

    private void setFunction(String[] modbuses) {
        function = modbuses[1];
    }

    private void setRegisterSize(String[] modbuses) {
        // For example, "01100010000241C4" gives start address "0010", register count "0002" and
        // CRC "41C4". Fewer than six bytes would make these index reads throw.
        registerSize = modbuses[4] + modbuses[5];
    }

    private void setSlave(String[] modbuses) {
        slave = modbuses[0];
    }

    private void setStartAddress(String[] modbuses) {
        startAddress = modbuses[2] + modbuses[3];
    }


    public ReplyOfWriteCommand(String content) {
        String[] temps = content.split(TAG0);
        // The content must contain "=", because temps[1] is read without checking the length.
        setStart(temps[0]);

        String[] modbuses = getModbuses(temps[1]);
        if (modbuses == null || modbuses.length <= 0) {
            return;
        }

        setSlave(modbuses);
        setFunction(modbuses);
        setStartAddress(modbuses);
        setRegisterSize(modbuses);
        setCRC16(modbuses);
    }

    public static boolean isValidReplyCommand(String message) {
        //判断开头
        if (!message.startsWith("+ok=")) {
            return false;
        }

        //判断从机地址和功能码
        String[] mes = message.split(TAG0, -1);
        String dataBody = mes[1];
        if (!dataBody.startsWith("0110") && !dataBody.startsWith("0106")) {
            return false;
        }

        return true;
    }
}
