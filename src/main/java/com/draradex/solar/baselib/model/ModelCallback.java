package com.draradex.solar.baselib.model;

import annotations.NonNull2;

import com.draradex.solar.baselib.model.command.AbsReplyCommand;
import com.draradex.solar.baselib.model.command.AbsSendCommand;

/**
 * S: send command
 * R: reply command
 **/
public interface ModelCallback<S extends AbsSendCommand, R extends AbsReplyCommand> {
	void sendFailed(@NonNull2 S sendModel, int code);

	void sendSuccess(@NonNull2 S sendCommand);

	/**
	 * Both commands are passed in, so the check can compare a reply against the command that was
	 * sent.
	 */
	boolean isValidReplyCommand(@NonNull2 S sendCommand, @NonNull2 R replyCommand);

	void replyFailed(int code);

	void replySuccess(@NonNull2 byte[] bytes);
}
