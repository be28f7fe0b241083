/*
 * Runs one request and reply exchange, over Wi-Fi in sendCommandAP or over BLE in sendCommandAT,
 * and reports each step through a BaseModelCallback. Both paths encode the command with
 * toByteArray and report whether the write worked. Any non-empty reply is turned into a typed RC
 * by the subclass's initReplyCommand and checked with isValidReply against the same send command.
 * A SUCCESS code goes to replySuccess, and any other code goes to replyFailed with the reply. An
 * empty or missing reply goes to replyFailed with null and TIMEOUT.
 */
package com.draradex.regerabusinesskit.model.test

import androidx.lifecycle.MutableLiveData
import com.draradex.localmodelibraryble.helper.BleHelper
import com.draradex.localmodelibraryble.listener.BleCommListener
import com.draradex.regerabusinesskit.model.test.AbsReplyCommand.ReplyCode
import com.draradex.regerakit.communication.WiFiTask
import com.draradex.regerakit.util.LoggerUtil

/**
 * 一个基类的过程模板
 */
abstract class AbsBaseModel_<SC : AbsSendCommand, RC : AbsReplyCommand> {

    val replyCommand = MutableLiveData<RC>()

    /**
     * The send result and the reply result come through separate callbacks, so one call can report
     * a send event and then a reply event.
     */
    open fun sendCommandAP(sendCommand: SC, callback: BaseModelCallback<SC, RC>) {
        WiFiTask.send(sendCommand.toByteArray(), object : WiFiTask.IAPSend {
            override fun sendSuccess(bytes: ByteArray) {
                LoggerUtil.i("AP send success:$sendCommand")

                // AP 模式下发送即视为成功
                callback.sendSuccess(sendCommand)
            }

            override fun sendFailed(bytes: ByteArray) {
                LoggerUtil.e("AP send failed:$sendCommand")

                // The failure code passed on is always 0 here, so callers cannot tell send errors
                // apart.
                callback.sendFailed(sendCommand, 0)
            }
        })

        WiFiTask.receive(object : WiFiTask.IAPReceiver {
            override fun replySuccess(bytes: ByteArray) {
                // An empty reply is handled like no reply at all, so it reports TIMEOUT and not
                // INVALID.
                if (bytes.isEmpty()) {
                    replyFailed()
                } else {
                    val command = initReplyCommand(bytes)
                    LoggerUtil.i("AP reply success:$command")
                    // The reply checks itself. The base AbsReplyCommand accepts every reply, so
                    // INVALID can only come from a subclass that overrides isValidReply.
                    val code = command.isValidReply(sendCommand)
                    if (code != ReplyCode.SUCCESS) {
                        callback.replyFailed(command, code)
                    } else {
                        callback.replySuccess(command)
                    }
                }
            }

            override fun replyFailed() {
                LoggerUtil.e("AP reply failed:no receive")
                callback.replyFailed(null, ReplyCode.TIMEOUT)
            }
        })
    }


    open fun sendCommandAT(sendCommand: SC, callback: BaseModelCallback<SC, RC>) {
        BleHelper.getInstance().write(sendCommand.toByteArray(), object : BleCommListener {
            override fun onWriteSuccess(bytes: ByteArray?) {
                LoggerUtil.i("AT send success:$sendCommand")

                callback.sendSuccess(sendCommand)
            }

            // The BLE status is not passed on; callers get failedCode 0.
            override fun onWriteFailed(status: Int) {
                LoggerUtil.e("AT send failed:$sendCommand")

                callback.sendFailed(sendCommand, 0)
            }

            override fun onNotifySuccess(bytes: ByteArray?) {
                // A null or empty notification goes through onNotifyTimeout, so it reports TIMEOUT
                // with a null command.
                if (bytes == null || bytes.isEmpty()) {
                    onNotifyTimeout()
                } else {
                    val command = initReplyCommand(bytes)
                    LoggerUtil.i("AP reply success:$command")
                    val code = command.isValidReply(sendCommand)
                    if (code != ReplyCode.SUCCESS) {
                        callback.replyFailed(command, code)
                    } else {
                        callback.replySuccess(command)
                    }
                }
            }

            override fun onNotifyTimeout() {
                LoggerUtil.e("AT reply failed:no receive")
                callback.replyFailed(null, ReplyCode.TIMEOUT)
            }
        })
    }

    /**
     * Builds the concrete reply from the raw bytes. It is only called for non-empty replies.
     */
    abstract fun initReplyCommand(bytes: ByteArray): RC

}
