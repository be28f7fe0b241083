package com.draradex.localmode.deye_5406_wifi.bean.command.reply;

import com.draradex.localmode.deye_5406_wifi.bean.command.base.BaseCommand;

/**
 * 回复指令: the logger's A5 frame as hex text, cut into its parts by byte position
 * (start 0, length 1-2, control code 3-4, serial 5-6, SN 7-10, checksum and end the last two).
 * The caller sets the data field.
 */
public final class ReplyCommand extends BaseCommand {

    public ReplyCommand(String reply) {
        String[] bytes = split(reply.toUpperCase(), 2);
        setStart(bytes[0]);
        setDataLength(getContent(bytes, 1, 2));
        setControlCode(getContent(bytes, 3, 4));
        setSerial(getContent(bytes, 5, 6));
        setDeviceSN(getContent(bytes, 7, 10));
        setChecksum(bytes[bytes.length - 2]);
        setEnd(bytes[bytes.length - 1]);
    }
}
