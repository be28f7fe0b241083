/*
 * Declares the callbacks for one command exchange. They cover the result of sending an S, a check
 * that a reply R matches that send, and the result of receiving the reply as raw bytes.
 */
package com.draradex.solar.baselib.model;

import org.jetbrains.annotations.NotNull;

import com.draradex.solar.baselib.model.command.AbsReplyCommand;
import com.draradex.solar.baselib.model.command.AbsSendCommand;

/**
 * S: send command
 * R: reply command
 **/
public interface ModelCallback<S extends AbsSendCommand, R extends AbsReplyCommand> {
	void sendFailed(@NotNull S sendModel, int code);

	void sendSuccess(@NotNull S sendCommand);

	boolean isValidReplyCommand(@NotNull S sendCommand, @NotNull R replyCommand);

	void replyFailed(int code);

	void replySuccess(@NotNull byte[] bytes);
}
