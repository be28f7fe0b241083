/*
 * Turns a parameter group's protocol definitions into Modbus-style read and write commands and
 * exchanges them with a device. Over BLE it sends ATSCommand objects; over a socket it sends
 * APSCommand objects, which may be wrapped in an encrypted A5V2 frame. For reading, one command
 * list per transport is built lazily, deduplicated by function code and address containment, then
 * walked by read() through recursion on commandIndex, with each valid reply stored in the group's
 * register maps by matchingRegister. For writing, writeAP and writeAT queue before-send fixed
 * commands, one main write, after-send fixed commands and uni-address writes, then send them in
 * order and stop at the first failure. Transport flags and device credentials come from
 * BasicManager and SocketHelper.
 */
package com.draradex.lib.localmodetool.helper

import app.ble.callback.NotifyWriteListener
import com.draradex.lib.localmodetool.bean.command.RModbus
import com.draradex.lib.localmodetool.bean.command.SModbus
import com.draradex.lib.localmodetool.bean.command.ap.APRCommand
import com.draradex.lib.localmodetool.bean.command.ap.APSCommand
import com.draradex.lib.localmodetool.bean.command.at.ATRCommand
import com.draradex.lib.localmodetool.bean.command.at.ATSCommand
import com.draradex.lib.localmodetool.bean.protocol.ParentGroup
import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam
import com.draradex.lib.localmodetool.bean.rule.SlaveAddress
import com.draradex.lib.localmodetool.constant.ReadWriteType
import com.draradex.lib.localmodetool.constant.RequestType
import com.draradex.lib.localmodetool.util.LogUtil
import com.draradex.lib.localmodetool.util.bytesToHex
import com.draradex.lib.localmodetool.util.checkIsContinuousAddress
import com.draradex.lib.localmodetool.util.checkIsContinuousAddressByList
import com.draradex.lib.localmodetool.util.decToHex
import com.draradex.lib.localmodetool.util.hexToDec
import com.draradex.lib.localmodetool.util.parseContinuousAddress
import com.draradex.lib.localmodetool.util.splitHex
import com.draradex.localmodelibraryble.a5v2.A5V2AesGcmEncrypt
import com.draradex.localmodelibraryble.a5v2.A5V2CommandFrame
import com.draradex.localmodelibraryble.a5v2.A5V2CoreData
import com.draradex.localmodelibraryble.a5v2.A5V2PacketHandler
import com.draradex.localmodelibraryble.helper.BleConnectionManager
import com.draradex.localmodelibraryble.util.AtCommands
import com.draradex.localmodelibraryble.util.ValueUtils
import com.draradex.regerakit.manager.DebugLogger2
import kotlinx.coroutines.delay
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * @Description: 命令帮助类
 */
class CommandHelper(private val group : ParentGroup) {
    // 当前读取命令的下标
    private var commandIndex = 0

    /**
     * BLE设备读取命令集合
     */
    private val atCommandsForRead : ArrayList<ATSCommand> by lazy {
        // Built on the first BLE read and kept for the life of this helper, so later changes to
        // the group's lists or params are not reflected. Order matters: continuous ranges are
        // added first, then group aux params, then per-param commands. This lets
        // checkAndAddAtCommand drop any later read whose span an earlier command with the same
        // function code already covers.
        val list = arrayListOf<ATSCommand>()
        // 1.1 连续读取参数指令
        val continuousList = group.continuousReadList + group.continuousSetList
        if (continuousList.isNotEmpty()) {
            for (continuous in continuousList) {
                // 连续通讯协议格式为：起始实参 - 结束实参
                val continuousAddress = parseContinuousAddress(continuous)
                if (null != continuousAddress) {
                    // 匹配连续协议中起始地址对应的仪表参数
                    val param = group.allParams.values.find { it.regStartAddress == continuousAddress.startReg }
                    if (null != param) {
                        // 读取功能码
                        val funCode = param.readCode
                        // 获取设备地址
                        val slaveAddress = parseSlaveAddress(param.slaveAddressList, funCode)
                        val command = ATSCommand(
                            SModbus(
                                slaveAddress,
                                funCode,
                                continuousAddress.startReg,
                                continuousAddress.endReg,
                                crcLeft = param.crcLeft,
                                extendedAddress = param.extendedAddress
                            ),
                            param.forcedSuccess
                        )
                        checkAndAddAtCommand(list, command)
                    }
                }
            }
        }
        // 1.2 只作为辅助参数使用的指令
        if (group.auxParams.isNotEmpty()) {
            // Group-level aux params are read even if no regular param refers to them. They are
            // queued before regular params, so a regular read inside an aux span with the same
            // code is dropped.
            for (auxParam in group.auxParams) {
                val command = atCommandFromParam(auxParam)
                checkAndAddAtCommand(list, command)
            }
        }

        // 1.3 普通读取参数指令
        // 选择普通读取且未设置为不读取的参数
        for (param in group.allParams.values) {
            // 1.3.1 辅助参数
            if (param.auxParams.isNotEmpty()) {
                // A param's own aux params are queued before the write-only and notRead checks on
                // the param itself, so they are still read when the owning param is skipped.
                for (auxParam in param.auxParams) {
                    // 如果设置了不读取，则跳过
                    if (auxParam.assign?.notRead == true) continue
                    val auxCommand = atCommandFromParam(auxParam)
                    checkAndAddAtCommand(list, auxCommand)
                }
            }
            // 只写参数跳过，不读取
            if (param.readWriteType == ReadWriteType.WRITE) continue
            // 设置了不读取，则跳过
            if (param.assign?.notRead == true) continue
            // A param that carries its own continuous read list gets no uni or single-address read
            // of its own here.
            if (param.continuousReadList.isNotEmpty()) continue
            // The param is also skipped when its start register falls inside one of the group's
            // continuous read ranges, because that range's reply fills it. Set-only ranges are not
            // consulted here; they only take effect through the containment check in
            // checkAndAddAtCommand.
            if (param.regStartAddress.checkIsContinuousAddressByList(group.continuousReadList)) continue
            // 1.3.2 多元地址
            if (param.addressUniList.isNotEmpty()) {
                for (addressUni in param.addressUniList) {
                    // 多元地址已包含在"读取连续地址指令"中，则跳过
                    if (addressUni.addr.checkIsContinuousAddressByList(group.continuousReadList)) continue
                    val uniFunCode = addressUni.readCode
                    // A uni entry is read only when it is readable and has its own read code. That
                    // code selects the slave address, and the crc flag and extended address come
                    // from the owning param. The fourth SModbus argument is the entry's
                    // addressSize converted to hex.
                    if (addressUni.isCanRead && uniFunCode.isNotEmpty()) {
                        val slaveAddress = parseSlaveAddress(param.slaveAddressList, uniFunCode)
                        val command = ATSCommand(
                            SModbus(
                                slaveAddress,
                                uniFunCode,
                                addressUni.addr,
                                addressUni.addressSize.decToHex(true, 2),
                                crcLeft = param.crcLeft,
                                extendedAddress = param.extendedAddress
                            ),
                            param.forcedSuccess
                        )
                        checkAndAddAtCommand(list, command)
                    }
                }
            }
            // 1.3.3 单地址
            val command = atCommandFromParam(param)
            checkAndAddAtCommand(list, command)
        }
        return@lazy list
    }

    /**
     * crc协议读取命令集合
     */
    private val apCommandsForRead : ArrayList<APSCommand> by lazy {
        // Mirrors atCommandsForRead step for step, but builds APSCommand objects that also carry
        // BasicManager.deviceSN. The serial is read when this list is first built, so commands
        // already in the list keep that value.
        val list = arrayListOf<APSCommand>()
        // 1.1 连续读取参数指令
        val continuousList = group.continuousReadList + group.continuousSetList
        if (continuousList.isNotEmpty()) {
            for (continuous in continuousList) {
                // 连续通讯协议格式为：起始实参 - 结束实参
                val continuousAddress = parseContinuousAddress(continuous)
                if (null != continuousAddress) {
                    // 匹配连续协议中起始地址对应的仪表参数
                    val param = group.allParams.values.find { it.regStartAddress == continuousAddress.startReg }
                    if (null != param) {
                        // 读取功能码
                        val funCode = param.readCode
                        // 获取设备地址
                        val slaveAddress = parseSlaveAddress(param.slaveAddressList, funCode)
                        val command = APSCommand(
                            BasicManager.deviceSN,
                            SModbus(
                                slaveAddress,
                                funCode,
                                continuousAddress.startReg,
                                continuousAddress.endReg,
                                crcLeft = param.crcLeft,
                                extendedAddress = param.extendedAddress
                            ),
                            param.forcedSuccess
                        )
                        // Same containment rule as the BLE list: a range fully inside an earlier
                        // command with the same function code is not added.
                        checkAndAddApCommand(list, command)
                    }
                }
            }
        }
        // 1.2 只作为辅助参数使用的指令
        if (group.auxParams.isNotEmpty()) {
            for (auxParam in group.auxParams) {
                val command = apCommandFromParam(auxParam)
                checkAndAddApCommand(list, command)
            }
        }

        // 1.3 普通读取参数指令
        // 选择普通读取且未设置为不读取的参数
        for (param in group.allParams.values) {
            // 1.3.1 辅助参数
            if (param.auxParams.isNotEmpty()) {
                for (auxParam in param.auxParams) {
                    // 如果设置了不读取，则跳过
                    if (auxParam.assign?.notRead == true) continue
                    // Aux params skip the write-only and continuous checks that follow, exactly as
                    // in the BLE list.
                    val auxCommand = apCommandFromParam(auxParam)
                    checkAndAddApCommand(list, auxCommand)
                }
            }
            // 只写参数跳过，不读取
            if (param.readWriteType == ReadWriteType.WRITE) continue
            // 设置了不读取，则跳过
            if (param.assign?.notRead == true) continue
            if (param.continuousReadList.isNotEmpty()) continue
            if (param.regStartAddress.checkIsContinuousAddressByList(group.continuousReadList)) continue
            // 1.3.2 多元地址
            if (param.addressUniList.isNotEmpty()) {
                for (addressUni in param.addressUniList) {
                    // 多元地址已包含在"读取连续地址指令"中，则跳过
                    if (addressUni.addr.checkIsContinuousAddressByList(group.continuousReadList)) continue
                    val uniFunCode = addressUni.readCode
                    if (addressUni.isCanRead && uniFunCode.isNotEmpty()) {
                        val slaveAddress = parseSlaveAddress(param.slaveAddressList, uniFunCode)
                        val command = APSCommand(
                            BasicManager.deviceSN,
                            SModbus(
                                slaveAddress,
                                uniFunCode,
                                addressUni.addr,
                                addressUni.addressSize.decToHex(true, 2),
                                crcLeft = param.crcLeft,
                                extendedAddress = param.extendedAddress
                            ),
                            param.forcedSuccess
                        )
                        checkAndAddApCommand(list, command)
                    }
                }
            }
            // 1.3.3 单地址
            val command = apCommandFromParam(param)
            checkAndAddApCommand(list, command)
        }
        return@lazy list
    }

    /**
     * Builds one read for a param's own register block, running from regStartAddress to start +
     * registerSize - 1. Example: start 0x0020 with registerSize 4 gives 32 + 4 - 1 = 35, so the
     * end register is 0x0023.
     */
    private fun apCommandFromParam(param: ProtocolParam) : APSCommand {
        // 读取功能码
        val funCode = param.readCode
        // 获取设备地址
        val slaveAddress = parseSlaveAddress(param.slaveAddressList, funCode)
        val endAddress = param.regStartAddress.hexToDec(true, 2) + param.registerSize - 1
        return APSCommand(
            BasicManager.deviceSN,
            SModbus(
                slaveAddress,
                funCode,
                param.regStartAddress,
                endAddress.decToHex(true, 2),
                crcLeft = param.crcLeft,
                extendedAddress = param.extendedAddress
            ),
            param.forcedSuccess
        )
    }

    /**
     * Same construction as apCommandFromParam, with the end register derived the same way but
     * without the device serial number; used for the BLE list.
     */
    private fun atCommandFromParam(param: ProtocolParam) : ATSCommand {
        // 读取功能码
        val funCode = param.readCode
        // 获取设备地址
        val slaveAddress = parseSlaveAddress(param.slaveAddressList, funCode)
        val endAddress = param.regStartAddress.hexToDec(true, 2) + param.registerSize - 1
        return ATSCommand(
            SModbus(
                slaveAddress,
                funCode,
                param.regStartAddress,
                endAddress.decToHex(true, 2),
                crcLeft = param.crcLeft,
                extendedAddress = param.extendedAddress
            ),
            param.forcedSuccess
        )
    }

    /**
     * BLE请求
     */
    private suspend fun bleRequest(command: ByteArray): ByteArray? {
        // Bridges the callback-based BleConnectionManager.send into a suspend call. It resumes
        // with the notify bytes, or with null when Bluetooth is off, no device is connected, the
        // write fails or the reply times out. One request can lead to more than one resume (see
        // onNotifySuccess). Only the first reaches the caller; later ones throw
        // IllegalStateException, which is caught and logged.
        return suspendCoroutine {
            if (BleConnectionManager.getInstance().isBluetoothEnabled()) {
                val device = BleConnectionManager.getInstance().connectedDevice
                if (device == null || !device.isConnected) {
                    // With no connected device, a reconnect may be started if auto-reconnect is
                    // on, but this request still returns null at once without waiting for the
                    // reconnect.
                    if (BasicManager.isAutoReConnectBle) {
                        BleConnectionManager.getInstance().reconnectLast()
                    }
                    LogUtil.i("device not connected")
                    try {
                        it.resume(null)
                    } catch (e: IllegalStateException) {
                        LogUtil.e("Already resumed")
                    }
                    return@suspendCoroutine
                }
            } else {
                LogUtil.i("ble device not open")
                try {
                    it.resume(null)
                } catch (e: IllegalStateException) {
                    LogUtil.e("Already resumed")
                }
                return@suspendCoroutine
            }
            // The A5V2 flag is pushed to the shared connection manager before every send, so the
            // current BasicManager setting applies per request and also to the commands sent by
            // writeATCommand.
            BleConnectionManager.getInstance().setA5V2Enabled(BasicManager.isUseA5V2ForBLE)
            BleConnectionManager.getInstance().send(command, object : NotifyWriteListener {
                override fun onNotifySuccess(bytes: ByteArray?) {
                    if (null != bytes && bytes.isNotEmpty()) {
                        // The reply is logged as text decoded from the bytes, not as hex.
                        val hex = String(bytes)
                        DebugLogger2.instance.logTyped("reply success: $hex", "BLE")
                    } else {
                        DebugLogger2.instance.logTyped("reply empty", "BLE")
                        // A null or empty notify is handled as a timeout. onNotifyTimeout resumes
                        // with null first, so the resume with bytes just below throws, is caught,
                        // and the caller gets null.
                        onNotifyTimeout()
                    }
                    try {
                        it.resume(bytes)
                    } catch (e: IllegalStateException) {
                        LogUtil.e("Already resumed")
                    }
                }

                // The write acknowledgement is not used; the coroutine waits for a notify, a
                // timeout or a write failure.
                override fun onWriteSuccess(bytes: ByteArray?) {
                }

                override fun onNotifyTimeout() {
                    LogUtil.i("reply timeout")
                    DebugLogger2.instance.logTyped("reply failed", "BLE")
                    try {
                        it.resume(null)
                    } catch (e: IllegalStateException) {
                        LogUtil.e("Already resumed")
                    }
                }

                // Any write failure resumes with null, whatever the reason code.
                override fun onWriteFailed(reason: Int) {
                    LogUtil.i("writeFailed")
                    DebugLogger2.instance.logTyped("write failed", "BLE")
                    try {
                        it.resume(null)
                    } catch (e: IllegalStateException) {
                        LogUtil.e("Already resumed")
                    }
                }
            })
        }
    }

    /**
     * 判断并添加crc协议命令
     */
    private fun checkAndAddApCommand(list: ArrayList<APSCommand>, command: APSCommand) : ArrayList<APSCommand> {
        // Keeps the command unless an existing entry has the same function code and fully contains
        // its start..end span. Example: with a code-03 read of 0x0000-0x0009 already listed, a
        // code-03 read of 0x0002-0x0003 is skipped. A code-03 read of 0x0008-0x000B is added
        // because its end lies outside, and a code-04 read of 0x0002-0x0003 is added because the
        // code differs.
        try {
            if (list.isNotEmpty()) {
                val reqStartAddress = command.business.regStart.hexToDec(true, 2)
                val reqEndAddress = command.business.regEnd.hexToDec(true, 2)
                val reqFunCode = command.business.funCode
                for (item in list) {
                    val startAddress = item.business.regStart.hexToDec(true, 2)
                    val endAddress = item.business.regEnd.hexToDec(true, 2)
                    val funCode = item.business.funCode
                    // 功能码一致，并且起始地址和结束地址都在命令范围内，则判定为相同指令
                    if (reqFunCode == funCode
                        && reqStartAddress >= startAddress
                        && reqEndAddress <= endAddress
                    ) {
                        // Callers ignore the returned list and rely on the in-place change to the
                        // list they passed.
                        return list
                    }
                }
            }
        } catch (ex: Exception) {
        }
        // Reached for an empty list, for a command no entry contains, and after any exception
        // while parsing addresses. A command with an unparsable address is therefore always
        // appended.
        list.add(command)
        return list
    }

    /**
     * 判断并添加AT协议命令
     */
    private fun checkAndAddAtCommand(list: ArrayList<ATSCommand>, command: ATSCommand) : ArrayList<ATSCommand> {
        // Same containment rule as checkAndAddApCommand, applied to ATSCommand entries of the BLE
        // list.
        try {
            if (list.isNotEmpty()) {
                val reqStartAddress = command.business.regStart.hexToDec(true, 2)
                val reqEndAddress = command.business.regEnd.hexToDec(true, 2)
                val reqFunCode = command.business.funCode
                for (item in list) {
                    val startAddress = item.business.regStart.hexToDec(true, 2)
                    val endAddress = item.business.regEnd.hexToDec(true, 2)
                    val funCode = item.business.funCode
                    // 功能码一致，并且起始地址和结束地址都在命令范围内，则判定为相同指令
                    if (reqFunCode == funCode
                        && reqStartAddress >= startAddress
                        && reqEndAddress <= endAddress
                    ) {
                        return list
                    }
                }
            }
        } catch (ex: Exception) {
        }
        list.add(command)
        return list
    }

    /**
     * 读取设备数据后，匹配参数
     */
    private fun matchingRegister(req: SModbus, res: RModbus) {
        // 获取返回的寄存器数据
        val values = res.value.splitHex(4)
        // The reply payload is split into four-hex-digit chunks, one per register, and chunk i
        // belongs to register start + i. Example: request start 0x0010, regSize 3 and payload
        // 000100020003 give 0x0010=0001, 0x0011=0002 and 0x0012=0003. The count comes from the
        // request, so extra chunks in the reply are ignored.
        val startAddress = req.regStart.hexToDec(true, 2)
        val regCount = req.regSize.hexToDec(true, 2).toInt()
        // 校验长度
        if (values.size >= regCount) {
            for (index in 0 until regCount) {
                // Map keys are compared with the result of parseRealAddress for this hex address,
                // not with the raw hex string.
                val regAddress = (startAddress + index).decToHex(true, 2)
                // 查找匹配连续地址并修改值
                if (group.continuousRegMap.isNotEmpty()) {
                    // Every map that holds the register receives the value, so one register can
                    // update the continuous cache, aux params and normal params in one pass.
                    // writeAP and writeAT later read continuousRegMap to fill the neighbouring
                    // words of a range write.
                    for (key in group.continuousRegMap.keys) {
                        if (group.parseRealAddress(regAddress) == key) {
                            group.continuousRegMap[key] = values[index]
                        }
                    }
                }
                // 查找匹配"只作为辅助参数使用"指令并修改值
                if (group.auxParams.isNotEmpty()) {
                    for (auxParam in group.auxParams) {
                        for (key in auxParam.registerMap.keys) {
                            if (auxParam.parseRealAddress(regAddress) == key) {
                                auxParam.registerMap[key] = values[index]
                            }
                        }
                    }
                }
                // 查找匹配普通指令并修改值
                for (param in group.allParams.values) {
                    // 辅助参数
                    if (param.auxParams.isNotEmpty()) {
                        for (auxParam in param.auxParams) {
                            for (key in auxParam.registerMap.keys) {
                                // The owning param's parseRealAddress is used to match keys in its
                                // aux params' maps.
                                if (param.parseRealAddress(regAddress) == key) {
                                    auxParam.registerMap[key] = values[index]
                                }
                            }
                        }
                    }
                    // 多元地址
                    for (key in param.uniRegisterMap.keys) {
                        // uniRegisterMap takes the values for the param's uni addresses from
                        // whichever command's reply covered those registers.
                        if (param.parseRealAddress(regAddress) == key) {
                            param.uniRegisterMap[key] = values[index]
                        }
                    }
                    // 普通
                    for (key in param.registerMap.keys) {
                        if (param.parseRealAddress(regAddress) == key) {
                            param.registerMap[key] = values[index]
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置固定指令
     */
    private fun parsFixedAPCommand(param: ProtocolParam, value: String, checkSuccess: Boolean = true): ArrayList<APSCommand> {
        // Collects the extra commands attached to a param for one phase. checkSuccess=false
        // selects entries with position "0", which writeAP sends before the main write.
        // checkSuccess=true selects entries with position "1" or empty, sent after it. A selected
        // entry must also pass isMatchValue for the value being written. Output order follows
        // fixedSendInfoList.
        val fixedList = arrayListOf<APSCommand>()
        if (param.fixedSendInfoList.isNotEmpty()) {
            for (fixedSendInfo in param.fixedSendInfoList) {
                if ((checkSuccess && fixedSendInfo.position.isEmpty()) ||
                    (checkSuccess && fixedSendInfo.position == "1") ||
                    (!checkSuccess && fixedSendInfo.position == "0")
                ) {
                    if (fixedSendInfo.isMatchValue(param, value)) {
                        val fCode = fixedSendInfo.fCode // 功能码
                        val fact = fixedSendInfo.fact // 修改实参
                        val addr = fixedSendInfo.addr // 地址
                        val valueList = fixedSendInfo.valueList // 多元条件值
                        val setValue = fixedSendInfo.value // 设置的值
                        // An entry that names another param by code uses that target's write code,
                        // write address (or regStartAddress when empty) and register size. The
                        // lookup searches only this param's aux params, and an entry whose code is
                        // not found adds nothing.
                        if (fact.isNotEmpty()) {
                            val factParam = SpecialRuleManager.findProtocolParamByCode(fact, param.auxParams)
                            if (null != factParam) {
                                val factFunCode = factParam.writeCode
                                val factSlaveAddress = parseSlaveAddress(factParam.slaveAddressList, factFunCode)
                                var factStartAddress = factParam.writeAddress
                                if (factStartAddress.isEmpty()) {
                                    factStartAddress = factParam.regStartAddress
                                }
                                val factEndAddress =
                                    factStartAddress.hexToDec(true, 2) + factParam.registerSize - 1
                                // When the entry has a multi-value condition list, the written
                                // value is built from its bit list applied to the target param;
                                // otherwise the entry's fixed value is sent as is.
                                val factSetValue = if (!valueList.isNullOrEmpty()) {
                                    ParamValueHelper.parseSetValueByBitList(factParam, fixedSendInfo.bitInfoList)
                                } else {
                                    setValue
                                }
                                // 获取crc指令
                                val command = APSCommand(
                                    BasicManager.deviceSN,
                                    SModbus(
                                        factSlaveAddress,
                                        factFunCode,
                                        factStartAddress,
                                        factEndAddress.decToHex(true, 2),
                                        factSetValue,
                                        crcLeft = factParam.crcLeft,
                                        extendedAddress = factParam.extendedAddress
                                    ),
                                    factParam.forcedSuccess
                                )
                                fixedList.add(command)
                            }
                        } else if (fCode.isNotEmpty() && addr.isNotEmpty()) {
                            // num is parsed in base 16, so "0A" means 10 registers, and non-hex
                            // text throws NumberFormatException out of writeAP. Example: addr
                            // 0x0100 with num "02" ends at 256 + 2 - 1 = 257, which is 0x0101.
                            val dSize = fixedSendInfo.num.toInt(16)
                            // This branch takes the slave list, crc flag, extended address and
                            // forcedSuccess of the owning param, whereas the target branch above
                            // takes them from the target param.
                            val slaveAddress = parseSlaveAddress(param.slaveAddressList, fCode)
                            val endAddress = addr.hexToDec(true, 2) + dSize - 1
                            // 获取crc指令
                            val command = APSCommand(
                                BasicManager.deviceSN,
                                SModbus(
                                    slaveAddress,
                                    fCode,
                                    addr,
                                    endAddress.decToHex(true, 2),
                                    setValue,
                                    crcLeft = param.crcLeft,
                                    extendedAddress = param.extendedAddress
                                ),
                                param.forcedSuccess
                            )
                            fixedList.add(command)
                        }
                    }
                }
            }
        }
        return fixedList
    }

    /**
     * 设置固定指令
     */
    private fun parsFixedATCommand(
        param: ProtocolParam,
        value: String,
        checkSuccess: Boolean = true
    ): ArrayList<ATSCommand> {
        // Same selection and building rules as parsFixedAPCommand, producing ATSCommand entries
        // without the device serial number.
        val fixedList = arrayListOf<ATSCommand>()
        if (param.fixedSendInfoList.isNotEmpty()) {
            for (fixedSendInfo in param.fixedSendInfoList) {
                if ((checkSuccess && fixedSendInfo.position.isEmpty()) ||
                    (checkSuccess && fixedSendInfo.position == "1") ||
                    (!checkSuccess && fixedSendInfo.position == "0")
                ) {
                    if (fixedSendInfo.isMatchValue(param, value)) {
                        val fCode = fixedSendInfo.fCode // 功能码
                        val fact = fixedSendInfo.fact // 修改实参
                        val addr = fixedSendInfo.addr // 地址
                        val valueList = fixedSendInfo.valueList // 多元条件值
                        val setValue = fixedSendInfo.value // 设置的值
                        if (fact.isNotEmpty()) {
                            val factParam = SpecialRuleManager.findProtocolParamByCode(fact, param.auxParams)
                            if (null != factParam) {
                                val factFunCode = factParam.writeCode
                                val factSlaveAddress = parseSlaveAddress(factParam.slaveAddressList, factFunCode)
                                var factStartAddress = factParam.writeAddress
                                if (factStartAddress.isEmpty()) {
                                    factStartAddress = factParam.regStartAddress
                                }
                                val factEndAddress =
                                    factStartAddress.hexToDec(true, 2) + factParam.registerSize - 1
                                val factSetValue = if (!valueList.isNullOrEmpty()) {
                                    ParamValueHelper.parseSetValueByBitList(factParam, fixedSendInfo.bitInfoList)
                                } else {
                                    setValue
                                }
                                // 获取crc指令
                                val command = ATSCommand(
                                    SModbus(
                                        factSlaveAddress,
                                        factFunCode,
                                        factStartAddress,
                                        factEndAddress.decToHex(true, 2),
                                        factSetValue,
                                        crcLeft = factParam.crcLeft,
                                        extendedAddress = factParam.extendedAddress
                                    ),
                                    factParam.forcedSuccess
                                )
                                fixedList.add(command)
                            }
                        } else if (fCode.isNotEmpty() && addr.isNotEmpty()) {
                            // Parsed as hex here too, with the same exception on non-hex text.
                            val dSize = fixedSendInfo.num.toInt(16)
                            val slaveAddress = parseSlaveAddress(param.slaveAddressList, fCode)
                            val endAddress = addr.hexToDec(true, 2) + dSize - 1
                            // 获取crc指令
                            val command = ATSCommand(
                                SModbus(
                                    slaveAddress,
                                    fCode,
                                    addr,
                                    endAddress.decToHex(true, 2),
                                    setValue,
                                    crcLeft = param.crcLeft,
                                    extendedAddress = param.extendedAddress
                                ),
                                param.forcedSuccess
                            )
                            fixedList.add(command)
                        }
                    }
                }
            }
        }
        return fixedList
    }

    /**
     * Returns the address of the first entry whose fCode equals the function code. With no match,
     * an empty list or an empty address, it falls back to "01". Example: entries 03→"02" and
     * 06→"05" give "05" for code 06 and "01" for code 10.
     */
    private fun parseSlaveAddress(slaveAddressList: ArrayList<SlaveAddress>, funCode: String): String {
        var slaveAddress = "01"
        if (slaveAddressList.isNotEmpty()) {
            for (address in slaveAddressList) {
                if (funCode == address.fCode) {
                    slaveAddress = address.addr
                    break
                }
            }
        }
        // Covers a matching entry whose addr is empty, so the result is never an empty string.
        if (slaveAddress.isEmpty()) {
            slaveAddress = "01"
        }
        return slaveAddress
    }

    /**
     * crc协议写命令
     */
    private suspend fun writeAPCommand(commands : ArrayList<APSCommand>, index : Int = 0, intervalTime : Long = 0) : Boolean {
        // Sends commands one at a time by recursion. Each call waits intervalTime, sends
        // commands[index], then recurses with index + 1, using this command's own intervalTime as
        // the wait before the next. The first wait is the caller's argument, 0 by default. Returns
        // false at the first failed command and leaves the rest unsent; returns true for an empty
        // list or once every command succeeds.
        if (commands.isEmpty()) return true
        if (index >= commands.size) return true
        val command = commands[index]
        LogUtil.i("发送AP第${index + 1}条设置指令: $command, forcedSuccess=${command.forcedSuccess}")
        if (intervalTime > 0) {
            LogUtil.i("发送AP第${index + 1}条设置指令前需要延时: ${intervalTime}毫秒")
            delay(intervalTime)
        }
        // Evaluation stops early: when A5V2 is off for AP, or the password was already checked,
        // checkDevicePassword is not called. It runs only when A5V2 is on and no check is
        // recorded.
        val isCheckPwd = (!BasicManager.isUseA5V2ForAP || SocketHelper.mIsCheckedPassword) || SocketHelper.checkDevicePassword()

        // crc请求，判断A5协议，未知端口，是否需要使用A5请求
        val isUseA5Tmp = isCheckPwd && BasicManager.isUseA5V2ForAP && SocketHelper.mIsUseA5V2Command
        // On the A5V2 path, the text form of the Modbus business part is passed through
        // AtCommands.buildInvDataCommand and sealed in a frame with the device serial number and
        // password. If buildFrame returns null, an empty array is sent.
        val reqContent = if (isUseA5Tmp) {
            val aesData = AtCommands.buildInvDataCommand(command.business.toString())
            val tmpBytes = (A5V2CommandFrame(BasicManager.deviceSN, BasicManager.devicePassword, aesData, "").buildFrame() ?: ByteArray(0))
            tmpBytes
        } else {
            command.toBytes()
        }
        // The reply array is non-null; an empty one counts as no reply.
        var bytes = SocketHelper.request(reqContent)
        DebugLogger2.instance.logTypedIfEnabled("send: $command", "AP")
        LogUtil.i("收到AP第${index + 1}条设置回复: $bytes")
        if (bytes.isEmpty()) {
            DebugLogger2.instance.logTyped("reply empty", "AP")
        }
        // AT回复验证成功，crc回复验证成功，未连接成功，都算成功，
        var isSuccess = command.checkIsSuccess()
        if (!isSuccess) {
            // With no reply and no prior success, isSuccess stays false, so the chain stops at
            // this command.
            if (bytes.isNotEmpty()){
                // 返回对象字符串为字节数组
                if (isUseA5Tmp){
                    var processData = ""
                    // The reply frame is unpacked and decrypted with the device password and the
                    // frame's nonce and tag, and the inner sequence text replaces the raw bytes.
                    // If the frame cannot be unpacked or parsed, the bytes become empty and
                    // APRCommand parses an empty reply.
                    val a5Frame = A5V2PacketHandler.unpackFrame(bytes)
                    if (null != a5Frame) {
                        val decrypt = A5V2AesGcmEncrypt.instance.decrypt(
                            a5Frame.encryptedData,
                            BasicManager.devicePassword,
                            a5Frame.nonce,
                            a5Frame.tag,
                            null
                        )
                        val encrypted = A5V2CoreData.parseFromBytes(decrypt)
                        processData = encrypted?.sequence ?: ""
                    }
                    bytes = processData.toByteArray()
                }
                // 解析返回数据
                val res = APRCommand(command, bytes, isUseA5Tmp)
                // 校验返回数据是否有效
                isSuccess = res.checkIsSuccess()
                LogUtil.i("收到AP第${index + 1}条设置回复解析为: $res, 结果: $isSuccess")
                DebugLogger2.instance.logTyped("reply success: $res", "AP")
            }
        } else {
            if (bytes.isNotEmpty()) {
                DebugLogger2.instance.logTyped("reply success: ${bytes.bytesToHex()}", "AP")
            }
        }
        return if (!isSuccess) {
            false
        } else {
            writeAPCommand(commands, index + 1, command.intervalTime)
        }
    }

    /**
     * AT写命令
     */
    private suspend fun writeATCommand(commands : ArrayList<ATSCommand>, index : Int = 0, intervalTime : Long = 0) : Boolean {
        // BLE counterpart of writeAPCommand, with the same recursion, per-command interval and
        // stop at the first failure. There is no A5V2 framing at this level; the BLE A5V2 choice
        // is applied inside bleRequest.
        if (commands.isEmpty()) return true
        if (index >= commands.size) return true
        val command = commands[index]
        LogUtil.i("发送BLE第${index + 1}条设置指令: $command, forcedSuccess=${command.forcedSuccess}")
        if (intervalTime > 0) {
            LogUtil.i("发送BLE第${index + 1}条设置指令前需要延时: ${intervalTime}毫秒")
            delay(intervalTime)
        }
        DebugLogger2.instance.logTypedIfEnabled("send: $command", "BLE")
        val bytes = bleRequest(command.toBytes())
        LogUtil.i("收到BLE第${index + 1}条设置回复: $bytes")
        // AT回复验证成功，crc回复验证成功，未连接成功，都算成功，
        var isSuccess = command.checkIsSuccess()
        // A null reply (Bluetooth off, not connected, timeout, write failure) or an empty one
        // leaves isSuccess false unless the command already reported success on its own.
        if (!isSuccess && bytes != null && bytes.isNotEmpty()) {
            // 解析返回数据
            val res = ATRCommand(command, bytes)
            // 校验返回数据是否有效
            isSuccess = res.checkIsSuccess()
            LogUtil.i("收到BLE第${index + 1}条设置回复解析为: $res, 结果: $isSuccess")
        }
        return if (!isSuccess) {
            false
        } else {
            writeATCommand(commands, index + 1, command.intervalTime)
        }
    }

    /**
     * 读
     */
    suspend fun read() {
        // Reads the whole command list for the current transport in one call. Each recursion level
        // sends one command, stores a valid reply through matchingRegister, then moves to the next
        // index. A null, empty or invalid reply is skipped without retry and does not stop the
        // sweep. Any other request type does nothing.
        when (BasicManager.requestType) {
            // AT读
            RequestType.BLE -> {
                // An empty list returns without touching commandIndex.
                if (atCommandsForRead.isEmpty()) return
                // commandIndex is shared by the BLE and WIFI lists and grows by one per command
                // until the last command has been sent.
                val command = atCommandsForRead[commandIndex]
                LogUtil.i("发送BLE读取指令: $command")
                DebugLogger2.instance.logTypedIfEnabled("send: $command", "BLE")
                // A failed request returns null here and the command is simply passed over.
                val bytes = bleRequest(command.toBytes())
                if (bytes != null && bytes.isNotEmpty()) {
                    // 解析返回数据
                    val res = ATRCommand(command, bytes)
                    LogUtil.i("收到BLE读取回复: $res")
                    // 校验返回数据是否有效
                    res.business?.let {
                        if (it.isValidReply()) {// 匹配参数
                            matchingRegister(command.business, it)
                        }
                    }
                }
                // Recursion ends once the last command has been sent, and commandIndex is then
                // reset to 0.
                if (commandIndex < atCommandsForRead.size - 1) {
                    commandIndex++
                    read()
                } else {
                    commandIndex = 0
                }
            }
            // crc读
            RequestType.WIFI -> {
                if (apCommandsForRead.isEmpty()) return
                val command = apCommandsForRead[commandIndex]
                LogUtil.i("发送AP读取指令: $command")

                // Same password check and A5V2 decision as writeAPCommand, made again for every
                // read command.
                val isCheckPwd = (!BasicManager.isUseA5V2ForAP || SocketHelper.mIsCheckedPassword) || SocketHelper.checkDevicePassword()
                // crc请求，判断A5协议，未知端口，是否需要使用A5请求
                val isUseA5Tmp = isCheckPwd && BasicManager.isUseA5V2ForAP && SocketHelper.mIsUseA5V2Command
                val reqContent = if (isUseA5Tmp) {
                    val aesData = AtCommands.buildInvDataCommand(command.business.toString())
                    val tmpBytes = (A5V2CommandFrame(BasicManager.deviceSN, BasicManager.devicePassword, aesData, "").buildFrame() ?: ByteArray(0))
                    tmpBytes
                } else {
                    command.toBytes()
                }

                // Logs the bytes actually sent, which differ from the command text when A5V2
                // framing is used.
                LogUtil.i("发送真实AP读取指令: ${ValueUtils.bytesToSpacedHex(reqContent)}")

                DebugLogger2.instance.logTypedIfEnabled("send: $command", "AP")
                var bytes = SocketHelper.request(reqContent)
                if (bytes.isNotEmpty()) {
                    // Starts empty, so an A5V2 reply that cannot be unpacked or parsed becomes an
                    // empty byte array before APRCommand receives it.
                    var aT2TcpbyteArraysDecode = ""
                    if (isUseA5Tmp) {
                        val a5Frame = A5V2PacketHandler.unpackFrame(bytes)
                        var processData: String? = null
                        if (null != a5Frame) {
                            val respData = A5V2AesGcmEncrypt.instance.decrypt(
                                a5Frame.encryptedData,
                                BasicManager.devicePassword,
                                a5Frame.nonce,
                                a5Frame.tag,
                                null
                            )
                            val createSequenceFrame = A5V2CoreData.parseFromBytes(respData)
                            processData = createSequenceFrame?.sequence
                            if (null != processData) {
                                aT2TcpbyteArraysDecode = processData
                            }
                        }
                    }
                    if (isUseA5Tmp) {
                        bytes = aT2TcpbyteArraysDecode.toByteArray()
                    }

                    // 解析返回数据
                    val res = APRCommand(command, bytes, isUseA5Tmp)
                    LogUtil.i("收到AP回复: $res")
                    DebugLogger2.instance.logTyped("reply success: $res", "AP")
                    // 校验返回数据是否有效
                    if (res.business.isValidReply()) {// 匹配参数
                        matchingRegister(command.business, res.business)
                    }
                } else {
                    DebugLogger2.instance.logTyped("reply empty", "AP")
                    LogUtil.i("reply timeout")
                }
                // Same advance-or-reset step as the BLE branch, checked against the AP list's
                // size.
                if (commandIndex < apCommandsForRead.size - 1) {
                    commandIndex++
                    read()
                } else {
                    commandIndex = 0
                }
            }
            else -> {}
        }
    }

    /**
     * 写
     */
    suspend fun writeAP(param: ProtocolParam, value: String) : Boolean {
        // Builds the full AP write sequence for one param and sends it. The order is: before-send
        // fixed commands, one main write, after-send fixed commands, then for each writable uni
        // address its own write followed again by the after-send commands. value is
        // comma-separated, where item 0 is the main value and item i+1 goes to uni address i.
        // Example: "00FF,0001,0002" with two uni addresses writes 00FF to the main register and
        // 0001, 0002 to the uni ones.
        val commands = arrayListOf<APSCommand>()
        // 需要组装的寄存器列表
        val arrValue = value.split(",")
        // 设置参数
        val setValue = arrValue[0]

        // 添加设置前需要发送的指令
        val beforeSendList = parsFixedAPCommand(param, setValue, false)
        if (beforeSendList.isNotEmpty()) {
            commands.addAll(beforeSendList)
        }

        val fCode = param.writeCode
        val slaveAddress = parseSlaveAddress(param.slaveAddressList, fCode)
        // A non-empty write address replaces the read start address, and the end register still
        // comes from registerSize. Example: empty writeAddress, regStartAddress 0x0030 and
        // registerSize 2 give 48 + 2 - 1 = 49, so the end is 0x0031.
        var startAddress = param.writeAddress
        if (startAddress.isEmpty()) {
            startAddress = param.regStartAddress
        }
        val endAddress = startAddress.hexToDec(true, 2) + param.registerSize - 1
        var apSetCommand: APSCommand? = null
        // 2.1 广播命令
        val broadcast = param.broadcastSend?.parseBroadcastCommand(setValue)
        if (broadcast != null && broadcast.isNotEmpty()) {
            val sendBroadcast = broadcast + SModbus.crc16(broadcast, param.crcLeft)

            // 获取crc指令
            apSetCommand = APSCommand(
                BasicManager.deviceSN,
                SModbus(
                    slaveAddress,
                    fCode,
                    startAddress,
                    endAddress.decToHex(true, 2),
                    defContent = sendBroadcast,
                    crcLeft = param.crcLeft,
                    extendedAddress = param.extendedAddress
                ),
                param.forcedSuccess,
                sendBroadcast
            )
        }
        // 2.2 连续地址设置
        if (null == apSetCommand && group.continuousSetList.isNotEmpty()) {
            // Reached only without a broadcast payload. The new value is split into four-hex-digit
            // words, which parseAddressIndex positions relative to the param.
            val setValueHexs = setValue.splitHex(4)
            for (continuous in group.continuousSetList) {
                // 通讯协议 格式为：起始实参 - 结束实参
                val continuousAddress = parseContinuousAddress(continuous)
                // Every set range containing the param's start register rebuilds the command, so
                // when several ranges match, the last one in continuousSetList wins.
                if (null != continuousAddress && param.regStartAddress.checkIsContinuousAddress(continuousAddress)) {
                    // 设置值
                    val continuousSetValue = StringBuilder()
                    // The whole range is rewritten in one command. A register whose
                    // parseAddressIndex falls within the new words takes that word; every other
                    // register takes its value from continuousRegMap, or "0000" when none was
                    // read. Example: range 0x0010-0x0012 with 0x0011 mapped to index 0 and value
                    // 00FF sends the cached 0x0010 word, then 00FF, then the cached 0x0012 word.
                    for (address in continuousAddress.start..continuousAddress.end) {
                        val regHex = address.decToHex(true, 2)
                        val addressIndex = param.parseAddressIndex(regHex)
                        if (addressIndex in setValueHexs.indices) {
                            continuousSetValue.append(setValueHexs[addressIndex])
                        } else {
                            // 连续地址不在当前设置参数范围内，取连续地址组默认值
                            val regRealAddress = group.parseRealAddress(regHex)
                            // Without an earlier read filling continuousRegMap, the other
                            // registers of the range are written as 0000.
                            continuousSetValue.append(group.continuousRegMap[regRealAddress] ?: "0000")
                        }
                    }
                    // 获取crc指令
                    apSetCommand = APSCommand(
                        BasicManager.deviceSN,
                        SModbus(
                            slaveAddress,
                            fCode,
                            continuousAddress.startReg,
                            continuousAddress.endReg,
                            continuousSetValue.toString(),
                            crcLeft = param.crcLeft,
                            extendedAddress = param.extendedAddress
                        ),
                        param.forcedSuccess,
                        ""
                    )
                }
            }
        }
        // 2.3 普通读写
        if (null == apSetCommand) {
            // 获取crc指令
            apSetCommand = APSCommand(
                BasicManager.deviceSN,
                SModbus(
                    slaveAddress,
                    fCode,
                    startAddress,
                    endAddress.decToHex(true, 2),
                    setValue,
                    crcLeft = param.crcLeft,
                    extendedAddress = param.extendedAddress
                ),
                param.forcedSuccess
            )
        }
        // 设置指令加入队列
        commands.add(apSetCommand)
        // 添加设置后需要发送的指令
        val afterSendList = parsFixedAPCommand(param, setValue, true)
        // The after-send list is built once and reused below, so the same fixed commands follow
        // the main write and again each uni write.
        if (afterSendList.isNotEmpty()) {
            commands.addAll(afterSendList)
        }

        // 3.多元地址
        if (param.addressUniList.size > 0 && arrValue.size >= param.addressUniList.size + 1) {
            // Runs only when value has at least one item per uni address plus the main one. With
            // fewer items, no uni write is sent; extra items are ignored. Entries that are not
            // writable or lack a write code are skipped but still keep their position in value.
            for (i in param.addressUniList.indices) {
                val addressUni = param.addressUniList[i]
                val writeFunCode = addressUni.writeCode
                if (addressUni.isCanWrite && writeFunCode.isNotEmpty()) {
                    addressUni.addr.checkIsContinuousAddressByList(group.continuousSetList)
                    val uniSlaveAddress = parseSlaveAddress(param.slaveAddressList, writeFunCode)
                    // 第一个值为主参数的设置值，多元地址的值从第二个开始
                    val setUniValue = arrValue[i + 1]

                    // A uni write uses the entry's own addr and end rather than registerSize, and
                    // it is not merged into any continuous set range.
                    val uniCommand = APSCommand(
                        BasicManager.deviceSN,
                        SModbus(
                            uniSlaveAddress,
                            writeFunCode,
                            addressUni.addr,
                            addressUni.end.decToHex(true, 2),
                            setUniValue,
                            crcLeft = param.crcLeft,
                            extendedAddress = param.extendedAddress
                        ),
                        param.forcedSuccess
                    )

                    // 设置指令加入队列
                    commands.add(uniCommand)
                    if (afterSendList.isNotEmpty()) {
                        commands.addAll(afterSendList)
                    }
                }
            }
        }
        // The queue is sent in the order built above, and the result turns false as soon as one
        // command fails.
        return writeAPCommand(commands)
    }

    /**
     * BLE counterpart of writeAP, with the same command order, comma-separated value format,
     * broadcast → continuous range → plain precedence and uni handling, building ATSCommand
     * objects without the device serial number.
     */
    suspend fun writeAT(param: ProtocolParam, value: String) : Boolean {
        val commands = arrayListOf<ATSCommand>()
        // 需要组装的寄存器列表
        val arrValue = value.split(",")
        // 设置参数
        val setValue = arrValue[0]

        // 添加设置前需要发送的指令
        val beforeSendList = parsFixedATCommand(param, setValue, false)
        if (beforeSendList.isNotEmpty()) {
            commands.addAll(beforeSendList)
        }

        val fCode = param.writeCode
        val slaveAddress = parseSlaveAddress(param.slaveAddressList, fCode)
        var startAddress = param.writeAddress
        if (startAddress.isEmpty()) {
            startAddress = param.regStartAddress
        }
        val endAddress = startAddress.hexToDec(true, 2) + param.registerSize - 1
        var atSetCommand: ATSCommand? = null
        // 2.1 广播命令
        val broadcast = param.broadcastSend?.parseBroadcastCommand(setValue)
        // As in writeAP, the broadcast payload plus its crc16 goes in as defContent and as the
        // extra ATSCommand argument.
        if (broadcast != null && broadcast.isNotEmpty()) {
            val sendBroadcast = broadcast + SModbus.crc16(broadcast, param.crcLeft)

            // 获取crc指令
            atSetCommand = ATSCommand(
                SModbus(
                    slaveAddress,
                    fCode,
                    startAddress,
                    endAddress.decToHex(true, 2),
                    defContent = sendBroadcast,
                    crcLeft = param.crcLeft,
                    extendedAddress = param.extendedAddress
                ),
                param.forcedSuccess,
                sendBroadcast
            )
        }
        // 2.2 普通读写
        if (null == atSetCommand) {
            // 2.2.1 连续地址设置
            if (group.continuousSetList.isNotEmpty()) {
                // 连续地址组成部分
                val setValueHexs = setValue.splitHex(4)
                // As in writeAP, every matching set range rebuilds the command and the last match
                // is kept; unmapped registers take cached words or "0000".
                for (continuous in group.continuousSetList) {
                    // 通讯协议 格式为：起始实参 - 结束实参
                    val continuousAddress = parseContinuousAddress(continuous)
                    if (null != continuousAddress && param.regStartAddress.checkIsContinuousAddress(
                            continuousAddress
                        )
                    ) {
                        // 设置值
                        val continuousSetValue = StringBuilder()
                        for (address in continuousAddress.start..continuousAddress.end) {
                            val regHex = address.decToHex(true, 2)
                            val addressIndex = param.parseAddressIndex(regHex)
                            if (addressIndex in setValueHexs.indices) {
                                continuousSetValue.append(setValueHexs[addressIndex])
                            } else {
                                // 连续地址不在当前设置参数范围内，取连续地址组默认值
                                val regRealAddress = group.parseRealAddress(regHex)
                                continuousSetValue.append(
                                    group.continuousRegMap[regRealAddress] ?: "0000"
                                )
                            }
                        }
                        // 获取crc指令
                        atSetCommand = ATSCommand(
                            SModbus(
                                slaveAddress,
                                fCode,
                                continuousAddress.startReg,
                                continuousAddress.endReg,
                                continuousSetValue.toString(),
                                crcLeft = param.crcLeft,
                                extendedAddress = param.extendedAddress
                            ),
                            param.forcedSuccess
                        )
                    }
                }
            }
            // 2.2.2 获取crc指令
            if (null == atSetCommand) {
                // Plain write of registerSize registers from the write address, used only when
                // there is neither a broadcast payload nor a containing set range.
                atSetCommand = ATSCommand(
                    SModbus(
                        slaveAddress,
                        fCode,
                        startAddress,
                        endAddress.decToHex(true, 2),
                        setValue,
                        crcLeft = param.crcLeft,
                        extendedAddress = param.extendedAddress
                    ),
                    param.forcedSuccess
                )
            }
        }
        // 设置指令加入队列
        commands.add(atSetCommand)
        // 添加设置后需要发送的指令
        val afterSendList = parsFixedATCommand(param, setValue, true)
        // Reused after every uni write below, just as in writeAP.
        if (afterSendList.isNotEmpty()) {
            commands.addAll(afterSendList)
        }

        // 3.多元地址
        if (param.addressUniList.size > 0 && arrValue.size >= param.addressUniList.size + 1) {
            // Same value-count guard and positional mapping as writeAP: item i+1 of value goes to
            // uni address i.
            for (i in param.addressUniList.indices) {
                val addressUni = param.addressUniList[i]
                val writeFunCode = addressUni.writeCode
                if (addressUni.isCanWrite && writeFunCode.isNotEmpty()) {
                    addressUni.addr.checkIsContinuousAddressByList(group.continuousSetList)
                    val uniSlaveAddress = parseSlaveAddress(param.slaveAddressList, writeFunCode)
                    // 第一个值为主参数的设置值，多元地址的值从第二个开始
                    val setUniValue = arrValue[i + 1]

                    val uniCommand = ATSCommand(
                        SModbus(
                            uniSlaveAddress,
                            writeFunCode,
                            addressUni.addr,
                            addressUni.end.decToHex(true, 2),
                            setUniValue,
                            crcLeft = param.crcLeft,
                            extendedAddress = param.extendedAddress
                        ),
                        param.forcedSuccess
                    )

                    // 设置指令加入队列
                    commands.add(uniCommand)
                    if (afterSendList.isNotEmpty()) {
                        commands.addAll(afterSendList)
                    }
                }
            }
        }
        // Each queued command goes through bleRequest, one at a time, with each command's interval
        // honoured before the next one.
        return writeATCommand(commands)
    }

}
