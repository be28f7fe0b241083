package com.draradex.regerakit.s3202

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.socket2.SocketClient
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.view.widget.WriteSuccessDialog
import com.draradex.regerakit.s3202.pro.view.ItemListActivity
import com.draradex.regerakit.s3202.pro.view.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.ScreenTexts.idleUntil
import testsupport.ScreenTexts.texts

/** Pro model 3202 over the logger's Wi-Fi (A5 frames carrying Modbus). */
@RunWith(RobolectricTestRunner::class)
class ProScreenTest : testsupport.ProScreenTest("3202", MainActivity::class.java, ItemListActivity::class.java,
    // 000C=1388 x0.01 Hz, 000D=08FC x0.1 V
    shown = { it.containsAll(listOf("50.00", "230.0")) },
    category = 1, row = 0, ready = "50", value = "42", register = 0x000E) {

    /** A setting written while the logger's link is refused (send and read both fail): the failed result shows. */
    @Test
    fun aWriteTheLoggerRefusesShowsTheFailedResult() {
        val root = openCategory(1)
        idleUntil(root) { texts(root).contains("50") }
        val failed = root.context.getString(R.string.regerakit_write_failed)
        val result = { ShadowDialog.getShownDialogs().indexOfFirst { it is WriteSuccessDialog && texts(it.window!!.decorView).contains(failed) } }
        val port = SocketClient.port
        SocketClient.port = 1
        try {
            root.findViewById<RecyclerView>(R.id.lv_item_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.et_value) != null }
            dialog.findViewById<TextView>(R.id.et_value).text = "42"
            dialog.findViewById<View>(R.id.tv_confirm).performClick()
            idleUntil(root) { result() >= 0 }
        } finally {
            SocketClient.port = port
        }
        // it closes itself and the category is read again, before the next test
        idleUntil(root) { ShadowDialog.getShownDialogs().drop(result()).none { it.isShowing } }
    }
}
