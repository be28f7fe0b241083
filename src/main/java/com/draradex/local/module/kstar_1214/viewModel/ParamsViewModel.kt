/*
 * Drives the parameter screens for one inverter module on top of AbsItemListViewModel by
 * overriding how each parameter's register span, Modbus function codes and value parsers are
 * chosen. For the basic-settings and self-check classifications it first reads register 0BD6 over
 * AP or AT transport and takes the low byte of the reply as a power level. It then filters that
 * classification's parameter list by the level before posting it. Other classifications go
 * straight to the base class. The filters and setupParameter change the shared Parameter objects
 * of the current classification, and the AP path returns to the constructing thread through a
 * Handler before it touches view-model state.
 */
package com.draradex.local.module.kstar_1214.viewModel

import android.app.Application
import android.os.Handler
import android.os.Looper
import app.parameters.encodeUpperOptionNibbles as parsingHexByAntiMethod
import app.parameters.encodeDateTime as parsingHexByClockConfig
import app.parameters.encodeMidOptionNibbles as parsingHexByEnableDisable
import app.parameters.encodeLowOptionNibbles as parsingHexByMeterType
import app.parameters.encodeInputValue as parsingHexByPresetPowerfactor
import app.parameters.encodeMultiRegisterValue as parsingHexByQUConfig
import app.parameters.encodeSwitchRegisterAddress as parsingHexBySelfCheckCongif
import app.parameters.parseReversedLowOption as parsingValueByAntiMethod
import app.parameters.parseDateTimeValue as parsingValueByClockConfig
import app.parameters.parseReversedMidOption as parsingValueByEnableDisable
import app.parameters.applyFrequencyLowerLimit as parsingValueByGridFrequencyLowerLimit
import app.parameters.applyFrequencyUpperLimit as parsingValueByGridFrequencyUpperLimit
import app.parameters.loadOptionsFromInverterModel as parsingValueByGridStandard
import app.parameters.applyVoltageLowerLimit as parsingValueByGridVoltageLowerLimit
import app.parameters.applyVoltageUpperLimit as parsingValueByGridVoltageUpperLimit
import app.parameters.selectOptionByHighByte as parsingValueByInputMode
import app.parameters.parseReversedHighOption as parsingValueByMeterType
import app.parameters.applyFrequencyRangeByModel as parsingValueByOverfrequencyDeratingThreshold
import app.parameters.parseAsciiBytes as parsingValueByPLCMAC
import app.parameters.applyRatedPowerVoltageRange as parsingValueByPowerOnVoltageSettings
import app.parameters.formatSignedPowerValue as parsingValueByPresetPowerfactor
import app.parameters.parseSignedByteValue as parsingValueByPresetReactivePower
import app.parameters.applyVoltageRangeByRegister0C38 as parsingValueByQUCurvVhiEnd
import app.parameters.applyVoltageRangeByModelTable as parsingValueByQUCurvVhiStart
import app.parameters.applyGridRangeWithMaxFromRegister as parsingValueByQUCurvVloEnd
import app.parameters.applyGridLimitsByFrequencyCode as parsingValueByQUCurvVloStart
import app.parameters.selectOptionByRegister as parsingValueByReactiveControlMode
import app.parameters.selectOptionByBitFlag as parsingValueBySelfCheckCongif
import app.parameters.applyMaxPowerRange as parsingValueBySetTheActivePower
import com.draradex.local.module.kstar_1214.model.PowerInfoResose
import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.constant.CommunicationMode
import com.draradex.solar.baselib.entity.Device
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.OptionRange
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.entity.item.Title
import com.draradex.solar.baselib.model.ModelCallback
import com.draradex.solar.baselib.model.command.ap.APReplyCommand
import com.draradex.solar.baselib.model.command.ap.APSendCommand
import com.draradex.solar.baselib.model.command.at.ATReplyCommand
import com.draradex.solar.baselib.model.command.at.ATSendCommand
import com.draradex.solar.baselib.model.command.modbus.ReplyModbus
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import com.draradex.solar.baselib.util.HexCodec
import com.draradex.solar.baselib.viewModel.AbsItemListViewModel

class ParamsViewModel(application: Application) :
    AbsItemListViewModel(application) {

    /**
     * Bound to the looper of the thread that constructs this view model. The !! throws if that
     * thread has no Looper, so construction must happen on a looper thread such as the main
     * thread.
     */
    private val handler = Handler(Looper.myLooper()!!)

    override fun getConfigPath(): String {
        return "kstar_1214_params.txt"
    }

    override fun postClassifications() {
        // An empty params password posts nothing, so the classification list stays unpublished
        // until a password is set.
        if (Device.paramsPassword.isEmpty()) {
            return
        }
        // When the password equals this fixed value, the classification at position 3 is removed
        // before posting. The removal acts on the list returned by getClassifications, so the
        // config order decides which classification disappears.
        if (Device.paramsPassword == "888888") {
            getClassifications().removeAt(3)
        }
        super.postClassifications()
    }

    override fun getLastRegisterAddress(parameter: Parameter, hex: String): String {
        // Paired with getFirstRegisterAddress to give the span of a request. The six addresses
        // 0C37 to 0C3C share the block 0CFE to 0D03 (0xCFE = 3326 to 0xD03 = 3331, six registers),
        // and 0C23 spans 0CE4 to 0CEA (seven registers). Every other address gets its first
        // address as its last, so it covers one register.
        return when (parameter.registerAddresses[0]) {
            "0C37", "0C38", "0C39", "0C3A", "0C3B", "0C3C" -> "0D03"
            "0C23" -> "0CEA"
            else -> getFirstRegisterAddress(parameter, hex)
        }
    }

    override fun getFirstRegisterAddress(parameter: Parameter, hex: String): String {
        // Swaps the configured register address for the one used on the wire. 0BDD and 0BEB each
        // back two parameters, told apart by index 2 and by the reactive-power wording in the
        // Chinese title. Any address not listed keeps the base-class result.
        return when (parameter.registerAddresses[0]) {
            "0BDB" -> "0FAA"
            "0BDD" -> {
                if (parameter.index == 2) "0FAC"
                else "0FAD"
            }
            "0BE3" -> "0FAE"
            "0BE4" -> "0FAF"
            "0BE5" -> "0FB0"
            "0BE6" -> "0FB1"
            "0BE7" -> "0FB2"
            "0BE8" -> "0FB3"
            "0BE9" -> "0FA3"
            "0BEA" -> "0FA4"
            "0BEB" -> {
                if (parameter.title.zh.contains("无功功率设置")) "0FA5"
                else "0FA6"
            }
            "0BF2" -> "0FA7"
            "0BF3" -> "0FA8"
            "0C23" -> "0CE4"
            "0C2D" -> "0FB7"
            "0C2E" -> "0FB8"
            "0C2F" -> "0FB9"
            "0C30" -> "0FBA"
            "0C31" -> "0FBB"
            "0C32" -> "0FBC"
            "0C33" -> "0FBD"
            "0C34" -> "0FBE"
            "0C37", "0C38", "0C39", "0C3A", "0C3B", "0C3C" -> "0CFE"
            "0C4D" -> "0FDC"
            "0C4F" -> "0FDE"
            "0C50" -> "0FDF"
            "0C51" -> "0FE0"
            "0C83" -> "1015"
            "0C84" -> "1016"

            else -> super.getFirstRegisterAddress(parameter, hex)
        }
    }

    override fun getReadFunctionCode(parameters: ArrayList<Parameter>): String {
        // Modbus read code 03 (holding registers) is used only for command group 4 of the
        // basic-settings classification. Every other read uses 04 (input registers).
        return if (currentClassification.title.zh == "基础设置"
            && currentCommandGroupIndex == 4
        ) "03"
        else "04"
    }

    override fun getWriteFunctionCode(parameter: Parameter): String {
        // Addresses whose span covers several registers (see getLastRegisterAddress) are written
        // with function 10, write multiple registers. The rest use 06, write single register.
        return when (parameter.registerAddresses[0]) {
            "0C23",
            "0C37",
            "0C38",
            "0C39",
            "0C3A",
            "0C3B",
            "0C3C",
            "0CEA",
            -> "10"

            else -> "06"
        }
    }

    override fun selectClassification(classification: Classification) {
        // Both of these classifications need the power-level probe before their list can be shown.
        // Any other title is handled entirely by the base class.
        if (classification.title.zh == "基础设置"
            || classification.title.zh == "机器自检设置"
        ) {
            requestClassificationParams(classification)
        } else {
            super.selectClassification(classification)
        }
    }

    /**
     * 向设备请求参数类别所对应的参数列表
     *
     * @param classification 参数类别
     */
    private fun requestClassificationParams(classification: Classification) {
        // Set before sending because both reply paths read currentClassification to choose between
        // the two filters.
        currentClassification = classification
        currentCommandGroupIndex = 0

        // postWriting is set true here and back to false on reply success or reply failure in both
        // transports. sendSuccess and sendFailed leave it unchanged.
        postWriting(true)

        // A single-register read, with start and end both 0BD6, whose reply value holds the power
        // level the filters use.
        val sendModbus = SendModbus(
            functionCode = "04",
            startAddress = "0BD6",
            endAddress = "0BD6"
        )

        // In AP mode the send runs on a new thread and its callbacks post back through handler. In
        // AT mode the callbacks call postWriting and the filters directly.
        if (Device.communicationMode == CommunicationMode.AP) {
            val sendCommand = APSendCommand(Device.sn, sendModbus)
            val r = Runnable { sendApCommand(sendCommand, sendModbus) }
            Thread(r).start()
        } else {
            val sendCommand = ATSendCommand(sendModbus)

            getBaseModel().send(sendCommand, object : ModelCallback<ATSendCommand, ATReplyCommand> {

                override fun sendSuccess(command: ATSendCommand) {}

                override fun sendFailed(command: ATSendCommand, errorCode: Int) {}

                override fun replyFailed(errorCode: Int) {
                    postWriting(false)
                }

                // Only replies that isValidReply accepts against this exact request reach
                // replySuccess.
                override fun isValidReplyCommand(
                    sendCommand: ATSendCommand,
                    replyCommand: ATReplyCommand
                ): Boolean = isValidReply(sendModbus, replyCommand.modbusField)

                override fun replySuccess(bytes: ByteArray) {
                    postWriting(false)
                    val replyCommand = ATReplyCommand(bytes, true)
                    // The classification is checked when the reply arrives, not captured when the
                    // request is sent.
                    if (currentClassification.title.zh == "基础设置") {
                        filterBasicParameters(
                            sendCommand.modbusField,
                            replyCommand.modbusField
                        )
                    } else {
                        filterPowerParameters(
                            sendCommand.modbusField,
                            replyCommand.modbusField
                        )
                    }
                }
            })
        }
    }

    /**
     * 向设备请求参数类别所对应的参数列表
     *
     * @param sendCommand AP发送命令
     * @param sendModbus 发送数据
     */
    private fun sendApCommand(sendCommand: APSendCommand, sendModbus: SendModbus) {
        // Runs on the worker thread started by requestClassificationParams, so every state change
        // below is posted to handler.
        getBaseModel().send(sendCommand, object : ModelCallback<APSendCommand, APReplyCommand> {

            override fun sendSuccess(command: APSendCommand) {}

            override fun sendFailed(command: APSendCommand, errorCode: Int) {}

            override fun replyFailed(errorCode: Int) {
                // Posted so postWriting runs on the handler's thread rather than the worker
                // thread.
                handler.post { postWriting(false) }
            }

            override fun isValidReplyCommand(
                sendCommand: APSendCommand,
                replyCommand: APReplyCommand
            ): Boolean = isValidReply(sendModbus, replyCommand.modbusField)

            override fun replySuccess(bytes: ByteArray) {
                // Posting moves the whole reply handling, including the filter and postParameters,
                // onto the thread that built this view model.
                handler.post {
                    postWriting(false)
                    val replyCommand = APReplyCommand(bytes, true)
                    if (currentClassification.title.zh == "基础设置") {
                        filterBasicParameters(
                            sendCommand.modbusField,
                            replyCommand.modbusField
                        )
                    } else {
                        filterPowerParameters(
                            sendCommand.modbusField,
                            replyCommand.modbusField
                        )
                    }
                }
            }
        })
    }

    /**
     * 筛选 基础设置 参数，隐藏不需要显示的参数
     *
     * @param modbus 发送数据
     * @param replyModbus 响应数据
     */
    private fun filterBasicParameters(modbus: SendModbus, replyModbus: ReplyModbus) {
        // The power level is the second byte of the hex value field, characters 2 and 3. For
        // example "004F" gives 0x4F = 79, which hides parameters below, while "0008" gives 8 and
        // shows them. An empty field falls back to 0x07, which is outside both hiding ranges, so
        // nothing is hidden.
        val powerLevel = if (replyModbus.valueField.isEmpty()) 0x07 else
            HexCodec.hexToLong(replyModbus.valueField.substring(2, 4), false, ByteLength.BYTES_1)
                .toInt()

        val showingParameters = ArrayList<Parameter>()
        // Indices are positions in the config-defined parameter list, so reordering the config
        // changes which parameters are hidden. For levels 0..6 and 78..107 the entries at 6, 11,
        // 12, 13 and 26 are skipped.
        for (i in 0 until currentClassification.parameters.size) {
            // 控制不显示的参数
            if ((powerLevel in 0..6 || powerLevel in 78..107)
                && (i == 6 || i == 11 || i == 12 || i == 13 || i == 26)
            ) {
                continue
            }

            val parameter = currentClassification.parameters[i]

            // The entry at index 23 keeps its first four options. Options 4 and 5 are stripped on
            // every pass and re-added only for levels outside the hiding ranges, so selecting the
            // classification again never duplicates them.
            if (i == 23) {
                // 波特率
                if (parameter.optionRanges.size > 4) {
                    val removeOptionRanges = ArrayList<OptionRange>()
                    removeOptionRanges.add(parameter.optionRanges[4])
                    removeOptionRanges.add(parameter.optionRanges[5])
                    // Removal is by the captured objects rather than by position, so both entries
                    // go even though the list shrinks.
                    parameter.optionRanges.removeAll(removeOptionRanges.toSet())
                }
                // This is the skip test negated. For example, level 7 or 70 re-adds 38400 and
                // 115200 bps as options 4 and 5, while level 3 leaves only the first four.
                if (powerLevel !in 0..6 && powerLevel !in 78..107) {
                    var optionRange = OptionRange(4, Title("38400 bps", "38400 bps"))
                    parameter.optionRanges.add(optionRange)
                    optionRange = OptionRange(5, Title("115200 bps", "115200 bps"))
                    parameter.optionRanges.add(optionRange)
                }
            }

            showingParameters.add(parameter)
        }

        // Skipped parameters are only missing from the posted list.
        // currentClassification.parameters still holds all of them for the next filtering pass.
        postParameters(assignIndexes(showingParameters))
    }

    /**
     * 筛选 机器自检设置 参数，隐藏不需要显示的参数
     *
     * @param modbus 发送数据
     * @param replyModbus 响应数据
     */
    private fun filterPowerParameters(modbus: SendModbus, replyModbus: ReplyModbus) {
        // Power level is extracted as in filterBasicParameters, including the 0x07 fallback for an
        // empty value field.
        val powerLevel = if (replyModbus.valueField.isEmpty()) 0x07 else
            HexCodec.hexToLong(replyModbus.valueField.substring(2, 4), false, ByteLength.BYTES_1)
                .toInt()
        // 控制一些特殊功能参数是否显示
        val showingParameters = ArrayList<Parameter>()
        // Indices 2, 3, 7, 9 and 10 are kept only when the reply is valid and the level matches a
        // PowerInfoResose.RESOURCE_LIST entry whose ratedPower is above 5.0. All other indices are
        // always kept.
        loop@ for (i in 0 until currentClassification.parameters.size) {
            if (i == 2 || i == 3 || i == 7 || i == 9 || i == 10) {
                // An invalid reply drops all five gated entries whatever the level is.
                if (!isValidReply(modbus, replyModbus)) continue
                for (powerInfo in PowerInfoResose.RESOURCE_LIST) {
                    // A level with no matching entry, or one matching only entries rated 5.0 or
                    // less, leaves the parameter out.
                    if (powerLevel == powerInfo.decCode) {
                        if (powerInfo.ratedPower > 5.0) {
                            addParameterAtIndex(i, showingParameters)
                            // Jumps to the next parameter index at once, so a level matching
                            // several list entries still adds the parameter only once.
                            continue@loop
                        }
                    }
                }
            } else {
                addParameterAtIndex(i, showingParameters)
            }
        }
        postParameters(assignIndexes(showingParameters))
    }

    /**
     * Every kept self-check parameter, gated or not, has its first register address overwritten
     * with 0C35. getFirstRegisterAddress has no 0C35 case, so those parameters fall through to the
     * base class there. The change is made on the shared Parameter object and persists after this
     * call.
     */
    private fun addParameterAtIndex(index: Int, list: ArrayList<Parameter>) {
        val parameter = currentClassification.parameters[index]
        // 自检参数统一使用 0C35 寄存器
        if (parameter.registerAddresses[0] != "0C35") {
            parameter.registerAddresses[0] = "0C35"
        }

        list.add(parameter)
    }

    /**
     * 设置参数的解析规则
     */
    override fun setupParameter(parameter: Parameter) {
        // Only the first register address selects the functions. Addresses not listed keep
        // whatever functions the parameter already has.
        when (parameter.registerAddresses[0]) {
            "0BDB" ->
                parameter.parsingValuesFun = ::parsingValueBySetTheActivePower

            "0BDD" ->
                if (parameter.index == 2)
                    // Index 2 on 0BDD takes a different parser from the other parameter on that
                    // address, matching the split in getFirstRegisterAddress.
                    parameter.parsingValuesFun = ::parsingValueByInputMode
                else
                    parameter.parsingValuesFun = ::parsingValueByGridStandard

            "0BE3" ->
                parameter.parsingValuesFun = ::parsingValueByPowerOnVoltageSettings

            "0BE5" ->
                parameter.parsingValuesFun = ::parsingValueByGridVoltageLowerLimit

            "0BE6" ->
                parameter.parsingValuesFun = ::parsingValueByGridVoltageUpperLimit

            "0BE7" ->
                parameter.parsingValuesFun = ::parsingValueByGridFrequencyLowerLimit

            "0BE8" ->
                parameter.parsingValuesFun = ::parsingValueByGridFrequencyUpperLimit

            "0BE9" -> {
                // 0BE9 gets both a value parser and a normal hex encoder, so its reads and writes
                // are both converted here.
                parameter.parsingValuesFun = ::parsingValueByPresetPowerfactor
                parameter.parsingHexByNormalFun = ::parsingHexByPresetPowerfactor
            }

            "0BEB" -> {
                // Uses the same title test as getFirstRegisterAddress, so the chosen parser and
                // the substituted address stay paired.
                if (parameter.title.zh.contains("无功功率设置"))
                    parameter.parsingValuesFun = ::parsingValueByPresetReactivePower
                else
                    parameter.parsingValuesFun = ::parsingValueByReactiveControlMode
            }

            "0BF3" ->
                parameter.parsingValuesFun = ::parsingValueByOverfrequencyDeratingThreshold

            "0C23" -> {
                // 0C23 is one of the multi-register addresses, and its encoder is assigned to
                // parsingHexByTimeFun rather than parsingHexByNormalFun.
                parameter.parsingValuesFun = ::parsingValueByClockConfig
                parameter.parsingHexByTimeFun = ::parsingHexByClockConfig
            }

            "0C35" -> {
                // Parameters rewritten by addParameterAtIndex carry this address, so they all
                // receive these two functions when set up.
                parameter.parsingValuesFun = ::parsingValueBySelfCheckCongif
                parameter.parsingHexBySingleChoiceFun = ::parsingHexBySelfCheckCongif
            }

            "0C37" -> {
                // All six addresses 0C37 to 0C3C share one hex encoder, consistent with their
                // being written together as the 0CFE to 0D03 block with function 10. 0C39 and 0C3C
                // set only the encoder and keep their existing value parser.
                parameter.parsingValuesFun = ::parsingValueByQUCurvVhiEnd
                parameter.parsingHexByNormalFun = ::parsingHexByQUConfig
            }

            "0C38" -> {
                parameter.parsingValuesFun = ::parsingValueByQUCurvVhiStart
                parameter.parsingHexByNormalFun = ::parsingHexByQUConfig
            }

            "0C39" ->
                parameter.parsingHexByNormalFun = ::parsingHexByQUConfig

            "0C3A" -> {
                parameter.parsingValuesFun = ::parsingValueByQUCurvVloStart
                parameter.parsingHexByNormalFun = ::parsingHexByQUConfig
            }

            "0C3B" -> {
                parameter.parsingValuesFun = ::parsingValueByQUCurvVloEnd
                parameter.parsingHexByNormalFun = ::parsingHexByQUConfig
            }

            "0C3C" ->
                parameter.parsingHexByNormalFun = ::parsingHexByQUConfig

            "0C83" -> {
                // Three parameters share 0C83 and are told apart by index 0, 1 and 2, each with
                // its own value parser and single-choice encoder. Any other index gets nothing
                // assigned.
                when (parameter.index) {
                    0 -> {
                        parameter.parsingValuesFun = ::parsingValueByMeterType
                        parameter.parsingHexBySingleChoiceFun = ::parsingHexByMeterType
                    }

                    1 -> {
                        parameter.parsingValuesFun = ::parsingValueByAntiMethod
                        parameter.parsingHexBySingleChoiceFun = ::parsingHexByAntiMethod
                    }

                    2 -> {
                        parameter.parsingValuesFun = ::parsingValueByEnableDisable
                        parameter.parsingHexBySingleChoiceFun = ::parsingHexByEnableDisable
                    }
                }
            }

            "0C91" ->
                parameter.parsingValuesFun = ::parsingValueByPLCMAC

        }
    }

}
