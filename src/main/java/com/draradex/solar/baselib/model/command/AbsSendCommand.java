package com.draradex.solar.baselib.model.command;

import annotations.NonNull2;

public abstract class AbsSendCommand {
	
	@NonNull2
	public abstract byte[] toByteArray();

	@NonNull2
	@Override
	public String toString() {
		// Returns an empty string unless a subclass overrides it, never null.
		return "";
	}
}
