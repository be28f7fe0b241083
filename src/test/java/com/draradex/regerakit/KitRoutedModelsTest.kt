package com.draradex.regerakit

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.localmode.DeviceNavigator
import com.draradex.localmodelibraryble.helper.BleConnectionManager
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.RegeraKitResources
import com.draradex.regerabusinesskit.view.AbsMainActivity
import com.draradex.regerabusinesskit.view.DebugActivity
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.entity.item.ExtensionItemInputRange
import com.draradex.rrgf.localmode.LocalModeHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.BleLoggerStandIn
import standin.LoggerDevice
import standin.LoggerStandIn
import testsupport.ScreenTexts.idleUntil
import testsupport.ScreenTexts.layOut
import testsupport.ScreenTexts.texts
import testsupport.Screens
import java.time.Duration
import java.util.Locale

/**
 * The kit models 02E0, 0241, 5408 and 2411, opened as the shell opens them (the device navigator, with the logger's
 * serial): each reads its category and writes a setting of its own kind; the models that had no catalog; and the
 * Bluetooth link bar's reconnect.
 */
@RunWith(RobolectricTestRunner::class)
class KitRoutedModelsTest {
    private val opened = ArrayList<ActivityController<out Activity>>()

    @Before
    fun startReleased() {
        LoggerDevice.reload()
        LoggerStandIn.start()
        BleConnectionManager.getInstance().release()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @After
    fun close() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        BleConnectionManager.getInstance().release()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .also { opened.add(it) }.setup().get()

    private fun openMain(model: String, bluetooth: Boolean): AbsMainActivity<*> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        if (bluetooth) {
            Screens.openBleLink()
            Screens.connectBle(BleLoggerStandIn.NAME_PLAIN)
            DeviceNavigator.openBluetoothMode(host, model, LoggerDevice.SN, "")
        } else {
            DeviceNavigator.openWifiMode(host, model, LoggerDevice.SN, "")
        }
        return open(shadowOf(host).nextStartedActivity) as AbsMainActivity<*>
    }

    /** The model's category tile (the first unless told) opens its item list. */
    private fun openCategory(model: String, bluetooth: Boolean, tile: Int = 0): View = openCategory(openMain(model, bluetooth), tile)

    private fun openCategory(main: AbsMainActivity<*>, tile: Int = 0): View {
        layOut(main.window.decorView)
        main.bindingView.recyclerView.findViewHolderForAdapterPosition(tile)!!.itemView.performClick()
        return open(shadowOf(main).nextStartedActivity).window.decorView
    }

    private fun tapRow(root: View, title: String) {
        var row = Screens.find(root, title)!!
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun enter(value: String) {
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.et_value).text = value
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Screens.tap(Screens.find(dialog.window!!.decorView, "Confirm")!!)
    }

    /** 02E0: the items its code parses by id show their values; a start time held as minutes of the day, set from the hour-minute picker, which its Confirm closes. */
    @Test
    fun minutesOfTheDaySetFromThePicker() {
        val root = openCategory("02E0", false)
        idleUntil(root) { texts(root).containsAll(listOf("12:30", "1H30Min", "0.25", "20241201", "S01U02T03E04P0900B1800")) }
        tapRow(root, "Charge start time")
        val picker = ShadowDialog.getLatestDialog()
        picker.findViewById<NumberPicker>(R.id.hour).value = 7
        picker.findViewById<NumberPicker>(R.id.min).value = 45
        picker.findViewById<View>(R.id.btn_confirm).performClick()
        idleUntil(root) { LoggerDevice.register(0xD000) == 7 * 60 + 45 }
        assertFalse(picker.isShowing)
    }

    /** 0241: an hour item takes an hour in its range and is written as its register's second byte. */
    @Test
    fun hourWrittenAsTheSecondByte() {
        val root = openCategory("0241", false)
        idleUntil(root) { texts(root).contains("08") }
        tapRow(root, "Hour 66")
        enter("7")
        idleUntil(root) { LoggerDevice.register(0xD15B) == 7 }
    }

    /** 1216: its power item takes a negative value in its symmetric range, written and read back as a signed register. */
    @Test
    fun negativePowerWrittenSigned() {
        val root = openCategory("1216", false, 1)
        idleUntil(root) { texts(root).contains("100") }
        tapRow(root, "Power 339")
        enter("-1999")
        idleUntil(root) { LoggerDevice.register(0xD4DB) == 0xF831 && texts(root).contains("-1999") }
    }

    /** 1216: a time range's end tab keeps the start set on the wheels before it is tapped; Confirm writes both. */
    @Test
    fun timeRangeKeepsItsStartWhenTheEndTabIsTapped() {
        val (root, picker) = openTimeRange78()
        hour(picker.window!!.decorView)!!.value = 9
        picker.findViewById<View>(R.id.tv_end).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        hour(picker.window!!.decorView)!!.value = 18
        picker.findViewById<View>(R.id.btn_confirm).performClick()
        idleUntil(root) { texts(root).contains("09:30-18:45") }
        assertEquals(listOf(0x3039, 0x3330, 0x3138, 0x3435), (0xD4A2..0xD4A5).map { LoggerDevice.register(it) })
    }

    /** 1216: a time range's start tab, tapped again while it is selected, leaves the end as it was. */
    @Test
    fun timeRangeKeepsItsEndWhenTheSelectedTabIsTapped() {
        val (root, picker) = openTimeRange78()
        hour(picker.window!!.decorView)!!.value = 9
        picker.findViewById<View>(R.id.tv_start).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        picker.findViewById<View>(R.id.btn_confirm).performClick()
        idleUntil(root) { texts(root).contains("09:30-17:45") }
    }

    /** 1216's "Time range 78" (08:30-17:45) opened: the screen and its picker. */
    private fun openTimeRange78(): Pair<View, android.app.Dialog> {
        val root = openCategory("1216", false, 1)
        idleUntil(root) { texts(root).contains("08:30-17:45") }
        tapRow(root, "Time range 78")
        return root to ShadowDialog.getLatestDialog()
    }

    /** The picker's first wheel (the hour). */
    private fun hour(v: View): NumberPicker? =
        v as? NumberPicker ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { hour(g.getChildAt(it)) } }

    /** 0241: a month-day item opens the date picker on its month and day, and writes the picked ones as two bytes. */
    @Test
    fun monthDayWrittenFromThePicker() {
        val root = openCategory("0241", false)
        idleUntil(root) { texts(root).contains("05-17") }
        tapRow(root, "Month-day 64")
        val picker = ShadowDialog.getLatestDialog()
        val day = picker.findViewById<NumberPicker>(R.id.day)
        assertEquals("17", day.displayedValues[day.value])
        picker.findViewById<NumberPicker>(R.id.month).value = 2   // a wheel's value is its index: March
        day.value = 6
        picker.findViewById<View>(R.id.btn_confirm).performClick()
        idleUntil(root) { LoggerDevice.register(0xD157) == 0x0307 }
    }

    /**
     * 5408: item 13 reads 1000 below its register and is written 1000 above the value entered; its category's one
     * menu shows no fold button, and the write's result dialog says it succeeded.
     */
    @Test
    fun offsetItemReadAndWrittenOverBluetooth() {
        val root = openCategory("5408", true)
        idleUntil(root) { texts(root).contains("25.0") }
        assertFalse(root.findViewById<View>(R.id.icon_view).isShown)
        tapRow(root, "Temperature setting")
        enter("30.5")
        idleUntil(root) { LoggerDevice.register(0xD040) == 1305 }
        idleUntil(root) { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.write_result_text)?.text.toString() == "Write success" }
    }

    /**
     * 1016: while register 80E8 is 3301-3306 its choice 15 offers the first 44 of its options; its value 8 shows its
     * option's text for 99.
     */
    @Test
    fun choiceOptionsFollowTheModeRegister() {
        Screens.setRegister(0x80E8, 0x3302)
        Screens.setRegister(0xD2AC, 43)
        Screens.setRegister(0xD29B, 99)
        val root = openCategory("1016", false)
        idleUntil(root) { texts(root).containsAll(listOf("Option 43", "Option 99")) }
    }

    /** 1016: while register 80E8's high byte is 00 its serial number shows its first 15 characters. */
    @Test
    fun serialNumberCutToItsModesLength() {
        Screens.setRegister(0x80E8, 0x0000)
        val root = openCategory("1016", false)
        idleUntil(root) { texts(root).contains("1016ABCDEF01234") }
    }

    /** 1016: with bit 2 alone of register A866 set (its mode 51 is 2) its switches 52-78 are hidden. */
    @Test
    fun switchesHiddenOutsideTheirMode() {
        Screens.setRegister(0xA866, 4)
        val root = openCategory("1016", false)
        idleUntil(root) { texts(root).contains("Mode 2") }
        assertFalse(texts(root).contains("Switch 52"))
    }

    /** 040D: item 169's range is the catalog's scaled by register 1A44 (20: twice), however often it is read. */
    @Test
    fun backupVoltageRangeScaledOnce() {
        val vm = com.draradex.regerakit.senergy_040d.viewModel.ItemListViewModel(RuntimeEnvironment.getApplication())
        val item = ExtensionItem().apply { itemCode = "169"; inputRanges.add(ExtensionItemInputRange(0.0, 100.0)) }
        repeat(2) { vm.specialParsingItemsOfRead()["169"]!!(hashMapOf("1A44" to "0014"), item) }
        assertEquals(200.0, item.inputRanges[0].max, 0.0)
    }

    /** 1E23: a command item's Execute button opens the slide-to-confirm dialog, titled with the command. */
    @Test
    fun commandItemAsksForASlideUnderItsTitle() {
        val root = openCategory("1E23", false)
        idleUntil(root) { Screens.find(root, "Command 194") != null }
        var row = Screens.find(root, "Command 194")!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Screens.tap(Screens.find(row, "Execute")!!)
        val slider = ShadowDialog.getLatestDialog()
        idleUntil(root) { slider.findViewById<TextView>(R.id.slider_title).text.toString() == "Command 194" }
    }

    /** 2411: the meter address shows its registers' hex digits and is written padded with zeros to 24. */
    @Test
    fun meterAddressWrittenAsPaddedHex() {
        val root = openCategory("2411", false)
        idleUntil(root) { texts(root).contains("123456780000000000000000") }
        tapRow(root, "Meter address")
        enter("ABCD")
        idleUntil(root) { LoggerDevice.register(0xD080) == 0xABCD && LoggerDevice.register(0xD081) == 0 }
    }

    /**
     * 2411: its model is the text of registers 0000-0009 ("G1518", written as the inverter's own Modbus write); the
     * depth's maximum is register 138F, the rated voltage's range follows the model and 19C9 (4: 224.0-232.0), and
     * the PV modes offered follow the model (0, 2 and 3).
     */
    @Test
    fun modelAndRegistersSetTheRanges() {
        val frame = byteArrayOf(1, 0x10, 0, 0, 0, 10, 20, 0x47, 0x31, 0x35, 0x31, 0x38, 0) + ByteArray(16)
        val crc = LoggerDevice.crc16(frame, 0, frame.size - 2)
        frame[frame.size - 2] = crc.toByte()
        frame[frame.size - 1] = (crc ushr 8).toByte()
        LoggerDevice.modbus(frame)
        val root = openCategory("2411", false)
        idleUntil(root) { texts(root).contains("G1518") }
        for ((title, range) in listOf("Discharge depth" to "[0,80]", "Rated battery voltage" to "[224.0,232.0]")) {
            tapRow(root, title)
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(range, dialog.findViewById<TextView>(R.id.tv_range_value).text.toString())
            dialog.findViewById<View>(R.id.tv_cancel).performClick()
        }
        tapRow(root, "PV mode setting")
        val options = ShadowDialog.getLatestDialog().window!!.decorView
        layOut(options)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(listOf("Mode 0", "Mode 2", "Mode 3"), texts(options).filter { it.startsWith("Mode") })
    }

    /** 2411 as model G1470 on a decimal-comma locale: the rated voltage's maximum (1392 scaled by 0.1) is still read. */
    @Test
    fun ratedVoltageMaximumOnACommaLocale() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            listOf(0x4731, 0x3437, 0x3000, 0, 0, 0, 0, 0, 0, 0).forEachIndexed { i, v -> Screens.setRegister(i, v) }
            val root = openCategory("2411", false)
            idleUntil(root) { texts(root).contains("G1470") }
            tapRow(root, "Rated battery voltage")
            assertEquals("[56,0,58,5]", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_range_value).text.toString())
        } finally {
            Locale.setDefault(locale)
        }
    }

    /**
     * Models that had no catalog ended the program on open: 3902, whose code parses no item by id, opens with the
     * debug tool alone; 0135 (device navigator) and 1E23 (the collector router) read the items their code parses
     * by id from the stand-in's registers (0135's version 99, two registers low word first; 1E23's item 120, text
     * and version).
     */
    @Test
    fun modelsWithoutACatalogOpen() {
        val debugOnly = openMain("3902", false)
        assertEquals(0, debugOnly.bindingView.recyclerView.adapter!!.itemCount)
        debugOnly.bindingView.categoryListFirst.root.performClick()
        assertEquals(DebugActivity::class.java.name, shadowOf(debugOnly).nextStartedActivity.component!!.className)

        val root = openCategory("0135", false)
        idleUntil(root) { texts(root).contains("V001.002.002") }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LocalModeHelper.gotoLocalMode4Wifi(host, "1E23", LoggerDevice.SN)
        val afore = openCategory(open(shadowOf(host).nextStartedActivity) as AbsMainActivity<*>)
        idleUntil(afore) { texts(afore).contains("HYB-1E23-1.50") }
    }

    /** 1E24 over Bluetooth: its debug tool shows the goals, and the second sends AT commands to the logger. */
    @Test
    fun debugToolsSecondGoalSendsAnAtCommand() {
        val main = openMain("1E24", true)
        main.bindingView.categoryListFirst.root.performClick()
        val debug = open(shadowOf(main).nextStartedActivity)
        val goals = debug.findViewById<Spinner>(R.id.spDebugGoals)
        assertTrue(goals.isShown)
        assertEquals(2, goals.count)
        goals.setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        // typed as a keyboard does, through the second goal's key listener
        debug.findViewById<TextView>(R.id.et_command).append("AT+YZAPN=1")
        debug.findViewById<View>(R.id.btn_send).performClick()
        idleUntil(debug.window.decorView) { texts(debug.window.decorView).any { it.trim() == "ok" } }
    }

    /** The link bar names the logger the navigator opened the model for (its serial), not the model's code. */
    @Test
    fun linkBarShowsTheLoggerSerial() {
        val main = openMain("5408", false)
        layOut(main.window.decorView)
        assertTrue(texts(main.window.decorView).toString(), texts(main.window.decorView).contains(LoggerDevice.SN))
    }

    /** A dropped Bluetooth link: the bar says so, and its button connects the last logger again. */
    @Test
    fun linkBarReconnectsTheLastLogger() {
        val main = openMain("5408", true)
        val bar = main.bindingView.communicationBar
        val root = main.window.decorView
        val linked = main.getString(RegeraKitResources.string.regerakit_communication_ble_connection_status1)
        idleUntil(root) { bar.statusText.text.toString() == linked }
        BleConnectionManager.getInstance().disconnect()
        idleUntil(root) { bar.statusButton.visibility == View.VISIBLE }
        assertEquals(main.getString(RegeraKitResources.string.regerakit_communication_ble_connection_status0), bar.statusText.text.toString())
        bar.statusButton.performClick()
        idleUntil(root) { bar.statusButton.visibility != View.VISIBLE && bar.statusText.text.toString() == linked }
    }
}
