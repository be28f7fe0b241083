/*
 * Parses a Modbus read reply of the form "+ok=" followed by hex text into slave, function, length
 * byte, register values and CRC. The constructor splits on "=" and cuts the hex text into
 * two-character bytes. It then fills each field by its byte position. For example,
 * "+ok=010304000A0014ABCD" gives slave 01, function 03, length 04, values "000A" and "0014", and
 * CRC "ABCD". Hex text of odd length yields no bytes, so every field stays empty and value stays
 * null.
 */
package com.draradex.localmode.deye_5406_ble.bean.command;

public final class ReplyOfReadCommand {

    private static final String TAG0 = "=";
    private static final String DEFAULT = "";

    private String start = DEFAULT;     //开始
    private String slave = DEFAULT;     //从机编号
    private String function = DEFAULT;  //功能码
    private String valueLen = DEFAULT;  //值长度
    private String[] value;             //值
    private String crc16 = DEFAULT;     //校验码


    /**
     * 回复读数据命令，Modbus格式，具体信息如下
     * "+ok=" + <Slave> + <Function> + 寄存器值长度信息 + <Run Register data> + CRC16 + "\n"
     *
     * @param command 回复读命令
     */
    public ReplyOfReadCommand(String command) {
        String[] subCommands = command.split(TAG0);
        // split removes the "=", and setStart adds it back, so toString rebuilds "+ok=".
        setStart(subCommands[0]);

        String content = subCommands[1];
        String[] modbuses = getModbuses(content);
        if (modbuses != null && modbuses.length > 0) {
            setSlave(modbuses);
            setFunction(modbuses);
            setValueLen(modbuses);
            setValue(modbuses);
            setCRC16(modbuses);
        }
    }

    /**
     * 将协议转换为Modbus
     *
     * @param content 部分回复读命令内容
     * @return 以字节为单位的Modbus协议
     */
    private String[] getModbuses(String content) {
        int length = content.length();
        // An odd character count cannot form whole bytes, so the method returns null and the
        // constructor sets no fields.
        if (length % 2 > 0) return null;

        String[] modbuses = new String[length / 2];
        for (int i = 0; i < modbuses.length; i++) {
            int start = i * 2;
            modbuses[i] = content.substring(start, start + 2);
        }

        return modbuses;
    }

    public static boolean isValidReplyCommand(String command) {
        // This check is case sensitive and needs slave 01 with function 03 right after the first
        // "=".
        if (!command.startsWith("+ok=")) {
            return false;
        }
        String slaveAndFunction = command.split("=", -1)[1];
        return slaveAndFunction.startsWith("0103");
    }

    /**
     * True when the reply starts with "+ok=" (any case) and its Modbus text with the given slave and
     * function, e.g. "0103".
     */
    public static boolean isValidReplyCommand(String slaveAndFunction, String command) {
        if (command == null || !command.toLowerCase().startsWith("+ok=")) {
            return false;
        }
        return command.substring(4).toUpperCase().startsWith(slaveAndFunction.toUpperCase());
    }

    private void setCRC16(String[] modbuses) {
        crc16 = modbuses[modbuses.length - 2] + modbuses[modbuses.length - 1];
    }

    /**
     * 设置值，每2个字节（4个十六进制字符）的寄存器信息为1组
     *
     * @param modbuses modbus协议
     */
    private void setValue(String[] modbuses) {
        StringBuilder builder = new StringBuilder();
        // The value bytes lie between the length byte (index 2) and the last two CRC bytes. Groups
        // of four hex characters become registers; a group shorter than four at the end is dropped
        // by the integer division.
        for (int i = 3; i < modbuses.length - 2; i++) {
            builder.append(modbuses[i]);
        }

        //寄存器数量
        int registerSize = builder.length() / 4;
        value = new String[registerSize];
        for (int i = 0; i < registerSize; i++) {
            int start = i * 4;
            value[i] = builder.substring(start, start + 4);
        }
    }

    private void setSlave(String[] modbuses) {
        slave = modbuses[0];
    }

    private void setStart(String start) {
        this.start = start + TAG0;
    }

    private void setFunction(String[] modbuses) {
        this.function = modbuses[1];
    }

    private void setValueLen(String[] modbuses) {
        this.valueLen = modbuses[2];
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

    @Override
    public String toString() {
        return (start +
                slave +
                function +
                valueLen +
                (value == null ? "" : String.join("", value)) +
                crc16).toUpperCase();
    }
}
