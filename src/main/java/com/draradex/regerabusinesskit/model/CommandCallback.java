package com.draradex.regerabusinesskit.model;

import annotations.NonNull2;
import annotations.Nullable2;

import com.draradex.regerabusinesskit.model.command.modbus.ModbusFrameParser;
import com.draradex.regerakit.constant.ReplyFailedCode;

/**
 * Callbacks for sending a Modbus command and for a failed reply.
 */
public interface CommandCallback {

    void onCommandSent(@NonNull2 ModbusFrameParser modbusFrameParser);

    /**
     * Only the failure callback takes a nullable parser; a reason code is always required.
     */
    void onReplyFailed(@Nullable2 ModbusFrameParser modbusFrameParser, @NonNull2 ReplyFailedCode reason);
    
}
