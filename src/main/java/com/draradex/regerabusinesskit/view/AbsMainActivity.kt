/*
 * Drives the main screen: a non-scrolling category list plus three fixed tabs, each of which may
 * be gated by a password dialog, and a bar showing the Wi-Fi or Bluetooth link state. initData
 * asks the view model to load and pick its data, and the observers registered in observeLiveData
 * push that LiveData into the adapter and tab views. Click handlers and the password listener read
 * those same LiveData values back. Confirming a password clears the matching passwords in memory
 * before the target screen opens, and an OK result for requestCode clears every list password. One
 * shared Timer polls the link every five seconds, and onDestroy cancels it and detaches the
 * Bluetooth listener.
 */
package com.draradex.regerabusinesskit.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.ble.callback.ConnectionStateListener
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.draradex.localmodelibraryble.helper.BleConnectionManager
import com.draradex.regerabusinesskit.RegeraKitResources
import com.draradex.regerabusinesskit.databinding.RegerakitActivityMainBinding
import com.draradex.regerabusinesskit.view.adapter.AbsBaseListAdapter
import com.draradex.regerabusinesskit.view.adapter.CategoryListAdapter
import com.draradex.regerabusinesskit.view.widget.PasswordDialog
import com.draradex.regerabusinesskit.viewModel.AbsMainViewModel
import com.draradex.regerakit.constant.CommunicationType
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.AppSettings
import com.draradex.regerakit.manager.DebugLogger2
import cyvefen.DeviceInfo2
import cyvefen.Logger
import toast.ToastHelper
import java.util.Timer
import java.util.TimerTask

/**
 * Subclasses supply the view model type and createCategoryIntent. The flow and fault tabs open a
 * screen only when a subclass overrides createFlowIntent or createFaultIntent.
 */
abstract class AbsMainActivity<VM : AbsMainViewModel>(

) : AbsBaseActivity<RegerakitActivityMainBinding, VM>(){

    /**
     * Assigned in initWidget. Row clicks, PasswordConfirmListener and onActivityResult all read it
     * afterwards, so initWidget must run before any of them.
     */
    private lateinit var categoryListAdapter: CategoryListAdapter
    /**
     * Shared by the Wi-Fi and Bluetooth polling tasks. Each task schedules itself only for its own
     * communication type. After onDestroy cancels the timer, no task can be scheduled on it again.
     */
    private val timer = Timer()
    /**
     * Period for both polling tasks, which run first with no delay and then every 5 seconds.
     */
    private val refreshIntervalMs = 5000L
    /**
     * Passed to startActivityForResult by the list, flow and fault launches. onActivityResult
     * compares against it before clearing passwords.
     */
    private val requestCode = 1
    /**
     * The four tab-type values are distinct tags for the target a password dialog guards: a list
     * row, defaultTab (categoryListFirst), minusOneTab (categoryListThird) or minusTwoTab
     * (categoryListSecond). showPasswordDialog and PasswordConfirmListener both branch on them.
     */
    private val listTabType = 1
    private val firstTabType = 2
    private val secondTabType = 3
    private val thirdTabType = 4


    /**
     * The Intent comes back empty of extras; launchCategoryList adds the category list and the
     * tapped position.
     */
    abstract fun createCategoryIntent(): Intent

    /**
     * Position indexes the adapter's current dataList. A row with any password opens the dialog
     * instead of navigating, and the dialog's confirm path opens the list later.
     */
    private val itemClickListener = object : AbsBaseListAdapter.OnItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            val category = categoryListAdapter.dataList[position]
            val passwordRequired = category.passwords.isNotEmpty()
            if (passwordRequired) {
                showPasswordDialog(listTabType, position)
                return
            }
            launchCategoryList(position)
        }
    }

    /**
     * Each observer writes to its own views, so the order of registration does not change the
     * result.
     */
    override fun observeLiveData() {
        observeCategoryList()
        observeFirstTab()
        observeSecondTab()
        observeThirdTab()
    }

    override fun initWidget() {
        super.initWidget()

        bindingView.titlebar.btnBack.setOnClickListener {
            finish()
        }

        // Both the log entry in the title bar and the DebugLogger2 output are turned on only for a
        // logged-in user.
        bindingView.titlebar.setShowLog(AppSettings.isLoggedIn)
        DebugLogger2.setEnabled(AppSettings.isLoggedIn)

        // Copies the whole local debug log to the clipboard as plain text and confirms with a
        // toast.
        bindingView.titlebar.logText.setOnClickListener {
            val logs = DebugLogger2.getLocalLogText()
            val clipboard =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("local_log", logs)
            clipboard.setPrimaryClip(clip)
            runOnUiThread {
                ToastHelper.showToast(applicationContext,  "Copied！")
            }

        }

        // The layout manager refuses vertical scrolling, so the RecyclerView itself never scrolls
        // its rows.
        bindingView.recyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        categoryListAdapter = CategoryListAdapter(itemClickListener)
        bindingView.recyclerView.adapter = categoryListAdapter

        // If defaultTab has no value yet, the debug screen opens with no password check. Otherwise
        // a non-empty password list routes through the dialog tagged firstTabType.
        bindingView.categoryListFirst.root.setOnClickListener {
            val category = viewModel.defaultTab.value
            if (category == null) {
                intentToDebugActivity()
                return@setOnClickListener
            }
            val passwordRequired = category.passwords.isNotEmpty()
            if (passwordRequired) {
                if (category.passwords.isNotEmpty()){
                    showPasswordDialog(firstTabType, 0)
                }
                return@setOnClickListener
            }
            intentToDebugActivity()
        }

        // The view named categoryListThird is bound to minusOneTab and secondTabType, and it leads
        // to the flow screen.
        bindingView.categoryListThird.root.setOnClickListener {
            val category = viewModel.minusOneTab.value
            if (category == null) {
                intentToFlowActivity()
                return@setOnClickListener
            }
            val passwordRequired = category.passwords.isNotEmpty()
            if (passwordRequired) {
                if (category.passwords.isNotEmpty()){
                    showPasswordDialog(secondTabType, 0)
                }
                return@setOnClickListener
            }
            intentToFlowActivity()
        }

        // The view named categoryListSecond is bound to minusTwoTab and thirdTabType, and it leads
        // to the fault screen.
        bindingView.categoryListSecond.root.setOnClickListener {
            val category = viewModel.minusTwoTab.value
            if (category == null) {
                intentToFaultActivity()
                return@setOnClickListener
            }

            val passwordRequired = category.passwords.isNotEmpty()
            if (passwordRequired) {
                if (category.passwords.isNotEmpty()){
                    showPasswordDialog(thirdTabType, 0)
                }
                return@setOnClickListener
            }
            intentToFaultActivity()
        }
        setCommunicationView()
    }

    /**
     * loadData runs first because the filtering and the three tab selections after it work on the
     * loaded data. Their results reach the views through the observers.
     */
    override fun initData() {
        viewModel.loadData(this)
        viewModel.filterCategoryList()
        viewModel.selectDefaultTab()
        viewModel.selectMinusOneTab()
        viewModel.selectMinusTwoTab()
    }

    override fun layoutId() = RegeraKitResources.layout.regerakit_activity_main


    /**
     * Open so that subclasses can change how list updates reach the adapter.
     */
    open fun observeCategoryList() {
        viewModel.categoryList.observe(this) {
            categoryListAdapter.setDataList(it)
        }
    }

    /**
     * Maps the icon name to a theme attribute and then to a drawable. For example, iconName "x"
     * gives the attribute name "regerakit_icon_x". getIdentifier finds that attr id in this
     * package, and resolveAttribute turns it into the drawable resource. The selected state marks
     * that a password is still required.
     */
    open fun observeFirstTab() {
        viewModel.defaultTab.observe(this) {
            bindingView.categoryListFirst.setCategory(it)
            val iconAttribute = "regerakit_icon_${it.iconName}"
            val identifier = resources.getIdentifier(iconAttribute, "attr", packageName)
            val typedValue = TypedValue()
            theme.resolveAttribute(identifier, typedValue, true)
            val icon = ResourcesCompat.getDrawable(resources, typedValue.resourceId, null)
            bindingView.categoryListFirst.categoryIcon.setImageDrawable(icon)
            bindingView.categoryListFirst.setSelected(it.passwords.isNotEmpty())
        }
    }

    /**
     * The first value also reveals labelSecond and secondContainer. Until then the flow tab's
     * views keep the visibility set by the layout.
     */
    open fun observeSecondTab() {
        viewModel.minusOneTab.observe(this) {
            it.toString()
            bindingView.labelSecond.visibility = View.VISIBLE
            bindingView.secondContainer.visibility = View.VISIBLE
            bindingView.categoryListThird.setCategory(it)
            val iconAttribute = "regerakit_icon_${it.iconName}"
            val identifier = resources.getIdentifier(iconAttribute, "attr", packageName)
            val typedValue = TypedValue()
            theme.resolveAttribute(identifier, typedValue, true)
            val icon = ResourcesCompat.getDrawable(resources, typedValue.resourceId, null)
            bindingView.categoryListThird.categoryIcon.setImageDrawable(icon)
            bindingView.categoryListThird.setSelected(it.passwords.isNotEmpty())
        }
    }

    /**
     * The first value reveals labelFirst and firstContainer, and the fault tab's icon is resolved
     * the same way as in observeFirstTab.
     */
    open fun observeThirdTab() {
        viewModel.minusTwoTab.observe(this) {
            it.toString()
            bindingView.labelFirst.visibility = View.VISIBLE
            bindingView.firstContainer.visibility = View.VISIBLE
            bindingView.categoryListSecond.setCategory(it)
            val iconAttribute = "regerakit_icon_${it.iconName}"
            val identifier = resources.getIdentifier(iconAttribute, "attr", packageName)
            val typedValue = TypedValue()
            theme.resolveAttribute(identifier, typedValue, true)
            val icon = ResourcesCompat.getDrawable(resources, typedValue.resourceId, null)
            bindingView.categoryListSecond.categoryIcon.setImageDrawable(icon)
            bindingView.categoryListSecond.setSelected(it.passwords.isNotEmpty())
        }
    }

    /**
     * Sends the whole current category list and the tapped index as serializable extras.
     */
    private fun launchCategoryList(position: Int) {
        val intent = createCategoryIntent()
        val extras = Bundle()
        extras.putSerializable(
            "categoryList",
            viewModel.categoryList.value
        )
        extras.putSerializable(
            "selectCategoryPosition",
            position
        )
        intent.putExtras(extras)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Copies the target's passwords into a fresh list for the dialog. For a fixed tab whose
     * LiveData value is null, the list stays empty.
     */
    private fun showPasswordDialog(tabType: Int, position: Int) {
        val passwords = ArrayList<String>()
        when (tabType) {
            listTabType ->  passwords.addAll(categoryListAdapter.dataList[position].passwords)
            firstTabType -> viewModel.defaultTab.value?.let { passwords.addAll(it.passwords) }
            secondTabType -> viewModel.minusOneTab.value?.let { passwords.addAll(it.passwords) }
            thirdTabType -> viewModel.minusTwoTab.value?.let {  passwords.addAll(it.passwords) }
        }
        val listener = PasswordConfirmListener(tabType, this, position)
        PasswordDialog(this, listener, passwords).show()
    }

    /**
     * Once the password is confirmed, clears the unlocked category's passwords and opens its screen.
     */
    class PasswordConfirmListener(val tabType: Int, val activity: AbsMainActivity<*>, val position: Int) :
        PasswordDialog.PasswordDialogListener {
        /**
         * For a list row, every category is scanned, and each one whose passwords include the
         * entered text has them cleared and its row refreshed. Then the tapped position opens. For
         * example, if two categories both list "a", entering "a" unlocks both. A fixed tab clears
         * its own passwords, unselects its view and opens its screen.
         */
        override fun onConfirm(password: String) {
            when (tabType) {
                activity.listTabType -> {
                    val count = activity.categoryListAdapter.dataList.size

                    for (i in 0 until count) {
                        val category = activity.categoryListAdapter.dataList[i]
                        for (it in category.passwords) {
                            if (it == password) {
                                category.passwords.clear()
                                activity.categoryListAdapter.notifyItemChanged(i)
                                // Stops walking a password list that was just cleared. The outer
                                // loop still goes on to check the remaining categories.
                                break
                            }
                        }
                    }
                    activity.launchCategoryList(position)
                }

                activity.firstTabType -> {
                    activity.viewModel.defaultTab.value?.passwords?.clear()
                    activity.bindingView.categoryListFirst.setSelected(false)
                    activity.intentToDebugActivity()
                }

                activity.secondTabType -> {
                    activity.viewModel.minusOneTab.value?.passwords?.clear()
                    activity.bindingView.categoryListThird.setSelected(false)
                    activity.intentToFlowActivity()
                }

                activity.thirdTabType -> {
                    activity.viewModel.minusTwoTab.value?.passwords?.clear()
                    activity.bindingView.categoryListSecond.setSelected(false)
                    activity.intentToFaultActivity()
                }
            }
        }

        /**
         * Cancelling leaves every password in place, so the target stays locked.
         */
        override fun onCancel() {
        }
    }

    /**
     * The default null makes intentToFaultActivity return at once, with no navigation.
     */
    open fun createFaultIntent(): Intent? = null

    open fun createFlowIntent(): Intent? = null

    /**
     * Sends the minusOneTab category under the key "category" and awaits a result with
     * requestCode.
     */
    protected open fun intentToFlowActivity(isPasswordRemoved: Boolean = false) {
        val intent = createFlowIntent() ?: return
        val extras = Bundle()
        extras.putSerializable(
            "category",
            viewModel.minusOneTab.value
        )
        intent.putExtras(extras)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Sends the minusTwoTab category under the key "category". It shares requestCode with the list
     * and flow screens.
     */
    protected open fun intentToFaultActivity(isPasswordRemoved: Boolean = false) {
        val intent = createFaultIntent() ?: return
        val extras = Bundle()
        extras.putSerializable(
            "category",
            viewModel.minusTwoTab.value
        )
        intent.putExtras(extras)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Started without a result, so onActivityResult never sees this screen. showGoals carries
     * isPasswordRemoved, which is false for every call shown here.
     */
    protected open fun intentToDebugActivity(isPasswordRemoved: Boolean = false) {
        val intent = Intent(this, DebugActivity::class.java)
        val extras = Bundle()
        extras.putBoolean("showGoals", isPasswordRemoved)
        extras.putSerializable(
            "debugCategory",
            viewModel.defaultTab.value
        )
        intent.putExtras(extras)
        startActivity(intent)
    }



    /**
     * Any OK result for requestCode, from the list, flow or fault screen, clears the passwords of
     * every list category and refreshes each row. Tab passwords are left as they are.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            val dataList = categoryListAdapter.dataList
            val count = dataList.size
            for (position in 0 until count) {
                dataList[position].passwords.clear()
                categoryListAdapter.notifyItemChanged(position)
            }
        }

    }

    /**
     * Each of the three setup calls checks AppSettings.communicationType itself, so only the ones
     * that match the current type do anything.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wifiCommunicationStatusTimer()
        bleCommunicationStatusTimer()
        addBleConnectStateChange()
    }

    /**
     * Replaces whatever listener the shared BleConnectionManager holds. View work goes through
     * runOnUiThread, so the callbacks can update the screen from whatever thread delivers them.
     */
    private fun addBleConnectStateChange() {
        if (AppSettings.communicationType != CommunicationType.Bluetooth) {
            return
        }
        BleConnectionManager.getInstance().connectionListener = object : ConnectionStateListener{
            override fun onConnected(bleDevice: BleDevice?) {
                runOnUiThread {
                    bleDevice?.let {
                        Logger.debug("蓝牙连接: ${it.bleName}正常")
                        setCommunicationStatusView(true)
                    }
                }
            }

            // The status view is updated before the loading indicator is shown, because
            // setCommunicationStatusView hides loading first. If the disconnect was active and
            // isShowTutorial is set, loading stays visible while reconnecting until the next
            // status update hides it.
            override fun onDisconnect(bleDevice: BleDevice?, isActiveDisConnected: Boolean) {
                runOnUiThread {
                    Logger.debug("蓝牙连接: 已断开")
                    setCommunicationStatusView(false)
                    if (isActiveDisConnected){
                        if (AppSettings.isShowTutorial){
                            showLoading(getString(RegeraKitResources.string.regerakit_loading2))
                            BleConnectionManager.getInstance().reConnectLast()
                        }
                    }

                }
            }

            override fun onConnecting(bleDevice: BleDevice?) {
            }
        }
    }

    /**
     * Clears the listener on the shared manager, whichever object set it.
     */
    private fun removeBleConnectStateChange() {
        if (AppSettings.communicationType != CommunicationType.Bluetooth) {
            return
        }
        BleConnectionManager.getInstance().connectionListener = null
    }

    /**
     * Reads the SSID on the Timer's thread and posts the view update to the main thread. The link
     * counts as connected when the SSID contains AppSettings.userName; for example, userName "abc"
     * and SSID "abc-01" count as connected.
     */
    private fun wifiCommunicationStatusTimer() {
        if (AppSettings.communicationType != CommunicationType.Wifi) {
            return
        }
        timer.schedule(object : TimerTask() {
            override fun run() {
                val ssid = DeviceInfo2.getWifiSsid(application)
                runOnUiThread {
                    if (ssid.contains(AppSettings.userName)) {
                        Logger.debug("AP网络连接: ${ssid}正常")
                        setCommunicationStatusView(true)
                    } else {
                        Logger.debug("AP网络连接: 已断开")
                        setCommunicationStatusView(false)
                    }

                }
            }
        },0,refreshIntervalMs)
    }

    /**
     * Polls getConnectedDevice every period, and a non-null device counts as connected. This keeps
     * the bar correct even when no listener callback fires.
     */
    private fun bleCommunicationStatusTimer() {
        if (AppSettings.communicationType != CommunicationType.Bluetooth) {
            return
        }
        timer.schedule(object : TimerTask() {
            override fun run() {
                val bleDevice = BleConnectionManager.getInstance().getConnectedDevice()

                runOnUiThread {
                    if (bleDevice != null) {
                        Logger.debug("蓝牙连接: ${bleDevice.bleName}正常")
                        setCommunicationStatusView(true)
                    }else{
                        Logger.debug("蓝牙连接: 已断开")
                        setCommunicationStatusView(false)
                    }

                }
            }
        },0,refreshIntervalMs)
    }

    /**
     * Calls hideLoading first, so a loading indicator from a reconnect is dismissed on the next
     * status report, at the latest on the next five-second tick. Icons and text are chosen by link
     * state and communication type, and the status button shows only while disconnected.
     */
    private fun setCommunicationStatusView(isConnected: Boolean) {
        hideLoading()

        val linkIconId: Int
        val statusIconId: Int
        val communicationStatusTextId: Int

        if (isConnected) {
            linkIconId = if (AppSettings.communicationType == CommunicationType.Wifi) {
                RegeraKitResources.drawable.regerakit_light_ic_network_link
            } else {
                RegeraKitResources.drawable.regerakit_light_ic_bluetooth_link
            }

            statusIconId = RegeraKitResources.drawable.regerakit_ic_connection_status1

            communicationStatusTextId = if (AppSettings.communicationType == CommunicationType.Wifi) {
                RegeraKitResources.string.regerakit_communication_wifi_connection_status1
            } else {
                RegeraKitResources.string.regerakit_communication_ble_connection_status1
            }

        } else {
            linkIconId = if (AppSettings.communicationType == CommunicationType.Wifi) {
                RegeraKitResources.drawable.regerakit_light_ic_network_break
            } else {
                RegeraKitResources.drawable.regerakit_light_ic_bluetooth_break
            }

            statusIconId = RegeraKitResources.drawable.regerakit_ic_connection_status0

            communicationStatusTextId = if (AppSettings.communicationType == CommunicationType.Wifi) {
                RegeraKitResources.string.regerakit_communication_wifi_connection_status0
            } else {
                RegeraKitResources.string.regerakit_communication_ble_connection_status0
            }
        }

        bindingView.communicationBar.linkIcon.apply {
            setImageDrawable(ResourcesCompat.getDrawable(resources, linkIconId, null))
        }

        bindingView.communicationBar.statusIcon.apply {
            setImageDrawable(ResourcesCompat.getDrawable(resources, statusIconId, null))
        }

        bindingView.communicationBar.statusText.apply {
            text = getString(communicationStatusTextId )
        }

        bindingView.communicationBar.statusButton.isVisible = !isConnected

    }

    /**
     * Sets the initial link icon from a theme attribute before any status report arrives. For
     * Wi-Fi the status button opens the system Wi-Fi settings; otherwise it shows loading and
     * reconnects the last Bluetooth device.
     */
    private fun setCommunicationView() {
        var linkIcon: Int = 0
        if (AppSettings.communicationType == CommunicationType.Wifi){
            linkIcon = RegeraKitResources.attr.regerakit_icon_network_link
        }else{
            linkIcon = RegeraKitResources.attr.regerakit_icon_bluetooth_link
        }

        val value = TypedValue()
        theme.resolveAttribute(linkIcon, value, true)
        bindingView.communicationBar.linkIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, value.resourceId, null))


        bindingView.communicationBar.statusButton.setOnClickListener {
            if (AppSettings.communicationType == CommunicationType.Wifi) {
                DeviceInfo2.openWifiSettings(this)
                return@setOnClickListener
            }
            showLoading(getString(RegeraKitResources.string.regerakit_loading2))
            BleConnectionManager.getInstance().reConnectLast()
        }

    }

    /**
     * Stops polling and drops the Bluetooth listener before the base teardown. Otherwise timer
     * tasks and callbacks would keep posting updates to views of a destroyed activity.
     */
    override fun onDestroy() {
        timer.cancel()
        removeBleConnectStateChange()
        super.onDestroy()
    }



}
