/*
 * Runs a main screen with a default category card, a list of categories, and a bar that shows the
 * Wi-Fi or Bluetooth link to the device. Categories come from the view model's LiveData. A row or
 * card whose password list is not empty first opens PasswordDialog, and PasswordConfirmListener
 * clears passwords before opening the category screen or DebugProActivity. The category screen is
 * started for a result, and an OK result clears every row's passwords. The link is polled every
 * five seconds on one Timer chosen by AppSettings.requestType, with Bluetooth state also pushed by
 * a listener; both feed setCommunicationStatusView on the UI thread and are released in onDestroy.
 */
package com.draradex.regerabusinesspro.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ble.callback.ConnectionStateListener
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.draradex.localmodelibraryble.helper.BleConnectionManager
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitProActivityMainBinding
import com.draradex.regerabusinesskit.view.AbsBaseActivity
import com.draradex.regerabusinesskit.view.adapter.AbsBaseListAdapter
import com.draradex.regerabusinesskit.view.widget.PasswordDialog
import com.draradex.regerabusinesspro.view.adapter.CategoryProListAdapter
import com.draradex.regerabusinesspro.viewModel.AbsMainProViewModel
import com.draradex.regerakit.manager.DebugLogger2
import com.draradex.regerakitpro.constant.RequestType
import com.draradex.regerakitpro.manager.AppSettings
import cyvefen.DeviceInfo2
import cyvefen.Logger
import toast.ToastHelper
import java.util.Timer
import java.util.TimerTask

abstract class AbsMainProActivity<VM : AbsMainProViewModel> :
    AbsBaseActivity<RegerakitProActivityMainBinding, VM>() {
    /**
     * One Timer serves both polling tasks, though at most one is scheduled because each checks
     * AppSettings.requestType; onDestroy cancels it, and a cancelled Timer cannot schedule again.
     */
    private val timer = Timer()
    /**
     * Period between link checks; the first check runs at once (delay 0), then every 5000 ms until
     * the timer is cancelled.
     */
    private val intervalMs = 5000L
    private lateinit var categoryListAdapter: CategoryProListAdapter
    /**
     * Tag for the category screen's result; onActivityResult ignores results carrying any other
     * code.
     */
    private val requestCode: Int = 1

    override fun layoutId(): Int {
        return R.layout.regerakit_pro_activity_main
    }

    /**
     * The view model is asked to load, filter and pick a default category, in that order; the
     * observers registered in observeLiveData pick up the results.
     */
    override fun initData() {
        viewModel.loadCategories(this)
        viewModel.filterCategories()
        viewModel.selectDefaultCategory()
    }

    override fun initWidget() {
        super.initWidget()
        bindingView.titlebarBinding.btnBack.setOnClickListener { finish() }
        // The log shortcut is shown and DebugLogger2 is enabled only if AppSettings.isConnected is
        // true when the widgets are set up; later changes are not applied here.
        bindingView.titlebarBinding.showLog = AppSettings.isConnected
        DebugLogger2.setEnabled(AppSettings.isConnected)
        // Tapping the log text copies the whole local log to the clipboard as plain text and
        // confirms with a toast.
        bindingView.titlebarBinding.logText.setOnClickListener {
            val localLog = DebugLogger2.getLocalLogText()
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("local_log", localLog)
            clipboard.setPrimaryClip(clip)
            runOnUiThread {
                ToastHelper.show(applicationContext, "Copied！")
            }
        }
        // Vertical scrolling is turned off for this list, so its rows do not scroll inside the
        // list itself.
        bindingView.categoryList.layoutManager =
            object : LinearLayoutManager(this) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        categoryListAdapter = CategoryProListAdapter(itemClickListener)
        bindingView.categoryList.adapter = categoryListAdapter
        // A default category with passwords asks for one first; a default with an empty list, or
        // no default at all, goes straight to the debug screen.
        bindingView.categoryListBinding.root.setOnClickListener {
            val defaultCategory = viewModel.defaultCategory.value
            if (defaultCategory != null) {
                if (defaultCategory.passwordList.isNotEmpty()) {
                    if (defaultCategory.passwordList.isNotEmpty()) {
                        showPasswordDialog(false, 0)
                    }
                    return@setOnClickListener
                }
            }

            intentToDebugActivity()
        }
        setCommunicationView()
    }

    override fun observeLiveData() {
        observeCategoryList()
        observeDefaultCategory()
    }

    open fun observeCategoryList() {
        viewModel.categories.observe(this) {

            // The adapter's data list is the object that both the password listener and
            // onActivityResult later change in place.
            categoryListAdapter.setDataList(it)
        }
    }

    /**
     * Each new default category makes the content visible, binds it to the card, and resolves its
     * icon through a theme attribute built from its name.
     */
    open fun observeDefaultCategory() {
        viewModel.defaultCategory.observe(this) {
            bindingView.debugText.visibility = View.VISIBLE
            bindingView.contentLayout.visibility = View.VISIBLE
            bindingView.categoryListBinding.setCategory(it)
            // For example, an iconName of "wifi" gives the attribute name "regerakit_icon_wifi",
            // looked up among this package's attr resources.
            val tagName = "regerakit_icon_".plus(it.iconName)
            val startActivityIcon =
                resources.getIdentifier(tagName, "attr", packageName)
            val typedValue = TypedValue()
            // getIdentifier returns 0 for an unknown name, and resolveAttribute can fail or yield
            // no resource; in any of these cases the card keeps its current image.
            if (startActivityIcon != 0 && theme.resolveAttribute(startActivityIcon, typedValue, true) && typedValue.resourceId != 0) {
                bindingView.categoryListBinding.categoryIcon.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        typedValue.resourceId,
                        null
                    )
                )
            }
            // The card's lock marker is shown only while the default category still has passwords.
            bindingView.categoryListBinding.setVisible(it.passwordList.isNotEmpty())
        }
    }

    /**
     * Sends the whole category list and the chosen index as Serializable extras, then waits for
     * the result under requestCode.
     */
    private fun launchCategoryActivity(position: Int) {
        val intent = createCategoryIntent()
        val bundle = Bundle()
        bundle.putSerializable("categoryList", viewModel.categories.value)
        bundle.putSerializable("selectCategoryPosition", position)
        intent.putExtras(bundle)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Takes passwords from the adapter row at position when called from the list, otherwise from
     * the default category; in that case position is unused, and a null default gives an empty
     * list.
     */
    private fun showPasswordDialog(fromCategoryList: Boolean, position: Int) {
        val passwords = arrayListOf<String>()
        if (fromCategoryList) {
            passwords.addAll(categoryListAdapter.dataList[position].passwordList)
        } else {
            if (viewModel.defaultCategory.value != null) {
                passwords.addAll(viewModel.defaultCategory.value!!.passwordList)
            }
        }
        PasswordDialog(
            this,
            PasswordConfirmListener(fromCategoryList, this, position), passwords
        ).show()
    }

    abstract fun createCategoryIntent(): Intent

    /**
     * A row with passwords goes through the dialog first; a row with an empty list opens the
     * category screen at once.
     */
    private val itemClickListener = object : AbsBaseListAdapter.OnItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            if (categoryListAdapter.dataList[position].passwordList.isNotEmpty()) {
                showPasswordDialog(true, position)
            } else {
                launchCategoryActivity(position)
            }
        }
    }

    /**
     * As a nested class it can reach the activity's private members, so it keeps its own reference
     * to the activity instead of capturing it.
     */
    class PasswordConfirmListener(
        private val fromCategoryList: Boolean,
        private val activity: AbsMainProActivity<*>,
        private val position: Int
    ) : PasswordDialog.PasswordDialogListener {
        override fun onCancel() {
        }

        /**
         * List path: every row whose passwords include the entered one has its list cleared and is
         * redrawn, and then the category screen opens for the original position. Default path: the
         * default's passwords are cleared, its marker is hidden, and the debug screen opens.
         */
        override fun onConfirm(password: String) {
            if (fromCategoryList) {
                for (j in 0 until activity.categoryListAdapter.dataList.size) {
                    for (pwd in activity.categoryListAdapter.dataList[j].passwordList) {
                        if (pwd == password) {
                            activity.categoryListAdapter.dataList[j].passwordList.clear()
                            activity.categoryListAdapter.notifyItemChanged(j)
                            // The list was just cleared while being iterated, so the inner loop
                            // stops at once; the outer loop still goes on and checks every other
                            // row.
                            break
                        }
                    }
                }

                activity.launchCategoryActivity(position)
            } else {
                activity.viewModel.defaultCategory.value?.passwordList?.clear()
                activity.bindingView.categoryListBinding.setVisible(false)
                activity.intentToDebugActivity()
            }
        }
    }

    /**
     * The default category may be null, in which case a null extra is sent; showGoals is false
     * unless a subclass passes true.
     */
    protected open fun intentToDebugActivity(showGoals: Boolean = false) {
        val intent = Intent(this, DebugProActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("showGoals", showGoals)
        bundle.putSerializable("debugCategory", viewModel.defaultCategory.value)
        intent.putExtras(bundle)
        startActivity(intent)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == this.requestCode) {
                // After the category screen returns RESULT_OK, every entry's password list is
                // cleared. Each changed row is refreshed.
                for (j in 0 until categoryListAdapter.dataList.size) {
                    categoryListAdapter.dataList[j].passwordList.clear()
                    categoryListAdapter.notifyItemChanged(j)
                }
            }
        }
    }

    /**
     * Polling and the listener start only after the base onCreate has run, so bindingView is ready
     * when a status update arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wifiCommunicationStatusTimer()
        bleCommunicationStatusTimer()
        addBleConnectStateChange()
    }

    /**
     * The timer is stopped and the Bluetooth listener released before the base teardown, so no
     * later callback touches a destroyed view.
     */
    override fun onDestroy() {
        timer.cancel()
        removeBleConnectStateChange()
        super.onDestroy()
    }

    private fun wifiCommunicationStatusTimer() {
        if (AppSettings.requestType != RequestType.WIFI) return
        // TimerTask runs on the timer's background thread, so the SSID is read there and the view
        // change is posted to the UI thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                val curSSID = DeviceInfo2.getWifiSsid(application)
                runOnUiThread {
                    // The link counts as up when the current SSID contains AppSettings.deviceId
                    // anywhere in it, not only when the two are equal.
                    if (curSSID.contains(AppSettings.deviceId)) {
                        Logger.debug("AP网络连接: " + curSSID + "正常")
                        setCommunicationStatusView(true)
                    } else {
                        Logger.debug("AP网络连接: 已断开")
                        setCommunicationStatusView(false)
                    }
                }
            }
        }, 0, intervalMs)
    }

    private fun bleCommunicationStatusTimer() {
        if (AppSettings.requestType != RequestType.BLUETOOTH) return
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Any connected device, as reported by BleConnectionManager, counts as a live
                // link; null counts as disconnected.
                val bleDevice = BleConnectionManager.getInstance().getConnectedDevice()
                runOnUiThread {
                    if (bleDevice != null) {
                        Logger.debug("蓝牙连接: " + bleDevice.getBleName() + "正常")
                        setCommunicationStatusView(true)
                    } else {
                        Logger.debug("蓝牙连接: 已断开")
                        setCommunicationStatusView(false)
                    }
                }
            }
        }, 0, intervalMs)
    }

    private fun setCommunicationView() {
        // Sets the starting bar icon from a theme attribute; setCommunicationStatusView later
        // replaces it with a fixed drawable.
        val startActivityIcon = if (AppSettings.requestType == RequestType.WIFI)
            R.attr.regerakit_icon_network_link
        else
            R.attr.regerakit_icon_bluetooth_link
        val typedValue = TypedValue()
        theme.resolveAttribute(startActivityIcon, typedValue, true)
        bindingView.communicationBarBinding.ivCommunicationIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                typedValue.resourceId,
                null
            )
        )
        // In Wi-Fi mode the button opens the system Wi-Fi settings. In Bluetooth mode it shows a
        // loading overlay and reconnects the last device.
        bindingView.communicationBarBinding.btnConnect.setOnClickListener {
            if (AppSettings.requestType == RequestType.WIFI) {
                DeviceInfo2.openWifiSettings(this)
            } else {
                val msg = getString(R.string.regerakit_loading2)
                showLoading(msg)
                BleConnectionManager.getInstance().reConnectLast()
            }
        }
    }

    /**
     * Every status update first hides the loading overlay, so the next poll or connection callback
     * dismisses any spinner left by a reconnect.
     */
    private fun setCommunicationStatusView(toConnect: Boolean) {
        hideLoading()
        val connectImgRes: Int
        val statusImgRes: Int
        val textRes: Int
        // The connect icon and status text depend on both the link state and requestType; the
        // status image depends only on the link state.
        if (toConnect) {
            connectImgRes = if (AppSettings.requestType == RequestType.WIFI)
                R.drawable.regerakit_light_ic_network_link
            else
                R.drawable.regerakit_light_ic_bluetooth_link
            statusImgRes = R.drawable.regerakit_ic_connection_status1
            textRes =
                if (AppSettings.requestType == RequestType.WIFI)
                    R.string.regerakit_communication_wifi_connection_status1
                else
                    R.string.regerakit_communication_ble_connection_status1
        } else {
            connectImgRes = if (AppSettings.requestType == RequestType.WIFI)
                R.drawable.regerakit_light_ic_network_break
            else
                R.drawable.regerakit_light_ic_bluetooth_break
            statusImgRes = R.drawable.regerakit_ic_connection_status0
            textRes =
                if (AppSettings.requestType == RequestType.WIFI)
                    R.string.regerakit_communication_wifi_connection_status0
                else
                    R.string.regerakit_communication_ble_connection_status0
        }
        bindingView.communicationBarBinding.ivCommunicationIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                connectImgRes,
                null
            )
        )
        bindingView.communicationBarBinding.ivConnectionStatus.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                statusImgRes,
                null
            )
        )
        bindingView.communicationBarBinding.tvConnectionStatus.text = getString(textRes)
        // The connect button shows only while the link is down.
        bindingView.communicationBarBinding.btnConnect.visibility =
            if (toConnect) View.GONE else View.VISIBLE
    }

    private fun addBleConnectStateChange() {
        if (AppSettings.requestType != RequestType.BLUETOOTH) return
        // The listener is set only in Bluetooth mode, matching the guard in
        // removeBleConnectStateChange.
        BleConnectionManager.getInstance().setConnectionListener(object : ConnectionStateListener {
            override fun onConnected(device: BleDevice?) {
                runOnUiThread {
                    // A null device on connect leaves the bar unchanged until the next poll.
                    if (device != null) {
                        Logger.debug("蓝牙连接: " + device.getBleName() + "正常")
                        setCommunicationStatusView(true)
                    }
                }
            }

            override fun onDisconnect(device: BleDevice?, isActiveDisconnect: Boolean) {
                runOnUiThread {
                    Logger.debug("蓝牙连接: 已断开")
                    setCommunicationStatusView(false)
                    // An automatic reconnect runs only when the disconnect is flagged active and
                    // AppSettings.isAutoReconnect is on; the status still switches to disconnected
                    // first.
                    if (isActiveDisconnect && AppSettings.isAutoReconnect) {
                        val msg = getString(R.string.regerakit_loading2)
                        showLoading(msg)
                        BleConnectionManager.getInstance().reConnectLast()
                    }
                }
            }

            override fun onConnecting(device: BleDevice?) {
            }

        })
    }

    private fun removeBleConnectStateChange() {
        if (AppSettings.requestType != RequestType.BLUETOOTH) return
        // Passing null removes this activity's listener, so the manager no longer calls back into
        // this finished activity.
        BleConnectionManager.getInstance().setConnectionListener(null)

    }
}
