/*
 * Shows the list of parameter groups and a status bar that says whether the Wi-Fi or BLE link to
 * the device is up. BasicManager.requestType picks the transport. WIFI schedules a 5-second poll
 * of the current SSID. BLE schedules a 5-second poll of the connected device and also sets a
 * connection listener. Both paths end in setCommunicationStatusView. The view model's
 * refreshGroupList reloads the adapter from BasicManager.dataSource. Tapping a group opens
 * ParamListActivity with its position, after a password dialog if the group needs one. finish
 * cancels the shared Timer, removes the BLE listener and closes the socket.
 */
package com.draradex.lib.localmodetool.view.activity

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ble.callback.ConnectionStateListener
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.draradex.lib.localmodetool.bean.protocol.ParentGroup
import com.draradex.lib.localmodetool.constant.RequestType
import com.draradex.lib.localmodetool.helper.BasicManager
import com.draradex.lib.localmodetool.helper.PasswordManager
import com.draradex.lib.localmodetool.helper.SocketHelper
import com.draradex.lib.localmodetool.s1216.view.FaultLogActivity
import com.draradex.lib.localmodetool.s1216.view.FlowActivity
import com.draradex.lib.localmodetool.s1216.view.S1046FlowActivity
import com.draradex.lib.localmodetool.util.LogUtil
import com.draradex.lib.localmodetool.view.activity.databinding.LmtActivityGrouplistBinding
import com.draradex.lib.localmodetool.view.adapter.AbsListAdapter
import com.draradex.lib.localmodetool.view.adapter.GroupListAdapter
import com.draradex.lib.localmodetool.view.widget.InputPWDDialog
import com.draradex.lib.localmodetool.viewmodel.DataSourceViewModel
import com.draradex.localmodelibraryble.helper.BleConnectionManager
import com.draradex.regerakit.manager.DebugLogger2
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 参数组列表页
 */
class GroupListActivity : AbsActivity<LmtActivityGrouplistBinding, DataSourceViewModel>() {

    // 定时器
    private val mTimer = Timer()
    /**
     * Both polls use this period of 5000 ms, and each is scheduled with a delay of 0, so the first
     * check runs at once.
     */
    private val mTimerPeriod: Long = 5 * 1000

    // 列表适配器
    private lateinit var mGroupListAdapter: GroupListAdapter

    /**
     * Set true in onResume and false in onPause, so a reconnect spinner is only shown while this
     * page is in the foreground.
     */
    var isActivityShowIng = false

    ///////////////////////////////////////////////////////////////////////////
    // other
    ///////////////////////////////////////////////////////////////////////////
    override fun getLayoutId(): Int {
        return R.layout.lmt_activity_grouplist
    }

    override fun initViewModel() {
        // 页面访问时就取消密码缓存
        PasswordManager.clearPassword()
        viewModel = DataSourceViewModel()
        bindingView.viewModel = viewModel
        // The lifecycle owner lets LiveData bound in the layout update the views.
        bindingView.lifecycleOwner = this
    }

    override fun initWidget() {
        super.initWidget()
        bindingView.back.setOnClickListener { finish() }

        // The debug flag controls both the log button (through the showLog binding variable) and
        // whether DebugLogger2 records anything.
        bindingView.showLog = BasicManager.isDebug
        DebugLogger2.setEnabled(BasicManager.isDebug)
        // Copies the whole local log to the clipboard under the label local_log and also writes it
        // to LogUtil.
        bindingView.tvLog.setOnClickListener {
            val localLogText = DebugLogger2.getLocalLogText()
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText("local_log", localLogText)
            cm.setPrimaryClip(mClipData)

            LogUtil.i("本地模式日志: $localLogText")

            // A click listener already runs on the main thread, so runOnUiThread shows the toast
            // at once.
            runOnUiThread { Toast.makeText(applicationContext, "Copied！", Toast.LENGTH_SHORT).show() }
        }

        setCommunicationView()
        initListView()

        // 调试页
        bindingView.debug.setOnClickListener {
            startActivity(
                Intent(
                    this, DebugActivity::class.java
                )
            )
        }
        // Flow
        bindingView.flow.setOnClickListener {
            // The sensor is lowercased with Locale.ROOT so the compare does not depend on the
            // device language. "1216" opens FlowActivity, "1046" opens S1046FlowActivity, and any
            // other value ignores the tap.
            if (BasicManager.sensor.lowercase(Locale.ROOT) == "1216") {
                startActivity(
                    Intent(
                        this, FlowActivity::class.java
                    )
                )
            } else if (BasicManager.sensor.lowercase(Locale.ROOT) == "1046") {
                startActivity(
                    Intent(
                        this, S1046FlowActivity::class.java
                    )
                )
            }
        }
        // Fault Log
        bindingView.faultLog.setOnClickListener {
            // Only sensor 1216 has a fault log page; for any other sensor the tap does nothing.
            if (BasicManager.sensor.lowercase(Locale.ROOT) == "1216") {
                startActivity(
                    Intent(
                        this, FaultLogActivity::class.java
                    )
                )
            }
        }
        bindingView.abilityVersionLayout.isVisible = BasicManager.isDebug

        // Each timer method returns early unless its transport matches, so at most one of the two
        // tasks is scheduled on mTimer.
        wifiCommunicationStatusTimer()
        bleCommunicationStatusTimer()

        addBleConnectStateChange()
    }

    /**
     * Clears the listener by passing null; this only applies in BLE mode, the same mode in which
     * it was added.
     */
    private fun removeBleConnectStateChange() {
        if (BasicManager.requestType != RequestType.BLE) {
            return
        }
        runOnUiThread { BleConnectionManager.getInstance().setConnectionListener(null) }
    }

    private fun addBleConnectStateChange() {
        if (BasicManager.requestType != RequestType.BLE) {
            return
        }
        runOnUiThread {
            BleConnectionManager.getInstance().setConnectionListener(object :
                ConnectionStateListener {
                override fun onConnecting(bleDevice: BleDevice?) {}
                override fun onConnected(bleDevice: BleDevice?) {
                    runOnUiThread {
                        // A connect event with a null device leaves the status bar as it is.
                        if (bleDevice != null) {
                            val bleName = bleDevice.bleName
                            LogUtil.i("蓝牙连接: ${bleName}正常")
                            setCommunicationStatusView(true)
                        }
                    }
                }

                // The link is marked down first. The reconnect below only runs when
                // isActiveDisConnected is true and BasicManager.isAutoReConnectBle is set;
                // otherwise the handler stops after the status update.
                override fun onDisconnect(bleDevice: BleDevice?, isActiveDisConnected: Boolean) {
                    runOnUiThread {
                        LogUtil.i("蓝牙连接: 已断开")
                        setCommunicationStatusView(false)
                        if (BleConnectionManager.getInstance() != null) {
                            // 以下两个条件同时满足才尝试重连
                            // 1. 是意外断开
                            // 2. 需要自动重连
                            if (!isActiveDisConnected) {
                                return@runOnUiThread
                            }
                            if (!BasicManager.isAutoReConnectBle) {
                                return@runOnUiThread
                            }
                            // The spinner is only shown while the page is visible. The next status
                            // update, from a listener event or the poll, hides it, because
                            // setCommunicationStatusView calls showLoading(false).
                            if (isActivityShowIng) {
                                showLoading(true)
                            }
                            LogUtil.i("蓝牙连接: 已断开=>开始自动重连")
                            BleConnectionManager.getInstance().reconnectLast()
                        }
                    }
                }
            })
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Wifi连接管理
    ///////////////////////////////////////////////////////////////////////////
    private fun wifiCommunicationStatusTimer() {
        if (BasicManager.requestType != RequestType.WIFI) {
            return
        }
        // The task runs on the Timer thread, so the SSID is read off the main thread and only the
        // view update is posted to the UI thread.
        mTimer.schedule(object : TimerTask() {
            override fun run() {
                val connectWifiSsid = getConnectWifiSsid(application)
                runOnUiThread {
                    // This is a substring test rather than equality, so an SSID with quotes or a
                    // prefix around the serial still counts. For example, serial ABC123 matches an
                    // SSID of "AP_ABC123".
                    if (connectWifiSsid.contains(BasicManager.deviceSN)) {
                        LogUtil.i("AP网络连接: ${connectWifiSsid}正常")
                        setCommunicationStatusView(true)
                    } else {
                        LogUtil.i("AP网络连接: 已断开")
                        setCommunicationStatusView(false)
                    }
                }
            }
        }, 0, mTimerPeriod)
    }

    ///////////////////////////////////////////////////////////////////////////
    // 蓝牙连接管理
    ///////////////////////////////////////////////////////////////////////////
    private fun bleCommunicationStatusTimer() {
        if (BasicManager.requestType != RequestType.BLE) {
            return
        }
        // Unlike the Wi-Fi poll, every step of this check runs on the UI thread.
        mTimer.schedule(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    // If there is no manager instance, the status is left unchanged for this tick.
                    if (BleConnectionManager.getInstance() == null) {
                        return@runOnUiThread
                    }
                    // There are three outcomes. Bluetooth off means disconnected, and a connected
                    // device means normal. Bluetooth on with no device, or a device that is not
                    // connected, means disconnected.
                    if (BleConnectionManager.getInstance().isBluetoothEnabled) {
                        val device = BleConnectionManager.getInstance().connectedDevice
                        if (device != null && device.isConnected) {
                            val bleName = device.bleName
                            LogUtil.i("蓝牙连接: ${bleName}正常")
                            setCommunicationStatusView(true)
                        } else {
                            LogUtil.i("蓝牙连接: 已断开")
                            setCommunicationStatusView(false)
                        }
                    } else {
                        LogUtil.i("蓝牙设备未打开")
                        setCommunicationStatusView(false)
                    }
                }
            }
        }, 0, mTimerPeriod)
    }

    /**
     * Returns the SSID of the current Wi-Fi connection. Both the Wi-Fi poll and the reconnect
     * button use it.
     */
    private fun getConnectWifiSsid(application: Application): String {
        val wifiManager = application.getSystemService(WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        return wifiInfo.ssid
    }

    override fun getData() {
        super.getData()
        // Starts loading the groups; the result arrives through refreshGroupList, which is
        // observed below.
        viewModel!!.dataSource(this)
    }

    override fun observeLiveData() {
        super.observeLiveData()
        observeGroupList()
    }

    private fun observeGroupList() {
        // The emitted value is ignored. The adapter gets a new list copied from the map's values,
        // so list positions follow the map's iteration order.
        viewModel!!.refreshGroupList!!.observe(this) {
            mGroupListAdapter.setDataList(ArrayList(BasicManager.dataSource.values))
        }
    }


    private fun setCommunicationView() {
        // This first icon is only a placeholder until the first poll or listener event calls
        // setCommunicationStatusView.
        val imgResId: Int = if (BasicManager.requestType == RequestType.BLE) {
            R.drawable.lmt_ic_ble_state1
        } else {
            R.drawable.lmt_ic_wifi_state1
        }
        bindingView.stateIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, imgResId, null
            )
        )
        // In Wi-Fi mode, if the phone is on the device's access point, the TCP socket is reopened;
        // otherwise the system Wi-Fi settings page opens. Any other mode asks BLE to reconnect to
        // the last device.
        bindingView.reconnect.setOnClickListener {
            if (BasicManager.requestType == RequestType.WIFI) {
                val application = this.application
                val s = getConnectWifiSsid(application)
                if (s.contains(BasicManager.deviceSN)) {
                    connectWifiSocket()
                } else {
                    intentToWifi(this)
                }
            } else {
                if (isActivityShowIng) {
                    showLoading(true)
                }
                LogUtil.i("蓝牙连接: 已断开=>开始重连")
                BleConnectionManager.getInstance().reconnectLast()
            }
        }
    }

    private fun connectWifiSocket() {
        // The connect call runs on IO and its result is only logged. The status bar is updated by
        // the next poll, not here. The BooleanRef carries the result from the IO block to the Main
        // block.
        CoroutineScope(Dispatchers.Main).launch {
            val tag = Ref.BooleanRef()
            withContext(Dispatchers.IO) {
                tag.element = SocketHelper.connect()
                withContext(Dispatchers.Main) { LogUtil.i("重新连接TCP结果: ${tag.element}") }
            }
        }
    }

    private fun intentToWifi(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    ///////////////////////////////////////////////////////////////////////////
    // Other
    ///////////////////////////////////////////////////////////////////////////
    private fun initListView() {
        // Vertical scrolling is turned off for the group list.
        bindingView.groupList.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mGroupListAdapter = GroupListAdapter(object : AbsListAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The position indexes the adapter's own dataList, which observeGroupList fills
                // with ParentGroup values.
                val group: ParentGroup = mGroupListAdapter.dataList[position] as ParentGroup
                // 显示输入密码页
                if (group.needPassword == true) {
                    val dialog =
                        InputPWDDialog(baseActivity, group, object : InputPWDDialog.InputDialogListener {
                                override fun onConfirm(password: String) {
                                    // 保存密码
                                    PasswordManager.insertPassword(password)

                                    // The password is saved before navigating, and from this code
                                    // only a confirm leads to the parameter page.
                                    intentParamList(position)
                                }
                            })
                    dialog.show()
                    return
                }
                intentParamList(position)
            }
        })
        bindingView.groupList.adapter = mGroupListAdapter
    }

    private val mRequestCode1: Int = 1
    fun intentParamList(position: Int) {
        // Redraws the tapped row before leaving the page.
        bindingView.groupList.adapter!!.notifyItemChanged(position)

        // 需要将position传到下一页
        val intent = Intent(baseContext, ParamListActivity::class.java)
        // The next page must read the same "groupPosition" key.
        intent.putExtra("groupPosition", position)
        startActivity(intent)
    }

    /**
     * Picks the icon and text from isNormal and the transport, and any requestType other than WIFI
     * gets the BLE images. The spinner is always hidden first, and the reconnect button is shown
     * only when the link is down.
     */
    private fun setCommunicationStatusView(isNormal: Boolean) {
        showLoading(false)
        // These zeros are replaced in both branches before use.
        var imgStateResId = 0
        var imgConnectStatusResId = 0
        var stateText = 0
        if (isNormal) {
            imgStateResId = if (BasicManager.requestType == RequestType.WIFI) {
                R.drawable.lmt_ic_wifi_state1
            } else {
                R.drawable.lmt_ic_ble_state1
            }
            imgConnectStatusResId = R.drawable.lmt_ic_connection_status1
            stateText = if (BasicManager.requestType == RequestType.WIFI) {
                R.string.lmt_communication_wifi_state1
            } else {
                R.string.lmt_communication_ble_state1
            }
        } else {
            imgStateResId = if (BasicManager.requestType == RequestType.WIFI) {
                R.drawable.lmt_ic_wifi_state0
            } else {
                R.drawable.lmt_ic_ble_state0
            }
            imgConnectStatusResId = R.drawable.lmt_ic_connection_status0
            stateText = if (BasicManager.requestType == RequestType.WIFI) {
                R.string.lmt_communication_wifi_state0
            } else {
                R.string.lmt_communication_ble_state0
            }
        }
        bindingView.stateIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, imgStateResId, null
            )
        )
        bindingView.stateView.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, imgConnectStatusResId, null
            )
        )
        bindingView.state.text = getString(stateText)
        bindingView.reconnect.visibility = if (isNormal) View.GONE else View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        isActivityShowIng = false
    }

    override fun onResume() {
        super.onResume()
        isActivityShowIng = true

        // Rebinds every row when the page returns, for example after the user comes back from
        // ParamListActivity.
        bindingView.groupList.adapter!!.notifyDataSetChanged()
    }

    override fun finish() {
        // A second cancel, here or in onDestroy, has no effect, so calling cancel on both paths is
        // harmless.
        mTimer.cancel()

        removeBleConnectStateChange()

        // The socket is closed whatever the transport is.
        SocketHelper.close()
        super.finish()
    }

    override fun onDestroy() {
        // Also stops the polls when the activity is destroyed without finish() being called.
        mTimer.cancel()
        super.onDestroy()
    }
}
