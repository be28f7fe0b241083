package com.draradex.regerakit.s1e05

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draradex.regerabusinesskit.R
import com.draradex.regerakit.s1e05.pro.view.ItemListActivity
import com.draradex.regerakit.s1e05.pro.view.MainActivity
import com.draradex.regerakitpro.constant.RequestType
import com.draradex.regerakitpro.manager.RequestInformationManager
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
import testsupport.ScreenTexts.idleUntil
import testsupport.ScreenTexts.layOut
import testsupport.ScreenTexts.texts

/** Pro model 1E05 over the logger's Wi-Fi (its escaped 02..03 frames in A5 frames), opened as the device navigator opens it. */
@RunWith(RobolectricTestRunner::class)
class ProFrameScreenTest {

    @Before
    fun connect() {
        LoggerStandIn.start()
        LoggerDevice.reload()
        RequestInformationManager.type = RequestType.WIFI
        RequestInformationManager.ip = "1E05"
        RequestInformationManager.sn = LoggerDevice.SN
    }

    private fun openCategory(position: Int): ItemListActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        layOut(main.window.decorView)
        main.bindingView.categoryList.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ItemListActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(ItemListActivity::class.java, started).setup().get()
    }

    @Test
    fun categoryShowsValuesAndFaultBitsReadThroughTheLogger() {
        val screen = openCategory(0)
        val root = screen.window.decorView
        // register 07 = 7B x0.1 V; 08 = 03: both fault bits
        idleUntil(root) { texts(root).contains("12.3") && texts(root).any { "Over-voltage" in it } && texts(root).any { "Under-voltage" in it } }
    }

    @Test
    fun settingWrittenFromItsDialogReachesTheDevice() {
        val screen = openCategory(1)
        val root = screen.window.decorView
        idleUntil(root) { texts(root).contains("20") }
        root.findViewById<RecyclerView>(R.id.lv_item_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        // 3 is sent escaped (1BE8) in the frame
        dialog.findViewById<TextView>(R.id.et_value).text = "3"
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        idleUntil(root) { LoggerDevice.register(0xE50B) == 3 }
    }
}
