package com.draradex.regerakit.s01c0

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.draradex.regerakit.db.LogPointDatabase
import com.draradex.regerakit.entity.LogPoint
import com.draradex.regerakit.entity.item.TabCategory
import com.draradex.regerakit.manager.LogPointManager
import com.draradex.regerakit.s01c0.viewModel.ItemListViewModel
import com.draradex.regerakit.s01c0.viewModel.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.LogHostStandIn
import standin.LoggerDevice
import standin.LoggerStandIn
import kotlin.concurrent.thread
import testsupport.Screens

/** Model 01C0 over the logger's Wi-Fi: a setting written is kept in the operation log, which is uploaded. */
@RunWith(RobolectricTestRunner::class)
class KitWifiJobTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun connect() {
        LoggerStandIn.start()
        // the settings DeviceNavigator fills as it opens the model (its screen's settings are behind a password the catalog refuses)
        Screens.navigate("01C0", true, com.draradex.regerakit.s01c0.view.MainActivity::class.java)
    }

    private fun category(code: String): TabCategory {
        val main = MainViewModel()
        main.loadData(app)
        main.filterCategoryList()
        return main.categoryList.value!!.first { it.categoryCode == code }
    }

    /** Runs the main looper until the view model's loading dialog is hidden again. */
    private fun awaitDone(vm: ItemListViewModel) {
        var done = false
        vm.hideLoading.observeForever { done = true }
        val end = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A write is kept in the operation log; once the log's upload starts (as MainActivity starts it), it goes to the data center and leaves the table. */
    @Test
    fun eachWriteIsKeptInTheOperationLogAndUploaded() {
        val settings = category("2")
        val vm = ItemListViewModel(app)
        vm.submitNumber(settings, settings.secondaryMenuList[0].items[0], "60")
        awaitDone(vm)

        val dao = LogPointDatabase.getDatabase(app).getLogPointDao()
        var entries = emptyList<LogPoint>()
        thread { entries = dao.getAll() }.join()
        val entry = entries.last()
        assertEquals(LoggerDevice.SN, entry.gatewaySn)
        assertEquals("设置", entry.orderType)
        assertEquals("成功", entry.orderStatus)
        assertEquals("功率限制", entry.orderName)

        // another test's MainActivity may have left the upload running towards its own host
        LogPointManager.Companion.stop(app)
        LogPointManager.Companion.setHost(LogHostStandIn.url())
        LogPointManager.Companion.start(app)
        try {
            val end = System.currentTimeMillis() + 10_000
            while (LogHostStandIn.POSTED.none { it.contains("\"id\":${entry.id},") } && System.currentTimeMillis() < end) Thread.sleep(20)
            assertTrue(LogHostStandIn.POSTED.any { it.contains("\"id\":${entry.id},") && it.contains("功率限制") })
            var left = entries
            while (left.any { it.id == entry.id } && System.currentTimeMillis() < end) thread { left = dao.getAll() }.join()
            assertTrue(left.none { it.id == entry.id })
        } finally {
            LogPointManager.Companion.stop(app)
        }
    }
}
