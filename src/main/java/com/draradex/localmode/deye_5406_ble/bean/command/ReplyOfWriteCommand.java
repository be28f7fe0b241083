/*
 * Parses a Modbus write reply of the form "+ok=" followed by hex text into slave, function, start
 * address, register count and CRC. The constructor uses fixed byte positions on the hex text. For
 * example, "+ok=011000100002ABCD" gives slave 01, function 10, start address "0010", count "0002"
 * and CRC "ABCD". Odd-length hex text leaves every field empty.
 */
package com.draradex.localmode.deye_5406_ble.bean.command;

public final class ReplyOfWriteCommand {

    private static final String TAG0 = "=";
    private static final String DEFAULT = "";

    private String start = DEFAULT; //开始
    private String slave = DEFAULT; //从机编号
    private String function = DEFAULT; //功能码
    private String startAddress = DEFAULT; //寄存器开始位置
    private String registerSize = DEFAULT; //寄存器数量
    private String crc16 = DEFAULT; //校验码

    /**
     * 回复写数据命令，Modbus格式，具体信息如下
     * "+ok=" + <Slave> + <Function> + <Run Register address> + <Run Register data> + CRC16 + "\n"
     *
     * @param command 回复写命令
     */
    public ReplyOfWriteCommand(String command) {
        String[] subCommands = command.split(TAG0);
        // Unlike the read reply, start keeps only the text before "=", so toString joins it
        // straight to the slave.
        setStart(subCommands[0]);

        String content = subCommands[1];
        String[] modbuses = getModbuses(content);
        if (modbuses != null && modbuses.length > 0) {
            setSlave(modbuses);
            setFunction(modbuses);
            setStartAddress(modbuses);
            setRegisterSize(modbuses);
            setCRC16(modbuses);
        }
    }

    /**
     * 将协议转换为Modbus
     *
     * @param content 部分回复写命令内容
     * @return 以字节为单位的Modbus协议
     */
    private String[] getModbuses(String content) {
        int length = content.length();
        if (length % 2 > 0) return null;

        String[] modbuses = new String[length / 2];
        for (int i = 0; i < modbuses.length; i++) {
            int start = i * 2;
            modbuses[i] = content.substring(start, start + 2);
        }

        return modbuses;
    }


    public static boolean isValidReplyCommand(String command) {
        if (!command.startsWith("+ok=")) {
            return false;
        }
        String slaveFunctionSizeCrc16 = command.split("=", -1)[1];
        // Accepts slave 01 with function 10 or function 06 after the first "="; the match is case
        // sensitive.
        return slaveFunctionSizeCrc16.startsWith("0110")
                || slaveFunctionSizeCrc16.startsWith("0106");
    }

    /**
     * As ReplyOfReadCommand's: the given slave and function, e.g. "0110", after "+ok=".
     */
    public static boolean isValidReplyCommand(String slaveAndFunction, String command) {
        return ReplyOfReadCommand.isValidReplyCommand(slaveAndFunction, command);
    }

    private void setCRC16(String[] modbuses) {
        crc16 = modbuses[modbuses.length - 2] + modbuses[modbuses.length - 1];
    }

    private void setRegisterSize(String[] modbuses) {
        // Bytes 4 and 5 are joined into one four-character count, as bytes 2 and 3 are for the
        // start address.
        registerSize = modbuses[4] + modbuses[5];
    }

    private void setStartAddress(String[] modbuses) {
        startAddress = modbuses[2] + modbuses[3];
    }

    private void setFunction(String[] modbuses) {
        this.function = modbuses[1];
    }

    private void setSlave(String[] modbuses) {
        slave = modbuses[0];
    }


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
        return (start +
                slave +
                function +
                startAddress +
                registerSize +
                crc16).toUpperCase();
    }
}
