/*
 * Result of a command exchange, typed by the sent and reply command classes. It is a send success
 * or send error holding the sent command, a reply success holding raw bytes, or a reply error
 * holding an integer code.
 */
package com.draradex.regerabusinesskit.model.command.modbus

import com.draradex.regerabusinesskit.model.command.BaseCommand2
import com.draradex.regerabusinesskit.model.command.CommandBase

sealed class CommandResult<S : BaseCommand2, R : CommandBase> {
    data class SendSuccess<S : BaseCommand2, R : CommandBase>(val sendCommand: S) :
        CommandResult<S, R>()

    data class SendError<S : BaseCommand2, R : CommandBase>(
        val sendCommand: S,
        val errorCode: Int
    ) : CommandResult<S, R>()

    data class ReplySuccess<S : BaseCommand2, R : CommandBase>(val bytes: ByteArray) :
        CommandResult<S, R>()

    data class ReplyError<S : BaseCommand2, R : CommandBase>(val errorCode: Int) :
        CommandResult<S, R>()

}
