/*
 * Sends a SendOrder over BLE or a socket, depending on the Device flag, and turns the text reply
 * into a ReplyOrder. Each path upper-cases the reply before parsing. Success goes out through
 * notifyReply and every failure through notifyError(null). Over BLE the command's hex data is
 * wrapped in an AT+INVDATA text line. The socket path sends the order's raw bytes.
 */
package com.draradex.localmode.daqin_b50d.model

import app.async.RequestChannel
import app.ble.callback.NotifyWriteListener
import app.model2.CredentialHolder
import app.model2.TextValue
import com.draradex.localmode.daqin_b50d.entity.Device
import com.draradex.localmode.daqin_b50d.task.SocketCallback
import com.draradex.localmode.daqin_b50d.task.SocketSendTask
import com.draradex.localmodelibraryble.helper.BleConnectionManager
import reply.ReplyOrder
import send.SendOrder
import java.util.Locale

class InstructionSendModel : RequestChannel<SendOrder, ReplyOrder>() {

    private fun parseReplyFrame(replyContent: String?) : ReplyOrder{
        val textValue = TextValue();
        // A reply longer than 54 characters keeps only the part after its first 50 and before its
        // last 4 characters as the credential value: a 60-character reply keeps characters 50 to
        // 55. Shorter or null replies are kept whole.
        if (replyContent != null && replyContent.length > 54) {
            val value: String =
                replyContent.substring(50,replyContent.length - 4)
            textValue.value = value
        } else {
            textValue.value=replyContent
        }
        val credentialHolder = CredentialHolder()
        credentialHolder.credential = textValue
        val replyOrder = ReplyOrder(replyContent)
        replyOrder.credential = credentialHolder
        return replyOrder
    }

    private fun sendViaTask(sendInstruction: SendOrder) {
        sendInstruction.toString()
        val sendTask = SocketSendTask(sendInstruction.toBytes(), object : SocketCallback {
            override fun onSuccess(replyOrder: String) {
                // Uses Locale.ROOT so the reply's letters are upper-cased the same on any device
                // locale.
                val upperReply = replyOrder.uppercase(Locale.ROOT)
                val reply = parseReplyFrame(upperReply)
                notifyReply(reply)
            }
            override fun onFailure() {
                notifyError(null)
            }
        })
        sendTask.execute()
    }

    private fun sendViaBle(sendInstruction: SendOrder) {
        // trimIndent drops the first and last blank lines, so the data is "AT+INVDATA=" plus the
        // command's length in bytes, a comma, the command and one trailing "\n".
        val command = sendInstruction.frame.data.toString()
        val data: ByteArray = """
            AT+INVDATA=${command.length / 2},$command
            
            """.trimIndent().toByteArray(
            Charsets.UTF_8
        )
        // Only the notify callback carries a reply; a finished write does nothing. A notify
        // timeout and a failed write both end the request with notifyError(null).
        BleConnectionManager.getInstance().send(data, object : NotifyWriteListener {

            override fun onNotifySuccess(bytes: ByteArray) {
                val value = String(bytes, Charsets.UTF_8);
                val upperValue = value.uppercase()
                val replyOrder = parseReplyFrame(upperValue)
                notifyReply(replyOrder)
            }

            override fun onNotifyTimeout() {
                notifyError(null)
            }

            override fun onWriteSuccess(bytes: ByteArray) {
            }

            override fun onWriteFailed(i: Int) {
                notifyError(null)
            }
        })
    }

    override fun send(sendInstruction: SendOrder) {
        // The Device singleton decides the transport for each call, so a change to its BLE flag
        // applies to the next send.
        if (Device.getInstance().isBle) {
            sendViaBle(sendInstruction)
        } else {
            sendViaTask(sendInstruction)
        }
    }
}
