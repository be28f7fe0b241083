/*
 * Sends one Modbus command to the device over a Wi-Fi socket or over Bluetooth, and reports the
 * outcome through a CommandCallback. The transport is chosen from the app settings each time a
 * command is sent. send wraps the command in a frame for that transport, and the matching private
 * sender writes it and waits for one reply. The reply is parsed, and its Modbus field is compared
 * with the request. A match goes to onCommandSent. A mismatch is reported as Abnormal. An empty
 * reply, no reply or a failed write is reported as Timeout. Both paths share the isReplying flag.
 */
package com.draradex.regerabusinesskit.model

import app.ble.callback.NotifyWriteListener
import app.inverter.InvDataCommand
import app.inverter.ModbusResponse
import app.socket.SocketClient
import com.draradex.localmodelibraryble.helper.BleConnectionManager
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFixedCommand
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFrameParser
import com.draradex.regerakit.constant.CommunicationType
import com.draradex.regerakit.constant.FunctionCodeType
import com.draradex.lib.localmodetool.constant.ReplyFailedCode
import com.draradex.regerakit.manager.AppSettings
import com.draradex.regerakit.manager.DebugLogger2
import cyvefen.HexCodec
import cyvefen.Logger
import frame.RequestFrame
import frame.ResponseFrame

/**
 * 下发指令基类
 */
open class CommandSender {
    // Set while a reply is awaited, so that only the first reply or timeout is handled
    private var isReplying = false

    private fun createResponseFrame(modbusField: ModbusFixedCommand, reply: ByteArray): ResponseFrame {
        // Decides read versus write from the command's string form, taking the characters at index
        // 2 and 3 as the function code. For example, "0103..." gives 03 and counts as a read,
        // while "0106..." does not. A string shorter than four characters makes substring throw.
        val isRead = modbusField.toString().substring(2, 4)
            .startsWith("03") || modbusField.toString().substring(2, 4).startsWith("04")
        return ResponseFrame(reply, isRead)
    }

    /**
     * 创建wifi数据包
     */
    private fun createRequestFrame(modbusField: ModbusFixedCommand): RequestFrame {
        // The Wi-Fi frame carries the current user name from AppSettings along with the command.
        return RequestFrame(AppSettings.instance.userName, modbusField)
    }

    /**
     * Uses the same read test as the Wi-Fi path, but compares the functionCode property with the
     * Read03 and Read04 values instead of reading the string form.
     */
    private fun createReply(command: ModbusFixedCommand, reply: ByteArray): ModbusResponse {
        val isRead =
            command.functionCode == FunctionCodeType.Read03.value || command.functionCode == FunctionCodeType.Read04.value
        return ModbusResponse(reply, isRead)
    }

    private fun createCommand(modbusField: ModbusFixedCommand): InvDataCommand {
        return InvDataCommand(modbusField)
    }

    /**
     * A reply counts as an answer to the request when its header followed by its function code
     * forms the same string as the request's. Both transports use this check, and subclasses may
     * override it.
     */
    protected open fun equals(request: ModbusFixedCommand, response: ModbusFrameParser): Boolean {
        val isEqual =
            request.header + request.functionCode == response.header + response.functionCode
        return if (isEqual && response.isResponse) {
            true
        } else {
            isEqual
        }
    }

    private fun sendOverWifi(command: RequestFrame, commandSendCallback: CommandCallback) {
        val client = SocketClient
        // The client is connected before every send, and the reply is awaited with readReply after
        // the bytes go out.
        client.connect(null)
        Logger.error("AP send:${client.getHost()}:${client.getPort()}")
        Logger.error("AP send:$command")
        DebugLogger2.instance.logTypedIfEnabled("send: $command", "AP")

        isReplying = true

        // Send results are ignored, so success or failure is judged only from readReply below.
        client.send(command.toBytes(), EmptySendCallback())

        client.readReply(object : SocketClient.ReplyCallback {
            override fun replySuccess(bytes: ByteArray) {
                if (!isReplying) {
                    return
                }
                isReplying = false
                // An empty reply is reported the same way as no reply: as Timeout, with no field.
                if (bytes.isNotEmpty()) {
                    val hex = HexCodec.bytesToHex(bytes)
                    Logger.error("AP reply success:$hex")
                    DebugLogger2.instance.logTyped("reply success: $hex", "AP")

                    val comm = createResponseFrame(command.modbusField, bytes)
                    if (equals(command.modbusField, comm.modbusField)) {
                        commandSendCallback.onCommandSent(comm.modbusField)
                    } else {
                        commandSendCallback.onReplyFailed(
                            comm.modbusField,
                            ReplyFailedCode.Abnormal
                        )
                    }
                } else {
                    DebugLogger2.instance.logTyped("reply empty", "AP")
                    commandSendCallback.onReplyFailed(null, ReplyFailedCode.Timeout)
                }
            }

            override fun replyFailed() {
                if (!isReplying) {
                    return
                }
                isReplying = false
                Logger.error("AP reply failed:no receive")
                DebugLogger2.instance.logTyped("reply failed", "AP")
                commandSendCallback.onReplyFailed(
                    null,
                    ReplyFailedCode.Timeout
                )
            }
        })
    }

    private fun sendOverBluetooth(command: InvDataCommand, commandSendCallback: CommandCallback) {
        Logger.error("AT send:$command")
        DebugLogger2.instance.logTypedIfEnabled("send: $command", "BLE")
        isReplying = true

        BleConnectionManager.getInstance()
            .sendBytesDefault(command.toBytes(), object : NotifyWriteListener {
                override fun onWriteSuccess(bytes: ByteArray?) {

                }

                override fun onNotifySuccess(bytes: ByteArray?) {
                    if (!isReplying) {
                        return
                    }
                    isReplying = false
                    if (bytes != null && bytes.isNotEmpty()) {
                        // The reply is logged as text decoded with the platform default charset,
                        // not as hex as on the Wi-Fi path.
                        val string = String(bytes)
                        Logger.error("AT reply success:$string")
                        DebugLogger2.instance.logTyped("reply success: $string", "BLE")

                        // The reply is parsed with the Bluetooth reply type, and matching and
                        // error codes follow the Wi-Fi path.
                        val comm = createReply(command.modbusField, bytes)
                        if (equals(command.modbusField, comm.modbusField)) {
                            commandSendCallback.onCommandSent(comm.modbusField)
                        } else {
                            commandSendCallback.onReplyFailed(
                                comm.modbusField,
                                ReplyFailedCode.Abnormal
                            )
                        }
                    } else {
                        DebugLogger2.instance.logTyped("reply empty", "BLE")
                        commandSendCallback.onReplyFailed(null, ReplyFailedCode.Timeout)
                    }
                }

                override fun onNotifyTimeout() {
                    if (!isReplying) {
                        return
                    }
                    isReplying = false
                    Logger.error("AT reply failed:no receive")
                    DebugLogger2.instance.logTyped("reply failed", "BLE")
                    commandSendCallback.onReplyFailed(
                        null,
                        ReplyFailedCode.Timeout
                    )
                }

                override fun onWriteFailed(code: Int) {
                    DebugLogger2.instance.logTyped("write failed", "BLE")
                    // the manager ends the request and its timeout on a failed write: the caller is told here
                    onNotifyTimeout()
                }
            })
    }

    /**
     * Reads the transport from AppSettings on every call. For any other communication type,
     * nothing is sent and the callback is never invoked.
     */
    open fun send(modbusField: ModbusFixedCommand, commandSendCallback: CommandCallback) {
        when (AppSettings.instance.communicationType) {
            CommunicationType.Wifi -> {
                val command = createRequestFrame(modbusField)
                sendOverWifi(command, commandSendCallback)
            }

            CommunicationType.Bluetooth -> {
                val command = createCommand(modbusField)
                sendOverBluetooth(command, commandSendCallback)
            }

            else -> {

            }
        }
    }

}
