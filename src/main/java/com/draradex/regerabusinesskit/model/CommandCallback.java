/*
 * Listener for Modbus command events: onCommandSent receives the sent frame, while onReplyFailed
 * gets a failure code and a frame that may be null.
 */
package com.draradex.regerabusinesskit.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.draradex.regerabusinesskit.model.command.modbus.ModbusFrameParser;
import com.draradex.lib.localmodetool.constant.ReplyFailedCode;

public interface CommandCallback {

    void onCommandSent(@NotNull ModbusFrameParser modbusFrameParser);

    void onReplyFailed(@Nullable ModbusFrameParser modbusFrameParser, @NotNull ReplyFailedCode reason);
    
}
