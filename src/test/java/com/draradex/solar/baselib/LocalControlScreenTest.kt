package com.draradex.solar.baselib

import android.app.Dialog
import com.draradex.localmodelibraryble.helper.BleConnectionManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.WindowInsetsControllerCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.draradex.local.module.kstar_1214.view.MainActivity
import com.draradex.solar.baselib.entity.Device
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import net.valroza.SocketClient
import standin.BleLoggerStandIn
import standin.LoggerDevice
import java.time.Duration
import standin.LoggerStandIn
import testsupport.Screens
import testsupport.ScreenTexts.texts

/** The local-control screens (kstar 1214 over the logger's Wi-Fi), opened as DeviceNavigator opens them, against the logger stand-in. */
@RunWith(RobolectricTestRunner::class)
class LocalControlScreenTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startLogger() = LoggerStandIn.start()

        @AfterClass @JvmStatic
        fun restoreRegisters() = LoggerDevice.reload()
    }

    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun open() {
        // the BLE link is the app's one shared connection: start from a closed one, whatever ran before
        BleConnectionManager.getInstance().release()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // the app's Application starts ARouter, whose injection the screen's base asks for
        ARouter.init(RuntimeEnvironment.getApplication())
        // a fresh app's settings password, then DeviceNavigator.openWifiMode "1214"
        Device.paramsPassword = ""
        controller = Robolectric.buildActivity(MainActivity::class.java, Screens.navigate("1214", true, MainActivity::class.java)).setup()
    }

    @After
    fun close() {
        controller.pause().stop().destroy()
        // the BLE link is the app's one shared connection: leave it closed for the next test
        BleConnectionManager.getInstance().release()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < until)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun lastShown(kind: String): Dialog = ShadowDialog.getShownDialogs().last { it.javaClass.simpleName == kind }

    private fun screen() = texts(controller.get().window.decorView)

    private fun findRow(root: View, title: String): View? {
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                val child = root.getChildAt(i)
                if (child.isClickable && texts(child).contains(title)) return child
                findRow(child, title)?.let { return it }
            }
        }
        return null
    }

    @Test
    fun realTimeTabReadsTheRunningDataFromTheLogger() {
        waitFor("running data") { screen().contains("230.8V") }
        assertTrue(screen().containsAll(listOf("Grid voltage", "230.8V", "50.00Hz", "3500W", LoggerDevice.SN)))

        val tabs = controller.get().findViewById<TabLayout>(AppResources.id.layout_tab)
        tabs.getTabAt(1)!!.select()
        waitFor("machine information") { screen().contains("V1.8.5") }
        // work mode from the first byte of 0BD6; DSP and ARM versions from the two bytes of 0C85/0C86
        assertTrue(screen().containsAll(listOf("On grid", "V1.8.5", "V0.3.2")))
    }

    @Test
    fun realTimeTabReadsOverBluetoothOnceTheLoggerIsLinked() {
        controller.pause().stop().destroy()
        // linked as the connect screen links it: scan for the logger's name, connect, check the password
        Screens.openBleLink()
        Screens.connectBle(BleLoggerStandIn.NAME_PLAIN)

        controller = Robolectric.buildActivity(MainActivity::class.java, Screens.navigate("1214", false, MainActivity::class.java)).setup()
        waitFor("running data over BLE") { screen().contains("230.8V") }
        assertTrue(screen().containsAll(listOf("230.8V", "50.00Hz", "3500W")))
    }

    @Test
    fun theWhiteStatusBarGetsDarkIcons() {
        val window = controller.get().window
        assertTrue(WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars)
    }

    @Test
    fun settingsAreBehindThePasswordAndAWriteReachesTheDevice() {
        val activity = controller.get()
        val mainTabs = activity.binding.layoutTab
        mainTabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val password = ShadowDialog.getLatestDialog() as Dialog
        password.findViewById<EditText>(AppResources.id.et_pwd).setText("123456")
        password.findViewById<View>(AppResources.id.tv_confirm).performClick()
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast())

        password.findViewById<EditText>(AppResources.id.et_pwd).setText("999999")
        password.findViewById<View>(AppResources.id.tv_confirm).performClick()
        waitFor("power settings") { screen().contains("100%") }
        // power factor 11000 reads as 1.000 (lagging); the limit as its percentage
        assertTrue(screen().containsAll(listOf("Power settings", "Power factor", "1.000", "Active power limit")))

        findRow(activity.window.decorView, "Active power limit")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val input = ShadowDialog.getLatestDialog() as Dialog
        input.findViewById<EditText>(AppResources.id.et_value).setText("120")
        input.findViewById<View>(AppResources.id.tv_confirm).performClick()
        assertEquals("Out of range", ShadowToast.getTextOfLatestToast())
        input.findViewById<EditText>(AppResources.id.et_value).setText("80")
        input.findViewById<View>(AppResources.id.tv_confirm).performClick()
        // 0BEA is written through its set register 0FA4 (function 06)
        waitFor("the write") { ShadowToast.getTextOfLatestToast() == "Set successfully" }
        assertEquals(80, LoggerDevice.register(0x0FA4))
    }

    @Test
    fun aNegativePowerFactorIsTypedWithItsMinusSign() {
        val activity = openPowerSettings("888888", "1.000")

        findRow(activity.window.decorView, "Power factor")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val input = ShadowDialog.getLatestDialog() as Dialog
        val field = input.findViewById<EditText>(AppResources.id.et_value)
        // typed as a keyboard types: through the field's key listener
        field.setText("")
        field.append("-0.9")
        input.findViewById<View>(AppResources.id.tv_confirm).performClick()
        waitFor("the write") { ShadowToast.getTextOfLatestToast() == "Set successfully" }
        // -1..-0.8 is written as its magnitude through 0BE9's set register 0FA3 (0.8..1 would be 10800..11000)
        assertEquals(900, LoggerDevice.register(0x0FA3))
    }

    @Test
    fun aChoiceIsWrittenFromItsListAndAMissingReplyIsShown() {
        val activity = openPowerSettings("999999", "100%")

        val settings = activity.tabs[1].fragment.requireView()
        settings.findViewById<TabLayout>(AppResources.id.layout_tab).getTabAt(1)!!.select()
        waitFor("protection settings") { screen().contains("On") }
        findRow(activity.window.decorView, "Anti-islanding")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val options = lastShown("OptionPickerDialog")
        // the list opens on the current choice
        assertTrue(texts(options.window!!.decorView).containsAll(listOf("Off", "On")))
        options.findViewById<View>(AppResources.id.tv_confirm).performClick()
        waitFor("the write") { ShadowToast.getTextOfLatestToast() == "Set successfully" }
        // 0BF2 is written through 0FA7 with the option's key
        assertEquals(1, LoggerDevice.register(0x0FA7))

        // no logger on the other end: the write ends with the code's message
        SocketClient.port = 1
        try {
            // the row takes a tap again once the list has been read after the write
            waitFor("the options again") {
                findRow(activity.window.decorView, "Anti-islanding")!!.performClick()
                lastShown("OptionPickerDialog") !== options
            }
            lastShown("OptionPickerDialog").findViewById<View>(AppResources.id.tv_confirm).performClick()
            waitFor("no reply") { ShadowToast.getTextOfLatestToast() == "No reply from the device" }
        } finally {
            SocketClient.port = 8899
        }
    }

    @Test
    fun theClockIsSetFromTheTimePicker() {
        val activity = openPowerSettings("999999", "100%")
        activity.tabs[1].fragment.requireView().findViewById<TabLayout>(AppResources.id.layout_tab).getTabAt(2)!!.select()
        // the clock's registers hold the date's decimal digits, then the weekday
        waitFor("the clock") { screen().contains("2024-01-15 08:30:00 1") }

        findRow(activity.window.decorView, "System time")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = ShadowDialog.getLatestDialog() as Dialog
        findRow(picker.window!!.decorView, "Confirm")!!.performClick()
        waitFor("the write") { ShadowToast.getTextOfLatestToast() == "Set successfully" }
        // written with function 10 to 0CE4-0CEA: the date as ASCII digits (two a field), the weekday, a zero byte
        val now = java.util.Calendar.getInstance()
        val year = String.format("%02d", now.get(java.util.Calendar.YEAR) - 2000)
        assertEquals((year[0].code shl 8) or year[1].code, LoggerDevice.register(0x0CE4))
        assertEquals(0, LoggerDevice.register(0x0CEA) and 0xFF)
    }

    /** The settings tab, its password typed: the power settings, shown once [shown] is on the screen. */
    private fun openPowerSettings(pwd: String, shown: String): MainActivity {
        val activity = controller.get()
        activity.binding.layoutTab.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val password = ShadowDialog.getLatestDialog() as Dialog
        password.findViewById<EditText>(AppResources.id.et_pwd).setText(pwd)
        password.findViewById<View>(AppResources.id.tv_confirm).performClick()
        waitFor("power settings") { screen().contains(shown) }
        return activity
    }
}
