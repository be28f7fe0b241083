package com.draradex.regerakit.s3202

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.socket2.SocketClient
import com.draradex.regerakitpro.bean.AbsReplyCommand
import com.draradex.regerakitpro.bean.ap.APReplyCommand
import com.draradex.regerakitpro.bean.ap.APSendCommand
import com.draradex.regerakitpro.manager.AppSettings
import com.draradex.regerakitpro.manager.CommandSender
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.view.widget.WriteSuccessDialog
import com.draradex.regerakit.s3202.pro.view.ItemListActivity
import com.draradex.regerakit.s3202.pro.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.ScreenTexts.idleUntil
import testsupport.ScreenTexts.texts
import java.util.concurrent.CyclicBarrier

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
        // Waits for the category's first read, whose value 50 is also the ready text given to the
        // base class.
        idleUntil(root) { texts(root).contains("50") }
        val failed = root.context.getString(R.string.regerakit_write_failed)
        // Gives the index of the first shown dialog that carries the failed text, or -1 while none
        // has appeared.
        val result = { ShadowDialog.getShownDialogs().indexOfFirst { it is WriteSuccessDialog && texts(it.window!!.decorView).contains(failed) } }
        val port = SocketClient.port
        // No logger listens on port 1, so each connection the write tries fails.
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

    /** Two reads at once on the app's one socket (a page recreated while its read runs): each gets its own reply. */
    @Test
    fun twoReadsAtOnceEachGetTheirOwnReply() {
        val root = openCategory(0)
        idleUntil(root) { texts(root).containsAll(listOf("50.00", "230.0")) }
        val values = arrayOfNulls<String>(2)
        // Neither thread sends until both are waiting, so the two reads overlap on the socket.
        val start = CyclicBarrier(2)
        val reads = listOf("000C", "000D").mapIndexed { i, address ->
            Thread {
                start.await()
                CommandSender.sendAp(APSendCommand(AppSettings.deviceId, "03", address),
                    object : CommandSender.CommandCallback<APSendCommand, APReplyCommand> {
                        override fun onReplySuccess(reply: APReplyCommand) {
                            values[i] = reply.businessField.valueField
                        }
                        override fun onReplyFailed(reply: APReplyCommand?, code: AbsReplyCommand.ReplyFailedCode) {}
                        override fun onWriteSuccess(command: APSendCommand) {}
                        override fun onWriteFailed(command: APSendCommand, code: Int) {}
                    })
            }.apply { isDaemon = true; start() }
        }
        // A thread still waiting after 20 seconds leaves its slot null, and the comparison below
        // then fails.
        reads.forEach { it.join(20_000) }
        // A reply handed to the wrong caller would swap the two values.
        assertEquals(listOf("1388", "08FC"), values.toList())
    }
}
