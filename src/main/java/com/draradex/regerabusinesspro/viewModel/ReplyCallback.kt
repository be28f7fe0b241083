/*
 * Turns CommandSender's callback into a coroutine result for awaitReply. A successful send resumes
 * with the parsed frame. A failure resumes with the reply frame if one exists, or otherwise throws
 * NoReplyException with the failure code.
 */
package com.draradex.regerabusinesspro.viewModel

import com.draradex.regerabusinesskit.model.CommandCallback
import com.draradex.regerabusinesskit.model.ParsingException
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFrameParser
import com.draradex.lib.localmodetool.constant.ReplyFailedCode
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ReplyCallback(private val continuation: Continuation<ModbusFrameParser>) :
    CommandCallback {
    override fun onCommandSent(modbus: ModbusFrameParser) {
        continuation.resume(modbus)
    }

    override fun onReplyFailed(reply: ModbusFrameParser?, failedCode: ReplyFailedCode) {
        // A failed reply that still holds a frame resumes as a normal result, so send shows it
        // instead of taking its catch branch.
        if (reply != null) {
            continuation.resume(reply)
        } else {
            continuation.resumeWithException(ParsingException.NoReplyException(failedCode))
        }
    }
}
