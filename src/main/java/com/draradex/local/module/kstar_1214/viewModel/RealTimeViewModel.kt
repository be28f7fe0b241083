/*
 * Builds the real-time parameter lists for the kstar_1214 module from the
 * "kstar_1214_realtime.txt" config and attaches a parsing function to each parameter by title,
 * register address and index. Selecting a classification either posts its parameters directly or
 * first reads register 0BD6 and filters the list by the model code in the reply. That code is
 * looked up in PowerInfoResose.RESOURCE_LIST to pick which PV or string parameters stay visible.
 * postWriting(true) is set before the read, and postWriting(false) is set when a reply arrives or
 * the reply fails.
 */
package com.draradex.local.module.kstar_1214.viewModel

import android.app.Application
import android.os.Handler
import android.os.Looper
import app.parameters.calculateVersionFromLowBytes as parsingValueByARM1FirmwareVersion
import app.parameters.matchLowByteOptionRanges as parsingValueByARMAlarm
import app.parameters.matchHighByteOptionRanges as parsingValueByARMError
import app.parameters.calculateVersionFromHighBytes as parsingValueByDSP1FirmwareVersion
import app.parameters.calculateVersionFromFirstRegister as parsingValueByDSP2FirmwareVersion
import app.parameters.sumRegisterChunks as parsingValueByPVPower
import app.parameters.matchFirstByteOptionRange as parsingValueByWorkMode
import com.draradex.local.module.kstar_1214.model.PowerInfoResose
import com.draradex.solar.baselib.LocalLogger
import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.constant.CommunicationMode
import com.draradex.solar.baselib.entity.Device
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.model.ModelCallback
import com.draradex.solar.baselib.model.command.ap.APReplyCommand
import com.draradex.solar.baselib.model.command.ap.APSendCommand
import com.draradex.solar.baselib.model.command.at.ATReplyCommand
import com.draradex.solar.baselib.model.command.at.ATSendCommand
import com.draradex.solar.baselib.model.command.modbus.ReplyModbus
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import com.draradex.solar.baselib.util.HexCodec
import com.draradex.solar.baselib.viewModel.AbsItemListViewModel

class RealTimeViewModel(application: Application) : AbsItemListViewModel(application) {

    /**
     * Bound to the looper of the constructing thread, and the !! throws if that thread has none.
     * AP callbacks post through it so list updates run on that thread.
     */
    private val handler = Handler(Looper.myLooper()!!)

    override fun getConfigPath(): String {
        return "kstar_1214_realtime.txt"
    }

    override fun getReadFunctionCode(parameters: ArrayList<Parameter>): String {
        // The "机器信息" classification is read with Modbus function 03 (holding registers); every
        // other classification uses 04 (input registers).
        return if (currentClassification.title.zh == "机器信息") "03" else "04"
    }

    override fun selectClassification(classification: Classification) {
        currentClassification = classification
        currentCommandGroupIndex = 0
        LocalLogger.logError(currentClassification.toString())
        // Only these two classifications depend on the model code, so they send a one-register
        // read of 0BD6 before building the list.
        if (currentClassification.title.zh == "基础信息" || currentClassification.title.zh == "组串电流") {
            postWriting(true)
            val sendModbus = SendModbus(functionCode = "04", startAddress = "0BD6", endAddress = "0BD6")
            when (Device.communicationMode) {
                CommunicationMode.AP -> {
                    val sendCommand = APSendCommand(Device.sn, sendModbus)
                    // The AP send runs on a new thread, and sendApCommand hands results back
                    // through handler.
                    Thread {
                        sendApCommand(sendCommand, sendModbus)
                    }.start()
                }
                else -> {
                    val sendCommand = ATSendCommand(sendModbus)
                    getBaseModel().send(sendCommand, object : ModelCallback<ATSendCommand, ATReplyCommand> {
                        override fun sendSuccess(command: ATSendCommand) {}

                        override fun sendFailed(command: ATSendCommand, errorCode: Int) {}

                        // The AT path calls postWriting and the reply handlers directly from the
                        // callback, without going through handler.
                        override fun replySuccess(bytes: ByteArray) {
                            postWriting(false)
                            val replyCommand = ATReplyCommand(bytes, true)
                            if (currentClassification.title.zh == "基础信息") {
                                handleBasicInfoReply(sendCommand.modbusField, replyCommand.modbusField)
                            } else {
                                handleStringReply(sendCommand.modbusField, replyCommand.modbusField)
                            }
                        }

                        override fun replyFailed(errorCode: Int) {
                            postWriting(false)
                        }

                        // A reply is accepted only when isValidReply matches it against the single
                        // 0BD6 request.
                        override fun isValidReplyCommand(sendCommand: ATSendCommand, replyCommand: ATReplyCommand): Boolean {
                            return isValidReply(sendModbus, replyCommand.modbusField)
                        }
                    })
                }
            }
        } else {
            postParameters(assignIndexes(currentClassification.parameters))
        }
    }

    override fun setupParameter(parameter: Parameter) {
        // PV power is matched by title before the register switch, so its register address is
        // never checked.
        if (parameter.title.zh == "PV功率") {
            parameter.parsingValuesFun = ::parsingValueByPVPower
        } else {
            when (parameter.registerAddresses.firstOrNull()) {
                "0C85" -> {
                    // Register 0C85 backs two parameters: the one at index 2 gets the ARM1 version
                    // parser, and any other index gets the DSP1 parser.
                    parameter.parsingValuesFun = if (parameter.index == 2) {
                        ::parsingValueByARM1FirmwareVersion
                    } else {
                        ::parsingValueByDSP1FirmwareVersion
                    }
                }
                "0C9E" -> parameter.parsingValuesFun = ::parsingValueByDSP2FirmwareVersion
                "0BD6" -> parameter.parsingValuesFun = ::parsingValueByWorkMode
                "0BDC" -> {
                    // Only indexes 2 and 3 of 0BDC get a parser here; other indexes keep whatever
                    // parsingValuesFun they already had.
                    if (parameter.index == 2) {
                        parameter.parsingValuesFun = ::parsingValueByARMAlarm
                    } else if (parameter.index == 3) {
                        parameter.parsingValuesFun = ::parsingValueByARMError
                    }
                }
                else -> LocalLogger.logError("${parameter.title.zh}异常")
            }
        }
    }

    fun handleBasicInfoReply(sendModbus: SendModbus, replyModbus: ReplyModbus) {
        if (!isValidReply(sendModbus, replyModbus)) return
        // valueField is hex text, and characters 2–3 are the second byte; for example, "0012"
        // gives "12", which becomes decCodeInt 18.
        val subString = replyModbus.valueField.substring(2, 4)
        val decCodeInt = HexCodec.codec.hexToLong(subString, false, ByteLength.BYTES_1).toInt()
        val parameters = ArrayList<Parameter>()
        // The first three parameters are always kept. This method reads fixed indexes up to 78, so
        // the classification needs at least 79 parameters.
        for (index in 0..2) {
            parameters.add(currentClassification.parameters[index])
        }
        // If no RESOURCE_LIST entry has this decCode, none of the PV parameters at indexes 3..50
        // are added.
        loop@ for (value in PowerInfoResose.RESOURCE_LIST) {
            if (decCodeInt == value.decCode) {
                for (group in value.effectPV) {
                    for (index in 3..50) {
                        val parameter = currentClassification.parameters[index]
                        // Each PV number covers four parameters, so a group start..end keeps
                        // indexes start*4-1 through end*4+2; for example, group 1..2 keeps indexes
                        // 3..10.
                        if (index >= group.start * 4 - 1 && index <= group.end * 4 + 2) {
                            parameters.add(parameter)
                        }
                    }
                    break@loop
                }
            }
        }
        // Indexes 51..71 are kept for every model.
        for (index in 51..71) {
            parameters.add(currentClassification.parameters[index])
        }
        for (index in 72..78) {
            // Index 77 is always kept. Indexes 72–76 and 78 are kept only when decCodeInt falls
            // outside both 0..6 and 78..107, so decCode 3 keeps only 77 while decCode 50 keeps all
            // seven.
            if (index == 77 || (decCodeInt !in 0..6 && decCodeInt !in 78..107)) {
                parameters.add(currentClassification.parameters[index])
            }
        }
        // Every parameter from index 79 to the end is kept unchanged.
        for (index in 79 until currentClassification.parameters.size) {
            parameters.add(currentClassification.parameters[index])
        }
        postParameters(assignIndexes(parameters))
    }

    fun handleStringReply(sendModbus: SendModbus, replyModbus: ReplyModbus) {
        if (!isValidReply(sendModbus, replyModbus)) return
        // The model code is extracted the same way as in handleBasicInfoReply.
        val subString = replyModbus.valueField.substring(2, 4)
        val decCodeInt = HexCodec.codec.hexToLong(subString, false, ByteLength.BYTES_1).toInt()
        val parameters = ArrayList<Parameter>()
        loop@ for (value in PowerInfoResose.RESOURCE_LIST) {
            if (decCodeInt == value.decCode) {
                for (group in value.effectString) {
                    for (parameter in currentClassification.parameters) {
                        // The group range is compared against index + 1, so group 1..4 keeps the
                        // parameters with indexes 0..3. If no decCode matches, an empty list is
                        // posted.
                        if (parameter.index + 1 in group.start..group.end) {
                            parameters.add(parameter)
                        }
                    }
                    break@loop
                }
            }
        }
        postParameters(assignIndexes(parameters))
    }

    private fun sendApCommand(sendCommand: APSendCommand, sendModbus: SendModbus) {
        getBaseModel().send(sendCommand, object : ModelCallback<APSendCommand, APReplyCommand> {
            override fun sendSuccess(command: APSendCommand) {}

            override fun sendFailed(command: APSendCommand, errorCode: Int) {}

            override fun replySuccess(bytes: ByteArray) {
                // Runs on handler's looper rather than the callback's thread, so postWriting and
                // the list filtering happen where the AT path would run them.
                handler.post {
                    postWriting(false)
                    val replyCommand = APReplyCommand(bytes, true)
                    if (currentClassification.title.zh == "基础信息") {
                        handleBasicInfoReply(sendCommand.modbusField, replyCommand.modbusField)
                    } else {
                        handleStringReply(sendCommand.modbusField, replyCommand.modbusField)
                    }
                }
            }

            override fun replyFailed(errorCode: Int) {
                handler.post {
                    postWriting(false)
                }
            }

            override fun isValidReplyCommand(sendCommand: APSendCommand, replyCommand: APReplyCommand): Boolean {
                return isValidReply(sendModbus, replyCommand.modbusField)
            }
        })
    }
}
