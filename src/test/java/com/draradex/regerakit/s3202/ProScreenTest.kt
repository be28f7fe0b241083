package com.draradex.regerakit.s3202

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draradex.regerabusinesskit.R
import com.draradex.regerakit.s3202.pro.view.ItemListActivity
import com.draradex.regerakit.s3202.pro.view.MainActivity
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

/** Pro model 3202 over the logger's Wi-Fi (A5 frames carrying Modbus), opened as the device navigator opens it. */
@RunWith(RobolectricTestRunner::class)
class ProScreenTest {

    @Before
    fun connect() {
        LoggerStandIn.start()
        LoggerDevice.reload()
        RequestInformationManager.type = RequestType.WIFI
        RequestInformationManager.ip = "3202"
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
        // 000C=1388 x0.01 Hz, 000D=08FC x0.1 V
        idleUntil(screen.window.decorView) { texts(screen.window.decorView).containsAll(listOf("50.00", "230.0")) }
    }

    @Test
    fun settingWrittenFromItsDialogReachesTheDevice() {
        val screen = openCategory(1)
        val root = screen.window.decorView
        idleUntil(root) { texts(root).contains("50") }
        val list = root.findViewById<RecyclerView>(R.id.lv_item_list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.et_value).text = "42"
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        idleUntil(root) { LoggerDevice.register(0x000E) == 42 }
    }
}
