/*
 * Drives a parameter page for the selected device. It loads one group at a time from the device's
 * data source, reads and parses its values on an IO thread, applies any special rules, and then
 * publishes the results through LiveData for the page to observe. groupPosition selects which
 * group readValue loads. writeValue sends one value using the current request type and re-reads
 * the group a second later. interactionDialog passes a tapped parameter to one of several dialog
 * LiveData fields based on its interaction type. readValue must have set currentGroup before
 * writeValue runs, because writeValue dereferences it with !!.
 */
package com.draradex.lib.localmodetool.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draradex.lib.localmodetool.bean.protocol.ChildGroup
import com.draradex.lib.localmodetool.bean.protocol.ParentGroup
import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam
import com.draradex.lib.localmodetool.constant.InteractionType
import com.draradex.lib.localmodetool.constant.RequestType
import com.draradex.lib.localmodetool.helper.BasicManager
import com.draradex.lib.localmodetool.helper.CommandHelper
import com.draradex.lib.localmodetool.helper.ParserHelper
import com.draradex.lib.localmodetool.helper.SpecialRuleManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ParamListViewModel : ViewModel() {

    /**
     * 二级页面数据列表标题，为当前选中设备的逻辑序列号
     */
    val childTitle = MutableLiveData(BasicManager.deviceSN)

    /**
     * 已选设备的大类分组数据列表，取自数据源；
     * 本页面作用是遍历该数据列表并列出来某一组的具体数据，故声明为普通列表
     */
    val groupList = ArrayList(BasicManager.dataSource.values)
    /**
     * Index into groupList used by readValue. It is not bounds-checked, so it must stay within 0
     * until groupList.size, or readValue throws when it indexes the list.
     */
    var groupPosition = 0

    /**
     * 已选设备的当前正在展示的大类组数据
     */
    val currentGroup = MutableLiveData<ParentGroup>()

    /**
     * 本页标题栏是否展示子分组列表指示控件，[paramList]、[childGroupList] 二选一展示，不同时展示
     */
    val showChildGroupList = MutableLiveData<Boolean>()

    /**
     * 已选设备当前正在展示的子分组列表数据
     */
    val childGroupList = MutableLiveData<ArrayList<ChildGroup>>()

    /**
     * 已选设备当前正在展示的参数列表数据
     */
    val paramList = MutableLiveData<ArrayList<ProtocolParam>>()

    /**
     * 是否允许展示 [paramList] 内的数据，在通过命令读取参数值后，当前组有权限不显示时，此值变为合适值
     */
    val showDataList = MutableLiveData<Boolean>()

    /**
     * Set to true on the main thread before each read or write, and set back to false once the IO
     * work and the LiveData updates are done.
     */
    val loadingDialog = MutableLiveData<Boolean>()

    /**
     * 某个参数需要输入数值时通知这个方法去处理
     */
    val inputNumDialog = MutableLiveData<ProtocolParam>()

    /**
     * 某个参数需要输入字符时通知这个方法去处理
     */
    val inputTxtDialog = MutableLiveData<ProtocolParam>()

    /**
     * 某个参数需要单选时通知这个方法去处理
     */
    val optionSingleDialog = MutableLiveData<ProtocolParam>()

    /**
     * 某个参数需要多选配置时通知这个方法去处理
     */
    val optionMultipleDialog = MutableLiveData<ProtocolParam>()

    /**
     * 某个参数需要选择时间后通知这个方法去处理
     */
    val dateTimePicker = MutableLiveData<ProtocolParam>()

    /**
     * 某个参数需要选择时间段后通知这个方法去处理
     */
    val timePickerQuantum = MutableLiveData<ProtocolParam>()

    /**
     * 参数写入结果通知
     */
    val writeFinishDialog = MutableLiveData<Boolean>()

    /**
     * 实体参数交互类型判断回调
     */
    fun interactionDialog(param: ProtocolParam) {
        // SINGLE and RADIO_BUTTON both go to optionSingleDialog. Any type not listed here posts
        // nothing, so no dialog opens.
        when (param.interactionType) {
            InteractionType.INPUT_NUM -> {
                inputNumDialog.value = param
            }
            InteractionType.INPUT_TEXT -> {
                inputTxtDialog.value = param
            }
            InteractionType.SINGLE -> {
                optionSingleDialog.value = param
            }
            InteractionType.RADIO_BUTTON -> {
                optionSingleDialog.value = param
            }
            InteractionType.MULTIPLE -> {
                optionMultipleDialog.value = param
            }
            // All five time-select types share dateTimePicker. The observer receives the same
            // param and can read its interactionType to tell which format to show.
            InteractionType.TIME_SELECT_YMDHMSW,
            InteractionType.TIME_SELECT_YMDHMS,
            InteractionType.TIME_SELECT_YMD,
            InteractionType.TIME_SELECT_MD,
            InteractionType.TIME_SELECT_HM -> {
                dateTimePicker.value = param
            }
            InteractionType.TIME_SELECT_MH_QUANTUM -> {
                timePickerQuantum.value = param
            }
            else -> {

            }
        }
    }

    /**
     * 读取当前组的参数值：请求前先清空内存中的参数值，再依据返回结果解析；
     * 若有特殊规则，就依据规则更改；
     * 解析完毕后通知页面，有子组时展示子组列表，否则展示参数列表；当前组不可显示时隐藏数据列表
     */
    fun readValue(delayTime: Long = 0) {
        // Runs on the Main dispatcher so the LiveData fields can be assigned through value
        // directly, which setValue requires.
        viewModelScope.launch(Dispatchers.Main) {
            if (delayTime > 0) {
                // writeValue passes 1000 here, so a re-read after a write waits one second before
                // it starts.
                delay(delayTime)
            }
            loadingDialog.value = true
            currentGroup.value = groupList[groupPosition]
            val group = currentGroup.value!!
            // Decided before the read, then used after it to choose whether childGroupList or
            // paramList is published.
            showChildGroupList.value = group.childGroupList.isNotEmpty()
            withContext(Dispatchers.IO) {
                // Every param's value is cleared before the read, so a param that the read does
                // not fill stays empty instead of keeping an older value.
                group.allParams.forEach { entry ->
                    entry.value.clearAllValue()
                }
                CommandHelper(group).read()
                if (group.auxParams.isNotEmpty()) {
                    // The group's own aux params are parsed before any param in allParams. Each
                    // param's aux params are likewise parsed just before that param.
                    group.auxParams.forEach { param ->
                        ParserHelper(param).parseValue()
                    }
                }
                group.allParams.forEach { entry ->
                    val param = entry.value
                    param.auxParams.forEach { auxParam ->
                        ParserHelper(auxParam).parseValue()
                    }
                    ParserHelper(param).parseValue()
                    // changeParamStats can alter the param, so the param is parsed a second time
                    // so that its value reflects the changed state.
                    if (param.specialRules.isNotEmpty()) {
                        SpecialRuleManager.changeParamStats(param)
                        ParserHelper(param).parseValue()
                    }
                }
                // group.show, which is checked below, is read only after groupHidden has had the
                // chance to run on groups that have special rules.
                if (group.specialRules.isNotEmpty()) {
                    SpecialRuleManager.groupHidden(group)
                }
            }
            if (group.show) {
                showDataList.value = true
                // Compared with true because the LiveData value is a nullable Boolean.
                if (showChildGroupList.value == true) {
                    childGroupList.value = group.childGroupList
                } else {
                    paramList.value = group.paramList
                }
            } else {
                showDataList.value = false
            }
            loadingDialog.value = false
        }
    }

    /**
     * 按当前请求方式写入参数值，通知写入结果后延时重新读取当前组
     */
    fun writeValue(param: ProtocolParam, value: String) {
        viewModelScope.launch(Dispatchers.Main) {
            loadingDialog.value = true
            // result is the value of whichever when branch runs, that is, the return value of
            // writeAT or writeAP.
            val result = withContext(Dispatchers.IO) {
                // Throws if readValue has never set currentGroup.
                val group = currentGroup.value!!
                when (BasicManager.requestType) {
                    RequestType.BLE -> {
                        CommandHelper(group).writeAT(param, value)
                    }
                    RequestType.WIFI -> {
                        CommandHelper(group).writeAP(param, value)
                    }
                }
            }
            // writeFinishDialog receives a value in both cases, true on success and false
            // otherwise, so the page can report either outcome.
            if (result) {
                writeFinishDialog.value = true
            } else {
                writeFinishDialog.value = false
            }
            loadingDialog.value = false
            // Starts a new coroutine. Loading is switched off here, and readValue switches it back
            // on after its 1000 ms delay, then reloads the group at the current groupPosition.
            readValue(1000)
        }
    }
}
