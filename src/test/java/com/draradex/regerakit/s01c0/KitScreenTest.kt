package com.draradex.regerakit.s01c0

import android.app.Activity
import android.content.Context
import app.localmode.DeviceNavigator
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.RegeraKitResources
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterDebugCommandListBinding
import com.draradex.regerabusinesskit.model.CommandCallback
import com.draradex.regerabusinesskit.model.CommandSender
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFixedCommand
import com.draradex.regerabusinesskit.model.command.modbus.ModbusFrameParser
import com.draradex.regerabusinesskit.view.DebugActivity
import com.draradex.regerakit.s01c0.view.ItemListActivity
import com.draradex.regerakit.s01c0.view.MainActivity
import com.draradex.lib.localmodetool.constant.ReplyFailedCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWifiInfo
import standin.LoggerDevice
import standin.LoggerStandIn
import testsupport.ScreenTexts.texts
import testsupport.ScreenTexts.layOut
import testsupport.ScreenTexts.idleUntil
import testsupport.Screens
import java.util.concurrent.CyclicBarrier

/** Model 01C0's screens as the device navigator opens them over the logger's Wi-Fi. */
@RunWith(RobolectricTestRunner::class)
class KitScreenTest {

    @Before
    fun connect() {
        LoggerStandIn.start()
    }

    private fun tapCategory(main: MainActivity, position: Int) {
        val list = main.bindingView.recyclerView
        list.scrollToPosition(position)
        layOut(main.window.decorView)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun categoryTileOpensItsScreenWithLiveValues() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Screens.navigate("01C0", true, MainActivity::class.java)).setup().get()
        tapCategory(main, 0)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ItemListActivity::class.java.name, started.component!!.className)

        val screen = Robolectric.buildActivity(ItemListActivity::class.java, started).setup().get()
        // 000C=1388 x0.01, 000D=08FC x0.1, 0010..0011=00002710 as one 32-bit value, from the logger's register table
        idleUntil(screen.window.decorView) { texts(screen.window.decorView).containsAll(listOf("50.00", "230.0", "10000")) }
    }

    /** Recreated with its saved state (a rotation), the screen's page comes back with its category, and refreshes. */
    @Test
    fun recreatedScreenShowsItsCategoryAgain() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Screens.navigate("01C0", true, MainActivity::class.java)).setup().get()
        tapCategory(main, 0)
        val screen = Robolectric.buildActivity(ItemListActivity::class.java, shadowOf(main).nextStartedActivity).setup().recreate().get()
        screen.bindingView.titlebar.backIcon.performClick()
        idleUntil(screen.window.decorView) { texts(screen.window.decorView).containsAll(listOf("50.00", "230.0", "10000")) }
    }

    /** Two reads at once on the app's one socket (a page recreated while its read runs): each gets its own reply. */
    @Test
    fun twoReadsAtOnceEachGetTheirOwnReply() {
        Robolectric.buildActivity(MainActivity::class.java, Screens.navigate("01C0", true, MainActivity::class.java)).setup()
        val replies = arrayOfNulls<String>(2)
        val start = CyclicBarrier(2)
        val reads = listOf("000C", "000D").mapIndexed { i, address ->
            Thread {
                start.await()
                CommandSender().send(ModbusFixedCommand(functionCode = "03", startAddress = address, endAddress = address),
                    object : CommandCallback {
                        override fun onCommandSent(reply: ModbusFrameParser) {
                            replies[i] = reply.valueField
                        }
                        override fun onReplyFailed(reply: ModbusFrameParser?, reason: ReplyFailedCode) {}
                    })
            }.apply { isDaemon = true; start() }
        }
        reads.forEach { it.join(20_000) }
        assertEquals(listOf("1388", "08FC"), replies.toList())
    }

    /** A logger that takes no link: the category's read ends, its loading closed and its rows showing "--". */
    @Test
    fun aReadTheLoggerDoesNotAnswerEndsWithoutValues() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Screens.navigate("01C0", true, MainActivity::class.java)).setup().get()
        tapCategory(main, 0)
        LoggerDevice.off = true
        try {
            val screen = Robolectric.buildActivity(ItemListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            idleUntil(screen.window.decorView) { !ShadowDialog.getLatestDialog().isShowing }
            assertTrue(texts(screen.window.decorView).contains("--"))
        } finally {
            LoggerDevice.off = false
        }
    }

    /** A logger whose replies come in two TCP segments a moment apart: the values are read from the whole replies. */
    @Test
    fun liveValuesAreReadFromRepliesInTwoSegments() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Screens.navigate("01C0", true, MainActivity::class.java)).setup().get()
        tapCategory(main, 0)
        LoggerDevice.split = true
        try {
            val screen = Robolectric.buildActivity(ItemListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            idleUntil(screen.window.decorView) { texts(screen.window.decorView).containsAll(listOf("50.00", "230.0", "10000")) }
        } finally {
            LoggerDevice.split = false
        }
    }

    /**
     * The catalog holds no usable password for the settings category, so its gate asks and refuses every entry,
     * each time with its warning, which is hidden until then.
     */
    @Test
    fun passwordCategoryRefusesWhatIsEntered() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Screens.navigate("01C0", true, MainActivity::class.java)).setup().get()
        tapCategory(main, 1)
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<TextView>(R.id.et_password)
        val confirm = dialog.findViewById<View>(R.id.tv_confirm)
        val warning = dialog.findViewById<TextView>(R.id.tv_error)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(warning.isShown)

        for (entry in listOf("0000", "")) {
            input.text = entry
            confirm.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(dialog.isShowing)
            assertNull(shadowOf(main).nextStartedActivity)
            assertTrue(warning.isShown)
        }
        assertEquals(main.getString(RegeraKitResources.string.regerakit_dialog_pwd_warning), warning.text.toString())
    }

    /** The settings tab, picked on the screen the first category opened, asks its password; Cancel goes back. */
    @Test
    fun passwordTabCancelledGoesBackToTheOpenedTab() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Screens.navigate("01C0", true, MainActivity::class.java)).setup().get()
        tapCategory(main, 0)
        val screen = Robolectric.buildActivity(ItemListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val tabs = screen.bindingView.tabLayout
        tabs.getTabAt(1)!!.view.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, tabs.selectedTabPosition)
        assertEquals(tabs.getTabAt(0)!!.text.toString(), screen.bindingView.titlebar.titleText.text.toString())
    }

    @Test
    fun debugToolSendsRawModbusAndShowsTheReply() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Screens.navigate("01C0", true, MainActivity::class.java)).setup().get()
        main.bindingView.categoryListFirst.root.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(DebugActivity::class.java.name, started.component!!.className)

        val debug = Robolectric.buildActivity(DebugActivity::class.java, started).setup().get()
        val input = debug.findViewById<TextView>(R.id.et_command)
        // typed as a keyboard types: the field's key listener lets its characters through
        input.append("0103000C0001")
        debug.findViewById<View>(R.id.btn_calc_crc).performClick()
        assertEquals("0103000C00014409", input.text.toString())
        debug.findViewById<View>(R.id.btn_send).performClick()
        // the reply frame: 01 03 02 1388 and its CRC
        idleUntil(debug.window.decorView) { texts(debug.window.decorView).any { it.startsWith("01 03 02 13 88") } }
        // the sent command's row shows it once: the reply's views are hidden with their container
        val sent = debug.findViewById<RecyclerView>(R.id.lv_command_list).findViewHolderForAdapterPosition(0)!!.itemView
        assertFalse(DataBindingUtil.getBinding<RegerakitAdapterDebugCommandListBinding>(sent)!!.replyContent.isShown)
    }

    /** The bar polls the phone's Wi-Fi: off the logger's network it says so and its button opens the Wi-Fi settings. */
    @Test
    fun linkBarFollowsTheLoggersNetworkAndOffersItsSettings() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Screens.navigate("01C0", true, MainActivity::class.java)).setup().get()
        val wifi = main.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val bar = main.bindingView.communicationBar
        idleUntil(main.window.decorView) { bar.statusButton.visibility == View.VISIBLE }
        assertEquals(main.getString(RegeraKitResources.string.regerakit_communication_wifi_connection_status0), bar.statusText.text.toString())
        bar.statusButton.performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(main).nextStartedActivity.action)

        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("AP_" + LoggerDevice.SN)
        shadowOf(wifi).setConnectionInfo(info)
        idleUntil(main.window.decorView) { bar.statusButton.visibility != View.VISIBLE }
        assertEquals(main.getString(RegeraKitResources.string.regerakit_communication_wifi_connection_status1), bar.statusText.text.toString())
    }

    /** The navigator turns the log on only where AppUtils says so, which it never does: its copy button stays hidden. */
    @Test
    fun debugLogCopyStaysOffAsTheNavigatorOpensTheScreen() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeviceNavigator.openWifiMode(host, "01C0", LoggerDevice.SN, "")
        val started = shadowOf(host).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.bindingView.titlebar.logText.visibility != View.VISIBLE)
    }
}
