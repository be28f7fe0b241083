/*
 * Provides an abstract host activity that shows subclass-supplied fragments in a non-swipeable
 * ViewPager with custom icon-and-text tabs. onCreate injects ARouter fields, registers with
 * EventBus, sets the content view, styles the status bar, then creates the view model, runs
 * initData and finally setupViews, which reads the tab list from that view model. While
 * registered, the activity receives LoadingEvent on the main thread and shows or hides a cover
 * view that swallows clicks. onDestroy closes the BLE or socket connection chosen by
 * Device.communicationMode, then unregisters.
 */
package com.draradex.solar.baselib.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.draradex.basecomponent.activity.AbstractActivity
import com.draradex.localmodelibraryble.helper.BleConnectionManager
import com.draradex.solar.baselib.AppResources
import com.draradex.solar.baselib.constant.CommunicationMode
import com.draradex.solar.baselib.databinding.LocalControlActivityBaseMainBinding
import com.draradex.solar.baselib.databinding.LocalControlAdapterMainTabBinding
import com.draradex.solar.baselib.entity.Device
import com.draradex.solar.baselib.entity.FragmentTab
import com.draradex.solar.baselib.entity.LoadingEvent
import com.draradex.solar.baselib.view.adapter.MainViewPagerAdapter
import com.draradex.solar.baselib.viewModel.AbsBaseMainViewModel
import net.valroza.SocketClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

abstract class BaseMainActivity<VM : AbsBaseMainViewModel> : AbstractActivity() {

    lateinit var binding: LocalControlActivityBaseMainBinding
    lateinit var viewModel: VM
    /**
     * Filled in setupViews from the view model. bindTabView reads it by position, so it must be
     * set before the mediator attaches.
     */
    lateinit var tabs: ArrayList<FragmentTab>

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onTestDebugClicked(view: View) {
        startActivity(Intent(this, TestDebugActivity::class.java))
    }

    /**
     * Consuming clicks on the cover stops taps from reaching the views underneath while it is
     * visible during loading.
     */
    private fun onNoopClicked(view: View) {
        // 拦截点击，不做处理
    }

    private fun bindTabView(tab: TabLayout.Tab, position: Int) {
        // Inflated without a parent because the tab adopts it as its custom view.
        val tabBinding = DataBindingUtil.inflate<LocalControlAdapterMainTabBinding>(
            layoutInflater,
            AppResources.layout.local_control_adapter_main_tab,
            null, false
        )
        tabBinding.textView.setText(tabs[position].textRes)
        // A color state list, so the text color follows the tab's selected state.
        tabBinding.textView.setTextColor(ContextCompat.getColorStateList(this, tabs[position].textColorRes))
        tabBinding.iconView.setImageResource(tabs[position].selectorImgRes)
        tab.setCustomView(tabBinding.root)
    }

    private fun setupStatusBar() {
        // A white bar needs dark icons, set below. If no insets controller is found, only the
        // color changes.
        window.statusBarColor = ContextCompat.getColor(this@BaseMainActivity, AppResources.color.white)

        val windowInsetsController = ViewCompat.getWindowInsetsController(binding.root)
        if (windowInsetsController == null) {
            return
        }
        // 设置状态栏字体颜色为深色
        windowInsetsController.isAppearanceLightStatusBars = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ARouter.getInstance().inject(this)

        // Registered before the views exist, so a LoadingEvent that arrives earlier would touch an
        // unset binding.
        EventBus.getDefault().register(this)

        binding = LocalControlActivityBaseMainBinding.inflate(layoutInflater)


        setContentView(binding.root)

        // After setContentView: from Android 11 the root view finds the window's insets controller
        // only once it is in the window.
        setupStatusBar()

        // The view model must exist before setupViews, which takes its fragment tabs.
        initViewModel()
        initData()
        setupViews()


    }

    open fun setupViews() {
        binding.btnBack.setOnClickListener { view: View -> this.onBackClicked(view) }
        binding.tvHint.setOnClickListener { view: View -> this.onTestDebugClicked(view) }
        binding.viewCover.setOnClickListener { view: View -> this.onNoopClicked(view) }

        tabs = viewModel.getFragmentTabs()
        binding.vpFragment.adapter = MainViewPagerAdapter(this, tabs)
        // Swiping is off, so pages change only by tapping tabs.
        binding.vpFragment.setUserInputEnabled(false)
        TabLayoutMediator(binding.layoutTab, binding.vpFragment) { tab: TabLayout.Tab, position: Int ->
            bindTabView(
                tab, position
            )
        }.attach()
    }

    /**
     * MAIN thread mode is required because the handler changes view visibility. Item list
     * fragments post LoadingEvent(true) while loading and false when done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loadingEvent(loadingEvent: LoadingEvent) {
        binding.viewCover.visibility = if (loadingEvent.loading) View.VISIBLE else View.GONE
    }

    private fun initViewModel() {
        viewModel = createViewModel()
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
    }

    abstract fun createViewModel(): VM

    protected open fun initData() {}

    override fun onDestroy() {
        // Only the connection for the active mode is shut down: the BLE manager is reset,
        // otherwise the socket client is closed.
        if (Device.communicationMode === CommunicationMode.BLE) {
            BleConnectionManager.getInstance().reset()
        } else {
            SocketClient.close()
        }
        // Unregistering before super.onDestroy keeps events from reaching this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
