/*
 * Base type for a reply to a send command; it holds the raw reply bytes, and unless a subclass
 * overrides it, validation always reports SUCCESS.
 */
package com.draradex.regerabusinesskit.model.test.command

open class AbsReplyCommand<SC: SendCommand> {
	var data: ByteArray? = null

	enum class ReplyCode {
		SUCCESS,
		TIMEOUT,
		INVALID,
	}

	open fun validateReply(sendCommand: SC): ReplyCode {
		return ReplyCode.SUCCESS
	}

	override fun toString(): String {
		return super.toString()
	}
}
