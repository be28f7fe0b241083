package com.draradex.regerakit.s01c0

import android.app.Application
import android.os.Looper
import com.draradex.localmodelibraryble.helper.BleConnectionManager
import com.draradex.regerakit.constant.CommunicationType
import com.draradex.regerakit.manager.AppSettings
import com.draradex.regerakit.s01c0.viewModel.ItemListViewModel
import com.draradex.regerakit.s01c0.viewModel.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.BleLoggerStandIn
import java.time.Duration
import testsupport.Screens

/** Model 01C0 over Bluetooth: once the logger is linked (as its connect screen links it), a category reads its values. */
@RunWith(RobolectricTestRunner::class)
class KitBleJobTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // the reply comes back through the view model's IO thread: give it real time too
            Thread.sleep(10)
        }
    }

    private fun connect() {
        Screens.openBleLink()
        Screens.connectBle(BleLoggerStandIn.NAME_PLAIN)
    }

    @Before
    fun startReleased() {
        // the link is the app's one shared connection: start from a closed one, whatever ran before
        BleConnectionManager.getInstance().release()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @After
    fun unlink() {
        // the link is the app's one shared connection: leave it closed for the next test
        BleConnectionManager.getInstance().release()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @Test
    fun categoryReadsItsValuesOverBluetooth() {
        connect()
        AppSettings.communicationType = CommunicationType.Bluetooth
        val main = MainViewModel()
        main.loadData(app)
        main.filterCategoryList()
        val realTime = main.categoryList.value!!.first { it.categoryCode == "1" }
        val vm = ItemListViewModel(app)
        var done = false
        vm.hideLoading.observeForever { done = true }
        vm.startGetValues(realTime)
        await { done }
        assertEquals(listOf("50.00", "230.0", "10000"), realTime.secondaryMenuList[0].items.map { it.viewValues.joinToString() })
    }
}
