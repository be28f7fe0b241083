/*
 * Base for outgoing commands, each of which encodes itself as bytes through toByteArray.
 */
package com.draradex.solar.baselib.model.command;

import org.jetbrains.annotations.NotNull;

public abstract class AbsSendCommand {
	
	@NotNull
	public abstract byte[] toByteArray();

	@NotNull
	@Override
	public String toString() {
		return "";
	}
}
