/*
 * Ties the base model to the AP command pair by wrapping reply bytes in APReplyCommand.
 */
package com.draradex.regerabusinesskit.model.test

class Model_ : AbsBaseModel_<APSendCommand, APReplyCommand>() {

    override fun initReplyCommand(bytes: ByteArray) = APReplyCommand(bytes)
}
