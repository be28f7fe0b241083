package com.draradex.regerakit.s1e0b

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draradex.regerabusinesskit.R
import com.draradex.regerakit.s1e0b.pro.view.ItemListActivity
import com.draradex.regerakit.s1e0b.pro.view.MainActivity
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

/** Pro model 1E0B over the logger's Wi-Fi (its 595A frames in A5 frames), opened as the device navigator opens it. */
@RunWith(RobolectricTestRunner::class)
class ProFrameScreenTest {

    @Before
    fun connect() {
        LoggerStandIn.start()
        LoggerDevice.reload()
        RequestInformationManager.type = RequestType.WIFI
        RequestInformationManager.ip = "1E0B"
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
    fun categoryShowsValuesReadThroughTheLogger() {
        val screen = openCategory(0)
        val root = screen.window.decorView
        // block 01: register 00 = E6 x0.1 V, 01 = 32 %
        idleUntil(root) { texts(root).containsAll(listOf("23.0", "50")) }
    }

    @Test
    fun settingWrittenFromItsDialogReachesTheDevice() {
        val screen = openCategory(0)
        val root = screen.window.decorView
        idleUntil(root) { texts(root).contains("50") }
        root.findViewById<RecyclerView>(R.id.lv_item_list).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.et_value).text = "42"
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        idleUntil(root) { LoggerDevice.register(0xB101) == 42 }
    }
}
