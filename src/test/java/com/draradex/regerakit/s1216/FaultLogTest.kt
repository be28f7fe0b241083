package com.draradex.regerakit.s1216

import android.os.Looper
import android.view.View
import android.widget.NumberPicker
import com.draradex.regerabusinesskit.R
import com.draradex.regerakit.s1216.view.FaultLogActivity
import com.draradex.regerakit.s1216.view.FlowActivity
import com.draradex.regerakit.s1216.view.ItemListActivity
import com.draradex.regerakit.s1216.view.MainActivity
import com.draradex.solar.flowdiagram.FlowLegend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.LoggerDevice
import standin.LoggerStandIn
import java.time.Duration
import testsupport.ScreenTexts.idleUntil
import testsupport.ScreenTexts.layOut
import testsupport.ScreenTexts.texts
import testsupport.Screens

/**
 * Model 1216's fault log (function 41 over the logger's Wi-Fi), energy flow and parameters, opened from their tiles on the
 * model's screen.
 */
@RunWith(RobolectricTestRunner::class)
class FaultLogTest {

    @Before
    fun connect() {
        LoggerStandIn.start()
    }

    @Test
    fun faultTileShowsTheDevicesFaultCountAndRecords() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Screens.navigate("1216", true, MainActivity::class.java)).setup().get()
        // The second category tile opens the fault log, which is checked by the class name in the
        // captured intent.
        main.bindingView.categoryListSecond.root.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(FaultLogActivity::class.java.name, started.component!!.className)

        val log = Robolectric.buildActivity(FaultLogActivity::class.java, started).setup().get()
        val root = log.window.decorView
        // the count the device keeps (register 1964 of the stand-in) heads the log; after the pointer
        // rewind (sent 200 ms later) the first page lists the device's records with their fault texts
        val end = System.currentTimeMillis() + 10_000
        // This loop is used instead of idleUntil because it advances the looper clock 50 ms per
        // pass, which lets the rewind sent 200 ms later run. The 1080x1920 measure and layout make
        // the list bind its rows. After 10 s the loop stops and the assertions report the texts
        // found.
        while (!texts(root).contains("2024/12/15 14:10:30") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            Thread.sleep(20)
        }
        val shown = texts(root)
        // The header is the title format filled with the device's count of 2.
        assertTrue(shown.toString(), shown.contains(String.format(log.getString(com.draradex.regerakit.s1216.R.string.s1216_title_fault_log_7), 2)))
        assertTrue(shown.toString(), shown.containsAll(listOf("F01", "DC bus over-voltage", "2024/12/15 14:10:30")))
        assertTrue(shown.toString(), shown.containsAll(listOf("F05", "2024/11/16 11:09:05")))
    }

    /** The flow category's items, read from the stand-in's table: the four legends' powers and the daily values. */
    @Test
    fun flowTileShowsThePowerTheDeviceReports() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Screens.navigate("1216", true, MainActivity::class.java)).setup().get()
        val end = System.currentTimeMillis() + 5_000
        // Idles until the view model's minusOneTab has a value, or for at most 5 s, before tapping
        // the third tile.
        while (main.viewModel.minusOneTab.value == null && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        main.bindingView.categoryListThird.root.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(FlowActivity::class.java.name, started.component!!.className)

        val flow = Robolectric.buildActivity(FlowActivity::class.java, started).setup().get()
        val page = flow.bindingView
        idleUntil(flow.window.decorView) { page.timeText.text.toString() == "2024-12-15 14:10:30" }
        // Work mode and running status come first. Each later entry joins a value with its unit,
        // in the order solar, buy, sell, use, charge and discharge.
        assertEquals(listOf("Time of use", "Running", "12.3 kWh", "2.10 kWh", "4.00 kWh", "9.69 kWh", "5.0 kWh", "4.0 kWh"),
            listOf(page.workModeText.text, page.runningStatusText.text) + listOf(page.solarValueText to page.solarUnitText,
                page.buyValueText to page.buyUnitText, page.sellValueText to page.sellUnitText, page.useValueText to page.useUnitText,
                page.chargeValueText to page.chargeUnitText, page.dischargeValueText to page.dischargeUnitText)
                .map { "${it.first.text} ${it.second.text}" })
        // PV 0BA0 + 0BA1, grid 0C1C, battery 0BA2 (signed), house 0C48; the battery's SOC 0BA3 beside it
        val legends = page.flowDiagram.render.legends.filterNotNull().filter { it.isVisible && it.name.isNotEmpty() }.map { "${it.name} ${it.value} ${it.subtitle}" }
        // Hidden and unnamed legends are dropped, and the comparison is a set, so legend order
        // does not matter.
        assertEquals(setOf("Solar power 600.0 W", "Grid power 200.0 W", "Battery power -200.0 W", "House power 100.0 W"), legends.toSet())
        // The state of charge is the label of the bottom-left legend, not a named legend.
        assertEquals("80%", page.flowDiagram.render.getLegend(FlowLegend.LegendPosition.BOTTOM_LEFT).label)
    }

    /** A parameter its code writes by id: the hour and minute set in the picker are written as their digits (07:45 → 0745). */
    @Test
    fun hourMinuteWrittenAsItsDigits() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Screens.navigate("1216", true, MainActivity::class.java)).setup().get()
        // The list is laid out first so that the view holder at position 1 exists.
        layOut(main.window.decorView)
        main.bindingView.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val list = Robolectric.buildActivity(ItemListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val root = list.window.decorView
        idleUntil(root) { texts(root).contains("06:00") }
        // The label may sit in a child view, so the search climbs parents until it reaches the
        // clickable row.
        var row = Screens.find(root, "Time 378")!!
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        val picker = ShadowDialog.getLatestDialog()
        picker.findViewById<NumberPicker>(R.id.hour).value = 7
        picker.findViewById<NumberPicker>(R.id.min).value = 45
        picker.findViewById<View>(R.id.btn_confirm).performClick()
        // Hour 7 and minute 45 are written as the hex digits 07 and 45, giving 0x0745 (1861). A
        // count of minutes, 7×60+45 = 465, would not pass.
        idleUntil(root) { LoggerDevice.register(0xD4DF) == 0x0745 }
    }
}
