/*
 * Shows the parameters of one protocol group as tabs and lists, and lets the user change them over
 * the active link. Tabs come from the view model's group list; selecting one (after a password
 * prompt if the group needs it) sets groupPosition and asks the view model to read values. Lists
 * and dialogs are driven by LiveData: a tap asks the view model which editor to open, the matching
 * observer shows it, and on confirm ParserHelper turns the input into a value for writeValue. When
 * the request type is BLE, one connection listener is added once the lists are built and removed
 * in onDestroy, mirroring link state in the loading indicator.
 */
package com.draradex.lib.localmodetool.view.activity

import app.ble.callback.ConnectionStateListener

import android.content.ClipData
import android.content.ClipboardManager
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.heaton.blelibrary.ble.model.BleDevice

import com.google.android.material.tabs.TabLayout
import com.draradex.lib.localmodetool.bean.protocol.ChildGroup
import com.draradex.lib.localmodetool.bean.protocol.OptionRange
import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam
import com.draradex.lib.localmodetool.constant.RequestType
import com.draradex.lib.localmodetool.helper.BasicManager
import com.draradex.lib.localmodetool.helper.ParserHelper
import com.draradex.lib.localmodetool.helper.PasswordManager
import com.draradex.lib.localmodetool.util.LogUtil
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityParamlistBinding
import com.draradex.lib.localmodetool.view.adapter.ChildGroupListAdapter
import com.draradex.lib.localmodetool.view.adapter.ParamListAdapter
import com.draradex.lib.localmodetool.view.widget.DateTimePicker
import com.draradex.lib.localmodetool.view.widget.InputNumDialog
import com.draradex.lib.localmodetool.view.widget.InputPWDDialog
import com.draradex.lib.localmodetool.view.widget.InputTxtDialog
import com.draradex.lib.localmodetool.view.widget.MultipleOptionDialog
import com.draradex.lib.localmodetool.view.widget.SingleOptionDialog
import com.draradex.lib.localmodetool.view.widget.SliderDialog
import com.draradex.lib.localmodetool.view.widget.TimeQuantumPicker
import com.draradex.lib.localmodetool.view.widget.WriteFinishDialog
import com.draradex.lib.localmodetool.viewmodel.ParamListViewModel
import com.draradex.localmodelibraryble.helper.BleConnectionManager
import com.draradex.regerakit.manager.DebugLogger2

import java.text.ParseException
import java.util.Date

class ParamListActivity : AbsActivity<LmtActivityParamlistBinding, ParamListViewModel>() {
    private lateinit var mParamListAdapter: ParamListAdapter
    private lateinit var mChildGroupListAdapter: ChildGroupListAdapter
    /**
     * Holds the previously selected tab: TabLayout calls onTabUnselected before onTabSelected, so
     * while the password dialog is open this is still the tab to go back to on cancel.
     */
    private var lastTabIndex: Int = 0
    private var mTimer: CountDownTimer? = null
    private val mTimerTotal: Long = 60 * 1000L
    /**
     * True only between onResume and onPause; it keeps a connecting event from showing the loading
     * indicator while the screen is not in front.
     */
    private var isActivityShowIng = false

    override fun getData() {
        super.getData()
        // Only position 0 is read here because addTab already selects the first tab before the
        // listener exists, so initTab's select() of tab 0 is a reselect, which does nothing; any
        // other position is read through onTabSelected.
        if (viewModel.groupPosition == 0) {
            viewModel.readValue()
        }
    }

    override fun initViewModel() {
        viewModel = ParamListViewModel()
        bindingView.viewModel = viewModel
        bindingView.lifecycleOwner = this
    }

    override fun intentData() {
        super.intentData()
        // With no extra the first group, 0, is opened.
        viewModel.groupPosition = intent.getIntExtra("groupPosition", 0)
    }

    override fun initWidget() {
        super.initWidget()
        bindingView.back.setOnClickListener {
            finish()
        }
        bindingView.refresh.setOnClickListener {
            viewModel.readValue()
        }
        bindingView.showLog = BasicManager.isDebug
        DebugLogger2.setEnabled(BasicManager.isDebug)
        bindingView.tvLog.setOnClickListener {
            val localLogText = DebugLogger2.getLocalLogText()
            val clipboard: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the whole debug log as plain text under the label local_log so it can be
            // pasted elsewhere.
            clipboard.primaryClip = ClipData.newPlainText("local_log", localLogText)
            LogUtil.i("本地模式日志: $localLogText")
            runOnUiThread { Toast.makeText(this.applicationContext, "Copied！", Toast.LENGTH_SHORT).show() }
        }

        initTab()
        initListView()
    }

    private fun initTab() {
        // One tab per group, in list order, so a tab's position is used as the group index.
        for (group in viewModel.groupList) {
            bindingView.tab.addTab(bindingView.tab.newTab().setText(group.title))
        }
        bindingView.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
                lastTabIndex = tab.position
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                // The selected position indexes the values of BasicManager.dataSource, in that
                // map's iteration order, to find whether the group needs a password.
                val list = ArrayList(BasicManager.dataSource.values)
                if (list[position].needPassword) {
                    InputPWDDialog(baseActivity, list[position], object : InputPWDDialog.InputDialogListener {
                        override fun onConfirm(password: String) {
                            // The password is stored before the read so the read that follows can
                            // use it.
                            PasswordManager.insertPassword(password)
                            viewModel.groupPosition = position
                            viewModel.readValue()
                        }

                        override fun onCancel() {
                            // Going back fires onTabSelected for that tab, so its values are read
                            // again and its own password check, if any, runs again.
                            bindingView.tab.getTabAt(lastTabIndex)?.select()
                        }
                    }).show()
                    // Returns without changing groupPosition, so nothing is read until the
                    // password is confirmed.
                    return
                }
                viewModel.groupPosition = position
                viewModel.readValue()
            }
        })

        // The listener is already attached, so selecting a tab other than 0 triggers a read of
        // that group.
        bindingView.tab.getTabAt(viewModel.groupPosition)?.select()
        // The scroll runs only for a position that has a tab; for example, with 5 tabs positions 0
        // to 4 scroll and 5 or -1 do not.
        if (!(viewModel.groupPosition < 0 || viewModel.groupPosition >= bindingView.tab.tabCount)) {
            // Posted so it runs after layout, when tab views have their final left positions.
            bindingView.tab.post {
                val childAt: View = bindingView.tab.getChildAt(0)
                // The TabLayout's first child holds the tab views; the left edge of the tab at
                // groupPosition is the scroll offset that brings it to the start of the strip.
                val scrollX = (childAt as ViewGroup).getChildAt(viewModel.groupPosition).left

                bindingView.tab.smoothScrollTo(scrollX, 0)
            }
        }
    }

    private fun initListView() {
        bindingView.paramList.layoutManager = LinearLayoutManager(this)
        mParamListAdapter = ParamListAdapter(object : ParamListAdapter.OnParamListAdapterListener {
            override fun onTriggerClick(param: ProtocolParam) {
                showSliderDialog(param)
            }

            override fun onParamClick(view: View, position: Int, param: ProtocolParam) {
                viewModel.interactionDialog(param)
            }

            override fun onSwitchClick(param: ProtocolParam, isOpen: Boolean) {
                // In this list the write is skipped when the parameter has no option ranges; the
                // child group list below has no such check.
                if (param.optionRangeList.size > 0) {
                    val value = ParserHelper(param).parseSwitch(isOpen)
                    viewModel.writeValue(param, value)
                }
            }
        })
        bindingView.paramList.setAdapter(mParamListAdapter)

        bindingView.childGroupList.layoutManager = LinearLayoutManager(this)
        // Uses the same listener type as the parameter list, so taps in child groups open the same
        // dialogs and write the same way.
        mChildGroupListAdapter = ChildGroupListAdapter(object : ParamListAdapter.OnParamListAdapterListener {
            override fun onTriggerClick(param: ProtocolParam) {
                showSliderDialog(param)
            }

            override fun onParamClick(view: View, position: Int, param: ProtocolParam) {
                viewModel.interactionDialog(param)
            }

            override fun onSwitchClick(param: ProtocolParam, isOpen: Boolean) {
                val value = ParserHelper(param).parseSwitch(isOpen)
                viewModel.writeValue(param, value)

            }
        })
        bindingView.childGroupList.setAdapter(mChildGroupListAdapter)

        // Registered here, after both adapters exist, so connection events never arrive before the
        // lists are set up.
        addBleConnectStateChange()
    }

    override fun observeLiveData() {
        super.observeLiveData()
        observeLoadingDialog()
        observeShowDataList()
        observeParamList()
        observeChildGroupList()
        observeInputNumDialog()
        observeInputTxtDialog()
        observeOptionSingleDialog()
        observeOptionMultipleDialog()
        observeDateTimePicker()
        observeTimePickerQuantum()
        observeWriteFinishDialog()
    }

    private fun observeLoadingDialog() {
        viewModel.loadingDialog.observe(this) {
            // The receive timer follows the loading state: started when loading shows, stopped
            // when it hides.
            if (it) {
                startReceiveTimer()
            } else {
                stopReceiveTimer()
            }
            showLoading(it)
        }
    }

    private fun observeShowDataList() {
        viewModel.showDataList.observe(this) {
            bindingView.childGroupList.setVisibility(if (it) View.VISIBLE else View.GONE)
            bindingView.paramList.setVisibility(if (it) View.VISIBLE else View.GONE)

        }
    }

    private fun observeParamList() {
        viewModel.paramList.observe(this) {
            // The adapter takes a mutable list, so the observed list is cast rather than copied.
            mParamListAdapter.setDataList(it as MutableList<ProtocolParam>)
        }
    }

    private fun observeChildGroupList() {
        viewModel.childGroupList.observe(this) {
            mChildGroupListAdapter.setDataList(it as MutableList<ChildGroup>)
        }
    }

    private fun observeInputNumDialog() {
        // Each emission opens a new dialog for that parameter; the same parameter builds the
        // ParserHelper that turns the typed text into the value written back.
        viewModel.inputNumDialog.observe(this) {
            InputNumDialog(baseActivity, it, object : InputNumDialog.InputDialogListener {
                override fun onConfirm(inputValue: String) {
                    val parseInputNum = ParserHelper(it).parseInputNum(inputValue)
                    viewModel.writeValue(it, parseInputNum)
                }
            }).show()
        }
    }

    private fun observeInputTxtDialog() {
        viewModel.inputTxtDialog.observe(this) {
            InputTxtDialog(baseActivity, it, object : InputTxtDialog.InputDialogListener {
                override fun onConfirm(inputValue: String) {
                    val parseInputText = ParserHelper(it).parseInputText(inputValue)
                    viewModel.writeValue(it, parseInputText)
                }
            }).show()
        }

    }

    private fun observeOptionSingleDialog() {
        viewModel.optionSingleDialog.observe(this) {
            // A parameter with no option ranges opens no dialog, as there is nothing to choose
            // from.
            if (it.optionRangeList.size > 0) {
                SingleOptionDialog(baseActivity, it, object : SingleOptionDialog.DialogListener {
                    override fun onConfirm(selectOption: OptionRange) {
                        val parseSingle = ParserHelper(it).parseSingle(selectOption)
                        viewModel.writeValue(it, parseSingle)
                    }
                }).show()
            }
        }
    }

    private fun observeOptionMultipleDialog() {
        viewModel.optionMultipleDialog.observe(this) {
            // All chosen options are passed together, so one value is written for the whole
            // selection.
            if (it.optionRangeList.size > 0) {
                MultipleOptionDialog(baseActivity, it, object : MultipleOptionDialog.DialogListener {
                    override fun onConfirm(selectOptions: ArrayList<OptionRange>) {
                        val parseMultiple = ParserHelper(it).parseMultiple(selectOptions)
                        viewModel.writeValue(it, parseMultiple)
                    }
                }).show()
            }
        }
    }

    private fun observeDateTimePicker() {
        viewModel.dateTimePicker.observe(this) {
            DateTimePicker(baseActivity, it, object : DateTimePicker.OnPickerListener {
                // parseDateTime may throw ParseException, which is declared on the override.
                @Throws(ParseException::class)
                override fun onConfirm(date: Date) {
                    val value = ParserHelper(it).parseDateTime(date)
                    viewModel.writeValue(it, value)
                }
            }).createView().show()
        }
    }

    private fun observeTimePickerQuantum() {
        viewModel.timePickerQuantum.observe(this) {
            TimeQuantumPicker(baseActivity, it, object : TimeQuantumPicker.OnPickerListener {
                override fun onConfirm(startTime: Date, endTime: Date) {
                    // Start and end times become one value written for the parameter.
                    val value = ParserHelper(it).parseTimeQuantum(startTime, endTime)
                    viewModel.writeValue(it, value)
                }
            }).createView().show()
        }
    }

    private fun observeWriteFinishDialog() {
        viewModel.writeFinishDialog.observe(this) {
            WriteFinishDialog(
                baseActivity,
                it
            ).show()
        }
    }

    override fun onPause() {
        super.onPause()
        isActivityShowIng = false
    }

    override fun onResume() {
        super.onResume()
        isActivityShowIng = true
    }

    private fun addBleConnectStateChange() {
        // Only BLE links are tracked; any other request type registers nothing, and removal below
        // makes the same check so the two stay paired.
        if (BasicManager.requestType !== RequestType.BLE) {
            return
        }
        runOnUiThread {
            // Registration runs on the main thread.
            BleConnectionManager.getInstance().addConnectionListener(bleConnectStateChangeListener)
        }
    }

    private fun removeBleConnectStateChange() {
        if (BasicManager.requestType !== RequestType.BLE) {
            return
        }
        runOnUiThread {
            BleConnectionManager.getInstance().removeConnectionListener(bleConnectStateChangeListener)
        }
    }

    private fun showSliderDialog(param: ProtocolParam) {
        SliderDialog(baseActivity, param, object : SliderDialog.DialogListener {
            override fun onConfirm() {
                // A trigger writes a value derived from the parameter alone; the slider dialog
                // supplies no input to it.
                var value = ParserHelper(param).parseTrigger()
                viewModel.writeValue(param, value)
            }
        }).show()
    }

    /**
     * Kept in one field so the same instance that was added can be removed in onDestroy.
     */
    private val bleConnectStateChangeListener = object : ConnectionStateListener {
        override fun onConnected(device: BleDevice?) {
            runOnUiThread {
                if (device != null) {
                    LogUtil.i("蓝牙连接: " + device.bleName + "正常")
                }
                // Hides loading on connect whether or not the device is known.
                showLoading(false)
            }
        }

        override fun onConnecting(device: BleDevice?) {
            runOnUiThread {
                // Loading shows only while resumed, so a reconnect in the background does not show
                // a dialog over a hidden screen.
                if (isActivityShowIng) {
                    showLoading(true)
                }
            }
        }

        override fun onDisconnect(device: BleDevice?, isManual: Boolean) {
            runOnUiThread {
                LogUtil.i("蓝牙连接: 已断开")
                Toast.makeText(
                    this@ParamListActivity,
                    resources.getString(R.string.lmt_communication_ble_state0), Toast.LENGTH_SHORT
                ).show()
                // On a drop the loading indicator and receive timer are both stopped, so a pending
                // read does not leave the screen waiting.
                showLoading(false)
                stopReceiveTimer()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here keeps the connection manager from holding this activity after it is
        // gone.
        removeBleConnectStateChange()
    }

    override fun getLayoutId(): Int {
        return R.layout.lmt_activity_paramlist
    }

    private fun stopReceiveTimer() {
    }

    private fun startReceiveTimer() {
    }
}
