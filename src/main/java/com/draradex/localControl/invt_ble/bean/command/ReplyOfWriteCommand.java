package com.draradex.localControl.invt_ble.bean.command;

/**
 * A write reply: "+ok=" followed by the Modbus echo of the write, slave and function first.
 */
public final class ReplyOfWriteCommand {

    /**
     * True when the reply starts with "+ok=" (any case) and its Modbus text with the given slave and
     * function, e.g. "0110".
     */
    public static boolean isValidReplyCommand(String slaveAndFunction, String command) {
        return ReplyOfReadCommand.isValidReplyCommand(slaveAndFunction, command);
    }
}
