/*
 * Loads a JSON list of parameter classifications from an asset file, then reads and writes device
 * registers for the selected classification over an AP or a BLE link, and publishes the results to
 * the UI through LiveData. loadClassifications parses the config and numbers each parameter.
 * selectClassification sets currentClassification, resets currentCommandGroupIndex to 0 and posts
 * the parameter list. loadItemValues clears the register cache, then getValuesFor and
 * fetchNextGroupFor call each other to send one read per command group, filling allRegisters and
 * parsing parameters after each reply. writeValue sends a single write and, on success, calls
 * onWriteSuccess, which selects the classification again; both the read and write paths need
 * selectClassification to have run first.
 */
package com.draradex.solar.baselib.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draradex.solar.baselib.LocalLogger
import com.draradex.solar.baselib.R
import com.draradex.solar.baselib.constant.ByteLength
import com.draradex.solar.baselib.constant.CommunicationMode
import com.draradex.solar.baselib.entity.DebugLogger
import com.draradex.solar.baselib.entity.Device
import com.draradex.solar.baselib.entity.item.Classification
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.model.BaseModel
import com.draradex.solar.baselib.model.ModelCallback
import com.draradex.solar.baselib.model.ParsingException
import com.draradex.solar.baselib.model.command.ap.APReplyCommand
import com.draradex.solar.baselib.model.command.ap.APSendCommand
import com.draradex.solar.baselib.model.command.at.ATReplyCommand
import com.draradex.solar.baselib.model.command.at.ATSendCommand
import com.draradex.solar.baselib.model.command.modbus.ReplyModbus
import com.draradex.solar.baselib.model.command.modbus.SendModbus
import com.draradex.solar.baselib.util.AssetReader
import com.draradex.solar.baselib.util.HexCodec
import com.draradex.solar.baselib.util.moshiAdapter.CommandGroupArrayListAdapter
import com.draradex.solar.baselib.util.moshiAdapter.InputRangeArrayListAdapter
import com.draradex.solar.baselib.util.moshiAdapter.InteractionAdapter
import com.draradex.solar.baselib.util.moshiAdapter.OptionRangeArrayListAdapter
import com.draradex.solar.baselib.util.moshiAdapter.ParameterArrayListAdapter
import com.draradex.solar.baselib.util.moshiAdapter.ParserRuleAdapter
import com.draradex.solar.baselib.util.moshiAdapter.StringArrayListAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

abstract class AbsItemListViewModel(application: Application) :
    AndroidViewModel(application) {
    /**
     * Set only by selectClassification and read by the load, parse and write paths; reading it
     * before the first selection throws UninitializedPropertyAccessException.
     */
    lateinit var currentClassification: Classification
    /**
     * Position in currentClassification.commandGroups of the group being read; the read sequence
     * starts from its current value, so it must be reset (selectClassification does this) before
     * loadItemValues, and fetchNextGroupFor advances it.
     */
    var currentCommandGroupIndex: Int = 0
    private val baseModel: BaseModel = BaseModel()

    /**
     * A single instance that loadClassifications refills in place; postClassifications and
     * getClassifications hand out this same list, not a copy.
     */
    private val classifications: ArrayList<Classification> = ArrayList()

    /**
     * The post helpers below assign .value, which LiveData allows only on the main thread, so
     * every caller runs on Dispatchers.Main.
     */
    private val classificationsLiveData =
        MutableLiveData<java.util.ArrayList<Classification>>()
    private val parametersLiveData =
        MutableLiveData<java.util.ArrayList<Parameter>>()
    private val parameterLiveData =
        MutableLiveData<Parameter>()
    private val loadingLiveData =
        MutableLiveData<Boolean>()
    private val writingLiveData =
        MutableLiveData<Boolean>()
    private val toastLiveData =
        MutableLiveData<String>()

    /**
     * load configuration from config file.
     * @param context
     */
    fun loadClassifications(context: Context) {
        // The asset path comes from the subclass's getConfigPath.
        val json = AssetReader.readAssetFile(context, getConfigPath())

        // Builds a runtime List<Classification> type so Moshi can create an adapter for a generic
        // list.
        val type =
            Types.newParameterizedType(List::class.java, Classification::class.java)
        // Adapters registered with add() are tried before the addLast reflective Kotlin factory,
        // so the custom adapters handle their types first.
        val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory())
            .add(InteractionAdapter())
            .add(ParserRuleAdapter())
            .add(CommandGroupArrayListAdapter())
            .add(ParameterArrayListAdapter())
            .add(StringArrayListAdapter())
            .add(OptionRangeArrayListAdapter())
            .add(InputRangeArrayListAdapter())
            .build()
        val adapter = moshi.adapter<List<Classification>>(type)
        // fromJson returns null for a JSON null document, and the earlier classifications are then
        // kept; malformed JSON makes Moshi throw instead.
        var list: List<Classification>? = adapter.fromJson(json)
        list?.let {
            for (classification in list) {
                for (i in classification.parameters.indices) {
                    val param = classification.parameters[i]
                    // id is 1-based and index is 0-based, so the third parameter of a
                    // classification gets id 3 and index 2.
                    param.id = i + 1
                    param.index = i
                    // Label entries are numbered like other parameters but are not passed to
                    // setupParameter.
                    if (!param.isLable) {
                        setupParameter(param)
                    }
                }
            }
            // Clearing and refilling keeps the same list object that may already have been posted.
            classifications.clear()
            classifications.addAll(list)
        }
    }

    abstract fun getConfigPath(): String

    /**
     * setup a parameter that is not a label after the configuration is loaded.
     * @param param entity.
     */
    abstract fun setupParameter(param: Parameter)

    /**
     * Turns the callback-based baseModel.send into a suspend call for AP reads. Only replySuccess
     * and replyFailed resume the coroutine; each of them resumes it exactly once.
     */
    open suspend fun sendApCommand(sendModbus: SendModbus, params: ArrayList<Parameter>): APReplyCommand {
        return suspendCoroutine { continuation ->
            val command: APSendCommand = APSendCommand(Device.sn, sendModbus)
            baseModel.send(command, object : ModelCallback<APSendCommand, APReplyCommand> {
                override fun sendFailed(command: APSendCommand, errorCode: Int) {
                }

                override fun sendSuccess(command: APSendCommand) {
                }

                override fun replySuccess(bytes: ByteArray) {
                    // The read variants build the reply with true, while the Simple variants pass
                    // false.
                    val replyCommand = APReplyCommand(bytes, true)

                    // A reply that fails isValidReply becomes an AbnormalReplyException carrying
                    // the reply's Modbus field as text, which getValuesFor logs.
                    if (!isValidReplyCommand(command, replyCommand)) {
                        continuation.resumeWithException(
                            ParsingException.AbnormalReplyException(
                                replyCommand.modbusField.toString()
                            )
                        )
                        // Returning here stops a second resume, because resuming the same
                        // continuation twice throws IllegalStateException.
                        return
                    }
                    continuation.resume(replyCommand)
                }

                override fun replyFailed(errorCode: Int) {
                    // The transport's errorCode is dropped; the exception always carries 0.
                    continuation.resumeWithException(ParsingException.NoReplyException(0))
                }

                // Ignores the sendCommand argument and checks against the SendModbus captured from
                // the enclosing call.
                override fun isValidReplyCommand(
                    sendCommand: APSendCommand,
                    replyCommand: APReplyCommand
                ): Boolean {
                    return this@AbsItemListViewModel.isValidReply(
                        sendModbus,
                        replyCommand.modbusField
                    )
                }

            })
        }
    }

    /**
     * Same flow as sendApCommand, used for BLE; the ATSendCommand is built from the Modbus request
     * alone, without Device.sn.
     */
    open suspend fun sendAtCommand(sendModbus: SendModbus, params: ArrayList<Parameter>): ATReplyCommand {
        return suspendCoroutine { continuation ->
            val command: ATSendCommand = ATSendCommand(sendModbus)
            baseModel.send(command, object : ModelCallback<ATSendCommand, ATReplyCommand> {
                override fun sendFailed(command: ATSendCommand, errorCode: Int) {
                }

                override fun sendSuccess(command: ATSendCommand) {
                }

                override fun replySuccess(bytes: ByteArray) {
                    val replyCommand = ATReplyCommand(bytes, true)
                    if (!isValidReplyCommand(command, replyCommand)) {
                        continuation.resumeWithException(
                            ParsingException.AbnormalReplyException(
                                replyCommand.modbusField.toString()
                            )
                        )
                        return
                    }
                    continuation.resume(replyCommand)
                }

                override fun replyFailed(errorCode: Int) {
                    continuation.resumeWithException(ParsingException.NoReplyException(0))
                }

                override fun isValidReplyCommand(
                    sendCommand: ATSendCommand,
                    replyCommand: ATReplyCommand
                ): Boolean {
                    return this@AbsItemListViewModel.isValidReply(
                        sendModbus,
                        replyCommand.modbusField
                    )
                }
            })
        }
    }

    /**
     * The AP variant used by writeValue; unlike sendApCommand, it treats an empty byte array as no
     * reply before any parsing.
     */
    open suspend fun sendApSimple(sendModbus: SendModbus): APReplyCommand {
        return suspendCoroutine<APReplyCommand> { continuation ->
            val command: APSendCommand = APSendCommand(Device.sn, sendModbus)
            baseModel.send(command, object : ModelCallback<APSendCommand, APReplyCommand> {
                override fun sendFailed(command: APSendCommand, errorCode: Int) {
                }

                override fun sendSuccess(command: APSendCommand) {
                }

                override fun replySuccess(bytes: ByteArray) {
                    // An empty reply is reported as NoReplyException, which writeValue shows as
                    // the no-reply toast.
                    if (bytes.size == 0) {
                        continuation.resumeWithException(ParsingException.NoReplyException(0))
                        return
                    }
                    val replyCommand = APReplyCommand(bytes, false)

                    if (!isValidReplyCommand(command, replyCommand)) {
                        continuation.resumeWithException(
                            ParsingException.AbnormalReplyException(
                                replyCommand.modbusField.toString()
                            )
                        )
                        return
                    }
                    continuation.resume(replyCommand)
                }

                override fun replyFailed(errorCode: Int) {
                    continuation.resumeWithException(ParsingException.NoReplyException(0))
                }

                override fun isValidReplyCommand(
                    sendCommand: APSendCommand,
                    replyCommand: APReplyCommand
                ): Boolean {
                    return this@AbsItemListViewModel.isValidReply(
                        sendModbus,
                        replyCommand.modbusField
                    )
                }
            })
        }
    }

    /**
     * BLE counterpart of sendApSimple, with the same empty-reply check.
     */
    open suspend fun sendAtSimple(sendModbus: SendModbus): ATReplyCommand {
        return suspendCoroutine { continuation ->
            val command: ATSendCommand = ATSendCommand(sendModbus)
            baseModel.send(command, object : ModelCallback<ATSendCommand, ATReplyCommand> {
                override fun sendFailed(command: ATSendCommand, errorCode: Int) {
                }

                override fun sendSuccess(command: ATSendCommand) {
                }

                override fun replySuccess(bytes: ByteArray) {
                    if (bytes.size == 0) {
                        continuation.resumeWithException(ParsingException.NoReplyException(0))
                        return
                    }
                    val replyCommand = ATReplyCommand(bytes, false)
                    if (!isValidReplyCommand(command, replyCommand)) {
                        continuation.resumeWithException(
                            ParsingException.AbnormalReplyException(
                                replyCommand.modbusField.toString()
                            )
                        )
                        return
                    }
                    continuation.resume(replyCommand)
                }

                override fun replyFailed(errorCode: Int) {
                    continuation.resumeWithException(ParsingException.NoReplyException(0))
                }

                override fun isValidReplyCommand(
                    sendCommand: ATSendCommand,
                    replyCommand: ATReplyCommand
                ): Boolean {
                    return this@AbsItemListViewModel.isValidReply(
                        sendModbus,
                        replyCommand.modbusField
                    )
                }
            })
        }
    }

    /**
     * Posts the live classifications list itself, so later changes to that list are visible to
     * observers without a new post.
     */
    open fun postClassifications() {
        classificationsLiveData.value = classifications
    }

    /**
     * select the classification and post its parameters to UI.
     */
    open fun selectClassification(classification: Classification) {
        // Must run before loadItemValues or writeValue, because both paths read
        // currentClassification.
        this.currentClassification = classification
        // Resetting to 0 makes the next loadItemValues start reading from the first command group.
        this.currentCommandGroupIndex = 0
        postParameters(
            assignIndexes(
                classification.parameters
            )
        )
    }

    /**
     * assign index for each parameter.
     * @param parameters
     * @return parameters
     */
    protected fun assignIndexes(parameters: ArrayList<Parameter>): ArrayList<Parameter> {
        // Writes each parameter's position into the objects themselves and returns the same list,
        // not a copy.
        for (i in 0 until parameters.size) {
            parameters[i].index = i
        }
        return parameters
    }

    /**
     * post a single parameter to refresh its item.
     * @param parameter parameter
     */
    protected fun postParameter(parameter: Parameter) {
        parameterLiveData.value = parameter
    }

    /**
     * load the values/states of the parameter.
     * @param parameters parameters
     */
    open fun loadItemValues(parameters: ArrayList<Parameter>) {
        // With no parameters, or a classification without command groups, nothing is sent and each
        // parameter just shows the placeholder.
        if (parameters.size == 0 || currentClassification.commandGroups.size == 0) {
            for (param in parameters) {
                param.values.clear()
                param.values.add(PLACEHOLDER_VALUE)
                postParameter(param)
            }
        } else {
            // Runs on Main so the LiveData posts are legal; the network sends switch to IO inside
            // getValuesFor.
            viewModelScope.launch(Dispatchers.Main) {
                // false is posted when the sequence starts, and fetchNextGroupFor posts true after
                // the last group.
                postLoading(false)

                // Blanks every cached register so values from an earlier read do not remain once
                // this read sequence fills the cache again.
                for (entry in currentClassification.allRegisters.entries) {
                    entry.setValue("")
                }
                for (parameter in parameters) {
                    parameter.values.clear()
                    // Each parameter stays loading until parseValues handles it or the final pass
                    // in fetchNextGroupFor clears the flag.
                    parameter.loading = true

                    postParameter(parameter)
                }
                getValuesFor(parameters)
            }
        }
    }

    private suspend fun getValuesFor(params: ArrayList<Parameter>) {
        // The index stays in range because loadItemValues only gets here when commandGroups is
        // non-empty, and fetchNextGroupFor stops at the last group.
        val commandGroup = currentClassification.commandGroups[currentCommandGroupIndex]

        // The default read code is "03", Modbus read holding registers; subclasses can choose it
        // from the parameters.
        val functionCode = getReadFunctionCode(params)


        val sendModbus: SendModbus =
            SendModbus(
                functionCode = functionCode,
                startAddress = commandGroup.startAddress,
                endAddress = commandGroup.endAddress
            )
        // Every request is recorded, but a reply is recorded only after it passes validation.
        DebugLogger.sends.add(sendModbus)
        // read on IO, parse on Main, then continue with the next command group
        when (Device.communicationMode) {
            CommunicationMode.AP -> {
                try {
                    lateinit var replyCommand: APReplyCommand
                    // The send runs on IO and assigns the lateinit local; if it throws, the Main
                    // block below is skipped and replyCommand is never read.
                    withContext(Dispatchers.IO) { replyCommand = sendApCommand(sendModbus, params) }
                    withContext(Dispatchers.Main) {
                        DebugLogger.replys.add(replyCommand.modbusField)
                        parseValues(params, sendModbus, replyCommand.getValueArray(replyCommand.modbusField.valueField))
                    }
                } catch (e: ParsingException) {
                    when (e) {
                        is ParsingException.NoReplyException -> {
                        }

                        is ParsingException.AbnormalReplyException -> {
                            LocalLogger.logError("Abnormal reply: ${e.errorMessage}")
                        }

                        else -> {
                        }
                    }
                } finally {
                    // The finally block always moves on, so one failed group does not stop the
                    // remaining groups from being read.
                    withContext(Dispatchers.Main) { fetchNextGroupFor(params) }
                }
            }

            CommunicationMode.BLE -> {
                try {
                    lateinit var replyCommand: ATReplyCommand
                    withContext(Dispatchers.IO) { replyCommand = sendAtCommand(sendModbus, params) }
                    withContext(Dispatchers.Main) {
                        DebugLogger.replys.add(replyCommand.modbusField)
                        parseValues(params, sendModbus, replyCommand.getValueArray(replyCommand.modbusField.valueField))
                    }
                } catch (e: ParsingException) {
                    when (e) {
                        is ParsingException.NoReplyException -> {
                        }

                        is ParsingException.AbnormalReplyException -> {
                            LocalLogger.logError("Abnormal reply: ${e.errorMessage}")
                        }

                        else -> {
                        }
                    }
                } finally {
                    withContext(Dispatchers.Main) { fetchNextGroupFor(params) }
                }
            }

            else -> {
            }
        }
    }

    /**
     * Stops after the group at index size - 1; with three groups, indexes 0, 1 and 2 are read, and
     * the pass below runs after index 2.
     */
    private suspend fun fetchNextGroupFor(params: ArrayList<Parameter>) {
        if (currentCommandGroupIndex == currentClassification.commandGroups.size - 1) {
            for (parameter in params) {
                // Parameters that got no value from any group show the placeholder.
                if (parameter.values.isEmpty()) {
                    parameter.values.add(PLACEHOLDER_VALUE)
                }
                parameter.loading = false
                postParameter(parameter)
            }
            postLoading(true)
        } else {
            // Each step calls getValuesFor again, so the chain of suspend calls grows by one level
            // per command group.
            currentCommandGroupIndex++
            getValuesFor(params)
        }
    }

    /**
     * Stores one reply value per register address in currentClassification.allRegisters. For
     * example, start "0010" and end "0012" decode to 16 and 18, giving itemCount 3; with three
     * values, the keys for 16, 17 and 18 are written in order.
     */
    open fun fillRegisters(startAddress: String, endAddress: String, values: ArrayList<String>) {
        val startParsed = HexCodec.codec.hexToLong(startAddress, false, ByteLength.BYTES_2)
        val endParsed = HexCodec.codec.hexToLong(endAddress, false, ByteLength.BYTES_2)
        val itemCount = (endParsed - startParsed + 1).toInt()
        // If the reply's value count differs from the address range, nothing is written and those
        // registers keep their blank value.
        if (itemCount == values.size) {
            for (i in 0 until itemCount) {
                val registerAddress = HexCodec.codec.toHex(
                    startParsed + i,
                    false,
                    ByteLength.BYTES_2
                )
                // Keys come from HexCodec.toHex with a 2-byte length, so they match lookups only
                // when registerAddresses use the same format.
                currentClassification.allRegisters[registerAddress] = values[i]
            }
        }
    }

    /**
     * whether a reply is valid
     * @param sendModbus sendModbus
     * @param replyModbus replyModbus
     * @return true if isValid
     */
    open fun isValidReply(sendModbus: SendModbus, replyModbus: ReplyModbus): Boolean {
        // The request and the reply must agree on slave address and function code.
        val cmdValid = (sendModbus.slaveAddress + sendModbus.functionCode) ==
                replyModbus.slaveAddress + replyModbus.functionCode
        // A read reply must also carry two bytes per register. For example, an addressSize of
        // "0003" decodes to 3 registers, so valueLength must decode to 6.
        return if (cmdValid && replyModbus.isRead) {
            HexCodec.codec.hexToLong(sendModbus.addressSize, false, ByteLength.BYTES_2) * 2 ==
                    HexCodec.codec.hexToLong(replyModbus.valueLength, false, ByteLength.BYTES_1)
        } else {
            cmdValid
        }
    }

    /**
     * fill the registers with the read values, then update each parameter values by parameter.parsingFun
     * @param parameters parameters
     */
    open fun parseValues(parameters: ArrayList<Parameter>, sendModbus: SendModbus, values: ArrayList<String>) {
        // The group's values are stored first, so getFullRegisterValue can combine them with
        // registers filled by earlier groups.
        fillRegisters(sendModbus.startAddress, sendModbus.endAddress, values)
        for (parameter in parameters) {
            val fullRegisterValue =
                parameter.getFullRegisterValue(currentClassification.allRegisters)
            if (!parameter.isLable) {
                // A parameter is parsed when it has no register addresses or its full register
                // value is non-empty; otherwise it waits for a later group. Because allRegisters
                // keeps earlier values, the same parameter can be parsed again for each later
                // group.
                if (parameter.registerAddresses.size == 0 || fullRegisterValue.isNotEmpty()) {
                    parameter.parsingValuesFun.invoke(currentClassification, parameter)
                    parameter.loading = false
                    postParameter(parameter)
                }
            }
        }
    }

    /**
     * The default ignores hex and takes the first configured address; an empty registerAddresses
     * list throws IndexOutOfBoundsException.
     */
    open fun getFirstRegisterAddress(parameter: Parameter, hex: String): String {
        return parameter.registerAddresses[0]
    }

    /**
     * The default ignores hex and takes the last configured address, so the write covers the whole
     * configured range.
     */
    open fun getLastRegisterAddress(parameter: Parameter, hex: String): String {
        return parameter.registerAddresses[parameter.registerAddresses.size - 1]
    }

    /**
     * get ReadFunctionCode by parameters
     * @param parameters
     * @return functionCode
     */
    open fun getReadFunctionCode(parameters: ArrayList<Parameter>): String {
        // Modbus function 0x03, read holding registers, used for every command group unless a
        // subclass overrides it.
        return "03"
    }

    /**
     * write the hex value to the registers of the parameter.
     */
    open fun writeValue(parameter: Parameter, hex: String) {
        // Runs on Main for the LiveData posts; the writing flag is raised here and lowered in
        // finally, whatever the outcome.
        viewModelScope.launch(Dispatchers.Main) {
            postWriting(true)

            val sendModbus: SendModbus =
                SendModbus(
                    functionCode = getWriteFunctionCode(parameter),
                    startAddress = getFirstRegisterAddress(parameter, hex),
                    endAddress = getLastRegisterAddress(parameter, hex),
                    valueField = hex
                )

            DebugLogger.sends.add(sendModbus)
            when (Device.communicationMode) {
                CommunicationMode.AP -> {
                    lateinit var replyCommand: APReplyCommand
                    try {
                        // sendApSimple rejects an empty reply, so it reaches the catch block below
                        // as NoReplyException.
                        withContext(Dispatchers.IO) { replyCommand = sendApSimple(sendModbus) }
                        withContext(Dispatchers.Main) {
                            DebugLogger.replys.add(replyCommand.modbusField)
                            onWriteSuccess(sendModbus, replyCommand.modbusField)
                        }
                    } catch (e: ParsingException) {
                        // Failures are turned into toasts: the no-reply string resource for a
                        // missing reply, and the reply text for an abnormal one.
                        if (e is ParsingException.NoReplyException) {
                            postToast(getApplication<Application>().getString(R.string.local_control_reply_none))
                        }
                        if (e is ParsingException.AbnormalReplyException) {
                            LocalLogger.logError("Abnormal reply: ${e.errorMessage}")
                            postToast(e.errorMessage)
                        }
                    } finally {
                        // Clears the writing state even after a failure.
                        postWriting(false)
                    }
                }

                CommunicationMode.BLE -> {
                    lateinit var replyCommand: ATReplyCommand
                    try {
                        withContext(Dispatchers.IO) { replyCommand = sendAtSimple(sendModbus) }
                        withContext(Dispatchers.Main) {
                            DebugLogger.replys.add(replyCommand.modbusField)
                            onWriteSuccess(sendModbus, replyCommand.modbusField)
                        }
                    } catch (e: ParsingException) {
                        if (e is ParsingException.NoReplyException) {
                            postToast(getApplication<Application>().getString(R.string.local_control_reply_none))
                        }
                        if (e is ParsingException.AbnormalReplyException) {
                            LocalLogger.logError("Abnormal reply: ${e.errorMessage}")
                            postToast(e.errorMessage)
                        }
                    } finally {
                        postWriting(false)
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * get WriteFunctionCode by parameter
     * @return function code to write value.
     */
    open fun getWriteFunctionCode(parameter: Parameter): String {
        // Modbus function 0x10, write multiple registers, the default for every parameter.
        return "10"
    }

    /**
     * onWriteSuccess, shows a toast and reloads the current classification.
     */
    open fun onWriteSuccess(sendModbus: SendModbus, replyModbus: ReplyModbus) {
        // Shows the success toast before the list is posted again.
        postToast(getApplication<Application>().getString(R.string.local_control_write_success))
        // Resets the group index to 0 and posts the parameter list again; no read is sent from
        // here.
        selectClassification(currentClassification)
    }

    /**
     * postParameters,post parameters to refresh parameters of eachItem.
     * @param parameters
     */
    protected fun postParameters(parameters: ArrayList<Parameter>) {
        // Posts the list object itself; the parameters in it are the same ones that parseValues
        // later changes.
        parametersLiveData.value = parameters
    }

    /**
     * @param loading show/hide the loading.
     */
    protected fun postLoading(loading: Boolean) {
        loadingLiveData.value = loading
    }

    /**
     * @param writing show/hide the writing loading.
     */
    protected fun postWriting(writing: Boolean) {
        writingLiveData.value = writing
    }

    protected fun postToast(msg: String) {
        toastLiveData.value = msg
    }

    /**
     * The getters expose the MutableLiveData instances themselves, so callers can also set values
     * on them.
     */
    fun getToastLiveData(): MutableLiveData<String> {
        return toastLiveData
    }

    fun getClassificationsLiveData(): MutableLiveData<ArrayList<Classification>> {
        return classificationsLiveData
    }

    fun getWritingLiveData(): MutableLiveData<Boolean> {
        return writingLiveData
    }

    fun getBaseModel(): BaseModel {
        return baseModel
    }

    fun getParametersLiveData(): MutableLiveData<ArrayList<Parameter>> {
        return parametersLiveData
    }

    fun getParameterLiveData(): MutableLiveData<Parameter> {
        return parameterLiveData
    }

    fun getLoadingLiveData(): MutableLiveData<Boolean> {
        return loadingLiveData
    }

    fun getClassifications(): ArrayList<Classification> {
        return classifications
    }

    /**
     * Shown for a parameter that has no value, either because no read ran or because none of its
     * registers returned data.
     */
    private val PLACEHOLDER_VALUE = "-"

}
