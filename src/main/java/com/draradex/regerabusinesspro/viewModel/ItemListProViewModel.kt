/*
 * This class drives reading and writing device items for a screen and publishes every result
 * through LiveData that the UI observes. Reads go through itemListModel.readValues, guarded by
 * readEnabled so only one read runs at a time. Writes of extension items build a
 * ModbusFixedCommand, send it with sendModbusCommand (which subclasses override), record the
 * outcome in the shared logPoint and store that record on the IO dispatcher. Loading is shown
 * through showLoading and hidden through loadingState, so observers need both streams.
 */
package com.draradex.regerabusinesspro.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util7.AppLogger
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.model.ParsingException
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFixedCommand
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFrameParser
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.db.LogPointDatabase
import com.draradex.regerakit.entity.LogPoint
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakitpro.constant.InteractionType
import com.draradex.regerakitpro.constant.ReadWriteType
import com.draradex.regerakitpro.constant.RequestType
import com.draradex.regerakitpro.entity.CategoryEntity
import com.draradex.regerakitpro.entity.ItemEntity
import com.draradex.regerakitpro.manager.AppSettings
import com.draradex.regerakitpro.model.BaseItemListModel
import cyvefen.DeviceInfo2
import cyvefen.HexCodec
import cyvefen.RegionResolver
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

abstract class ItemListProViewModel(val app: Application) : AndroidViewModel(app) {

    var selectCategoryPosition = 0
    lateinit var selectCategory: CategoryEntity
    var commandGroupIndex = 0

    /**
     * Blocks overlapping reads. readCategory clears it, and only onCategoryRead sets it back, so
     * if that callback never arrives, every later readCategory call returns at once.
     */
    private var readEnabled = true
    /**
     * Lazy, so the LogPoint is built with the deviceId current at first access rather than at
     * construction. The same instance is reused for every write and insert, so fields that a write
     * does not reset keep their earlier values.
     */
    private val logPointLazy = lazy { LogPoint(AppSettings.deviceId) }
    val logPoint: LogPoint
        get() = logPointLazy.value

    lateinit var categoryListResData: ArrayList<CategoryEntity>
    var itemListModel: BaseItemListModel = BaseItemListModel()
    val batchSettingLiveDate = MutableLiveData<Boolean>()
    val itemListLiveData = MutableLiveData<ArrayList<CategoryEntity>>()
    val itemListValueLiveData = MutableLiveData<ArrayList<CategoryEntity>>()
    val itemEntityListLiveData = MutableLiveData<ArrayList<ItemEntity>>()
    val secondaryItemListLiveData = MutableLiveData<ArrayList<ItemEntity>>()
    val inputItemLiveData = MutableLiveData<ItemEntity>()
    val singleItemLiveData = MutableLiveData<ItemEntity>()
    val dataItemLiveData = MutableLiveData<ItemEntity>()
    val showLoading = MutableLiveData<Int>()
    val loadingState = MutableLiveData<Int>()
    val writeSuccessLiveData = MutableLiveData<Boolean>()

    private fun saveLogPoint() {
        // Inserts the current state of the shared logPoint. writeExtensionItem calls this inside
        // Dispatchers.IO, after the timing fields are filled.
        LogPointDatabase.getDatabase(app.applicationContext).getLogPointDao().insert(logPoint)
        Objects.toString(logPoint)
    }

    /**
     * Plain item write without logging. It shows the writing message, and whichever callback fires
     * hides loading and reports true or false through writeSuccessLiveData.
     */
    fun writeItem(item: ItemEntity, valueField: String) {
        showLoadingDialog(R.string.regerakit_loading1)
        itemListModel.writeValue(item, valueField, object : BaseItemListModel.WriteCallback {
            override fun onWriteSuccess2(item: ItemEntity) {
                hideLoadingDialog()
                showWriteSuccessDialog(true)
            }

            override fun onWriteFailed2(item: ItemEntity) {
                hideLoadingDialog()
                showWriteSuccessDialog(false)
            }
        })
    }

    /**
     * -1 is posted when the caller gives no string resource.
     */
    protected fun showLoadingDialog(res: Int = -1) {
        showLoading.setValue(res)
    }

    protected fun hideLoadingDialog() {
        // Hiding is signalled on loadingState with -1, not on showLoading.
        loadingState.setValue(-1)
    }

    open fun validateValues(
        startAddress: String, endAddress: String, values: Array<String>, category: CategoryEntity
    ) {
        val byteLengthType = ByteLengthType.Length2
        val startInt = HexCodec.hexToLong(startAddress, false, byteLengthType)
        val endInt = HexCodec.hexToLong(endAddress, false, byteLengthType)
        // Inclusive register count between the two hex addresses, e.g. start "0010" and end "0013"
        // give 19 - 16 + 1 = 4.
        val size = (endInt - startInt + 1).toInt()
        if (size <= values.size) {
            for (i in 0 until size) {
            }
        }
    }

    open fun readCategory(category: CategoryEntity) {
        if (!readEnabled) return
        readEnabled = false
        showLoadingDialog(R.string.regerakit_loading0)
        // Restarts from the first read command group, because buildReadCommand picks its group by
        // this index.
        commandGroupIndex = 0
        AppLogger.error("【${"开始"}】读取任务")
        itemListModel.readValues(category, object : BaseItemListModel.ReadCallback {
            override fun onItemRead(item: ItemEntity) {

            }

            override fun onCategoryRead(menuList: CategoryEntity) {
                AppLogger.error("【${"结束"}】读取任务")
                // A single-list category delivers its flat items to secondaryItemListLiveData, and
                // any other category delivers its child categories to itemListValueLiveData. These
                // are the value streams, separate from the structure streams that
                // dispatchCategoryItems fills.
                if (menuList.isSingleList) {
                    secondaryItemListLiveData.setValue(menuList.itemList)
                } else {
                    itemListValueLiveData.setValue(menuList.childCategoryList)
                }
                hideLoadingDialog()
                readEnabled = true
            }
        })
    }

    /**
     * Read-only items are ignored. Other items are routed to one LiveData by interaction type, and
     * any type not listed produces no event.
     */
    fun dispatchItemByInteraction(item: ItemEntity) {
        if (item.readWriteType() != ReadWriteType.READ) {
            when (item.interactionType) {
                InteractionType.INPUT -> {
                    inputItemLiveData.setValue(item)
                }

                InteractionType.SINGLE, InteractionType.MULTIPLE -> {
                    singleItemLiveData.setValue(item)
                }

                InteractionType.DATA1, InteractionType.DATA2, InteractionType.DATA3, InteractionType.DATA4, InteractionType.DATA5, InteractionType.DATA6, InteractionType.DATA7 -> {
                    dataItemLiveData.setValue(item)
                }

                else -> {}
            }
        }
    }

    protected open fun resetBatchSettingState(category: CategoryEntity) {
        batchSettingLiveDate.setValue(false)
    }

    /**
     * Publishes a category's structure in the same split as readCategory: flat items when
     * isSingleList is set, child categories otherwise.
     */
    protected open fun dispatchCategoryItems(menuList: CategoryEntity) {
        if (menuList.isSingleList) {
            itemEntityListLiveData.setValue(menuList.itemList)
        } else {
            itemListLiveData.setValue(menuList.childCategoryList)
        }
    }

    protected open fun refreshItemListValue(menuList: ArrayList<CategoryEntity>) {
        itemListValueLiveData.setValue(menuList)
    }

    protected fun showWriteSuccessDialog(success: Boolean) {
        writeSuccessLiveData.setValue(success)
    }

    /**
     * 构建读取命令
     * */
    protected open fun buildReadCommand(category: CategoryEntity): ModbusFixedCommand {
        // commandGroupIndex must be a valid index into readCommandList.
        var itemEntity = category.readCommandList[commandGroupIndex]
        // Maps the selected read command group's function code and address range straight into the
        // command, with no value field.
        return ModbusFixedCommand(
            functionCode = itemEntity.readCode,
            startAddress = itemEntity.startAddress,
            endAddress = itemEntity.endAddress
        )
    }

    /**
     * 发送 Modbus 命令并等待解析（基类实现永不返回，由子类重写）
     * */
    open suspend fun sendModbusCommand(command: ModbusFixedCommand): ModbusFrameParser =
        suspendCoroutine { continuation: Continuation<ModbusFrameParser> -> }

    /**
     * 构建写入命令
     * */
    protected open fun buildWriteCommand(
        item: ExtensionItem, hex: String
    ): ModbusFixedCommand {
        // The write code comes from the first command only. The range runs from the first to the
        // last current address, e.g. addresses [0020, 0021, 0022] give start 0020 and end 0022. An
        // empty commands or currentAddresses list throws.
        val extensionCommandAction = item.commands[0]
        val function = extensionCommandAction.writeCode.value
        val startHexAddr = item.currentAddresses[0]
        val endHexAddr = item.currentAddresses[item.currentAddresses.size - 1]
        return ModbusFixedCommand(
            functionCode = function,
            startAddress = startHexAddr,
            endAddress = endHexAddr,
            valueField = hex
        )
    }

    /**
     * 处理分类加载逻辑
     */
    open fun loadCategory(category: CategoryEntity) {
        // Batch setting is reset before items are dispatched, so observers see the cleared state
        // first.
        resetBatchSettingState(category)
        dispatchCategoryItems(category)
    }

    /**
     * 子类实现特殊解析
     */
    abstract fun specialParsingItemsOfRead(): HashMap<String, (HashMap<String, String>, ExtensionItem) -> String>
    protected suspend fun refreshCategorySuspend(entity: CategoryEntity) {}

    // 补充日志记录逻辑
    protected fun fillLogPointInfo() {
        // Copies connection settings and phone details into the shared logPoint. communicationMode
        // is "AP" only for RequestType.WIFI and "蓝牙" for anything else.
        val logPoint = logPoint
        val appSettings = AppSettings
        logPoint.connectionName = "AP_" + appSettings.deviceId
        logPoint.communicationMode =
            if (appSettings.requestType == RequestType.WIFI) "AP" else "蓝牙"  // AP/蓝牙
        logPoint.childDeviceSensor = appSettings.apAddress
        logPoint.collectorModel = appSettings.token
        logPoint.appName = appSettings.sessionId
        logPoint.appVersion = "2.0.0"
        logPoint.phoneBrand = DeviceInfo2.brand
        logPoint.phoneModel = DeviceInfo2.model
        logPoint.phoneSystemVersion = DeviceInfo2.osVersion
        logPoint.uid = appSettings.apName
        logPoint.country = RegionResolver.getInstance().getProvince(app)
        // writeExtensionItem sets operateTime again when a write starts, and costMillis is
        // measured from that later value.
        logPoint.operateTime = System.currentTimeMillis()
    }

    /**
     * 写数据，参数为拓展对象及数据内容。
     */
    open fun writeExtensionItem(item: ExtensionItem, hex: String) {
        // These fields are set synchronously before the coroutine starts, so operateTime marks the
        // moment of the request.
        logPoint.orderName = item.title.zh
        logPoint.orderType = "设置"
        logPoint.operateTime = System.currentTimeMillis()

        viewModelScope.launch {
            showLoadingDialog(R.string.regerakit_loading1)
            // The command is built before the try block, so an exception here skips the finally
            // block and loading stays shown.
            val command = buildWriteCommand(item, hex)
            try {
                // The send runs on the IO dispatcher and the returned parser is ignored. Reaching
                // the next step without an exception counts as success.
                withContext(Dispatchers.IO) {
                    sendModbusCommand(command)
                }

                withContext(Dispatchers.Main) {
                    logPoint.orderStatus = "成功"
                    logPoint.errorReason = ""
                    showWriteSuccessDialog(true)
                }
            } catch (e: ParsingException) {
                withContext(Dispatchers.Main) {
                    logPoint.orderStatus = "失败"
                    when (e) {
                        is ParsingException.NoReplyException -> {
                            logPoint.errorReason = "连接断开"
                            showWriteSuccessDialog(false)
                        }

                        is ParsingException.AbnormalReplyException -> {
                            logPoint.errorReason = "异常返回"
                            showWriteSuccessDialog(false)
                        }
                    }
                }
            } finally {
                // Runs after both success and failure. Cost is the response time minus
                // operateTime, e.g. 1350 - 1000 gives 350 ms.
                withContext(Dispatchers.Main) {
                    logPoint.responseTime = System.currentTimeMillis()
                    logPoint.costMillis = logPoint.responseTime - logPoint.operateTime
                    hideLoadingDialog()
                }
                // Saving comes after the timing is filled, so the stored record includes
                // responseTime and costMillis.
                withContext(Dispatchers.IO) {
                    saveLogPoint()
                }
            }
        }
    }
}
