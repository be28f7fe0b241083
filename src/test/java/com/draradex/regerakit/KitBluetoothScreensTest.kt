package com.draradex.regerakit

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.draradex.localmodelibraryble.helper.BleConnectionManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.BleLoggerStandIn
import standin.LoggerDevice
import java.time.Duration
import testsupport.Screens
import testsupport.ScreenTexts.texts
import testsupport.ScreenTexts.layOut

/** The kit models whose frames are their own, over Bluetooth (AT+INVDATA), opened as the device navigator opens them. */
@RunWith(RobolectricTestRunner::class)
class KitBluetoothScreensTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun await(root: View?, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            if (done()) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            root?.let { layOut(it) }
            // replies come back through the view models' IO threads: give them real time too
            Thread.sleep(10)
        }
        assertTrue(root?.let { texts(it).toString() } ?: "", done())
    }

    private fun link() {
        Screens.openBleLink()
        Screens.connectBle(BleLoggerStandIn.NAME_PLAIN)
    }

    /** The screens opened, closed before the link is, as leaving them closes them (a main screen reconnects a dropped link). */
    private val opened = ArrayList<org.robolectric.android.controller.ActivityController<out Activity>>()

    private fun <A : Activity> open(type: Class<A>, intent: android.content.Intent? = null): A =
        Robolectric.buildActivity(type, intent).also { opened.add(it) }.setup().get()

    @Before
    fun startReleased() {
        // the link is the app's one shared connection: start from a closed one, whatever ran before
        BleConnectionManager.getInstance().release()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @After
    fun unlink() {
        LoggerDevice.lowByteFirst = false
        opened.reversed().forEach { it.pause().stop().destroy() }
        BleConnectionManager.getInstance().setConnectionListener(null)
        BleConnectionManager.getInstance().release()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** Model 2A02: Modbus with its addresses and counts low byte first. */
    private fun open2A02(position: Int): View {
        LoggerDevice.reload()
        LoggerDevice.lowByteFirst = true
        link()
        val main = open(com.draradex.regerakit.aux2a02.view.MainActivity::class.java,
            Screens.navigate("2A02", false, com.draradex.regerakit.aux2a02.view.MainActivity::class.java))
        layOut(main.window.decorView)
        main.bindingView.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(com.draradex.regerakit.aux2a02.view.ItemListActivity::class.java.name, started.component!!.className)
        return open(com.draradex.regerakit.aux2a02.view.ItemListActivity::class.java, started).window.decorView
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun byteReversedCategoryShowsItsValues() {
        val root = open2A02(0)
        // 2A00 = 0168 x0.1 V; item 5: 4142 as text "AB", then 3031 as it stands
        await(root) { texts(root).containsAll(listOf("36.0", "AB3031")) }
    }

    @Test
    fun byteReversedSettingReachesTheDevice() {
        val root = open2A02(1)
        await(root) { texts(root).contains("20") }
        var row = find(root, "Charge current")!!
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the row's input dialog (a loading dialog of the screen's next read may be up over it)
        val dialog = ShadowDialog.getShownDialogs().last { it.findViewById<View>(com.draradex.regerabusinesskit.R.id.et_value) != null }
        dialog.findViewById<TextView>(com.draradex.regerabusinesskit.R.id.et_value).text = "42"
        dialog.findViewById<View>(com.draradex.regerabusinesskit.R.id.tv_confirm).performClick()
        // the write's answer brings up its result dialog
        await(root) { LoggerDevice.register(0x2A03) == 42 && ShadowDialog.getLatestDialog() !== dialog }
    }

    private fun openPro(model: String, main: Class<out Activity>, list: Class<out Activity>): View {
        LoggerDevice.reload()
        link()
        val screen = open(main, Screens.navigate(model, false, main))
        layOut(screen.window.decorView)
        screen.findViewById<RecyclerView>(com.draradex.regerabusinesskit.R.id.lv_catrgory_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(list.name, started.component!!.className)
        return open(list, started).window.decorView
    }

    /** Pro model 1E05: its escaped 02..03 frame. */
    @Test
    fun escapedFrameCategoryShowsItsValues() {
        val root = openPro("1E05", com.draradex.regerakit.s1e05.pro.view.MainActivity::class.java,
            com.draradex.regerakit.s1e05.pro.view.ItemListActivity::class.java)
        await(root) { texts(root).contains("12.3") }
    }

    /** Pro model 3202: Modbus in AT+INVDATA, its reply text ending in line ends. */
    @Test
    fun modbusCategoryShowsItsValues() {
        val root = openPro("3202", com.draradex.regerakit.s3202.pro.view.MainActivity::class.java,
            com.draradex.regerakit.s3202.pro.view.ItemListActivity::class.java)
        // 000C=1388 x0.01 Hz, 000D=08FC x0.1 V
        await(root) { texts(root).containsAll(listOf("50.00", "230.0")) }
    }

    /** Pro model 1E0B: its 595A frame, read (block 01: 00 = E6 x0.1 V, 01 = 32 %), then a setting written. */
    @Test
    fun frame595ACategoryShowsItsValuesAndTakesASetting() {
        val root = openPro("1E0B", com.draradex.regerakit.s1e0b.pro.view.MainActivity::class.java,
            com.draradex.regerakit.s1e0b.pro.view.ItemListActivity::class.java)
        await(root) { texts(root).containsAll(listOf("23.0", "50")) }
        root.findViewById<RecyclerView>(com.draradex.regerabusinesskit.R.id.lv_item_list).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the row's input dialog (a loading dialog of the screen's next read may be up over it)
        val dialog = ShadowDialog.getShownDialogs().last { it.findViewById<View>(com.draradex.regerabusinesskit.R.id.et_value) != null }
        dialog.findViewById<TextView>(com.draradex.regerabusinesskit.R.id.et_value).text = "42"
        dialog.findViewById<View>(com.draradex.regerabusinesskit.R.id.tv_confirm).performClick()
        await(root) { LoggerDevice.register(0xB101) == 42 }
    }
}
