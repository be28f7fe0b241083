package com.draradex.bleconfig

import android.content.Context
import android.net.ConnectivityManager
import app.ble.util.BleConnection
import app.ble.util.BleResultSink
import app.ble.util.ConfigListener
import com.draradex.bleconfig.constant.DeviceDataMode
import kotlinx.coroutines.Job
import java.io.ByteArrayOutputStream
import kotlin.LazyThreadSafetyMode

/**
 * The constructor is private, so the companion's instance is the only one. Every field below is
 * shared state that lasts as long as the process.
 */
class BleConfigManager private constructor() {

    companion object {
        /**
         * SYNCHRONIZED makes concurrent first accesses create exactly one manager.
         */
        val instance: BleConfigManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BleConfigManager()
        }
    }

    private var bleClient: BleConnection? = null
    /**
     * One buffer serves the whole singleton, so its bytes stay until something resets it.
     */
    private val buffer = ByteArrayOutputStream()
    private var context: Context? = null
    private var callback: BleResultSink? = null
    private var scanning = false
    private var paused = false
    private var atSupported = false
    private var connected = false
    private var active = false
    private var active2 = false
    private var listener: ConfigListener? = null

    private var deviceName: String? = null
    private var deviceAddress: String? = null

    private var job: Job? = null
    private var active3 = false
    private var connected2 = false
    private var configJob: Job? = null

    private var configTimeoutMillis: Long = 0L
    /**
     * -1 is the value held before any error code is stored.
     */
    private var lastErrorCode: Int = -1
    private var mtu: Int = 230

    private var isLocalMode: Boolean = false
    private var closed: Boolean = false
    private var stopped: Boolean = false
    private var closed2: Boolean = false
    private var isCloudEnabled: Boolean = true

    // Data transmission mode
    private var dataMode: DeviceDataMode = DeviceDataMode.NONE

    private var connectStartTime: Long = 0L
    private var lastActivityTime: Long = 0L
    private var lastSendTime: Long = 0L
    private var configFinishTime: Long = 0L
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var connectivityManager: ConnectivityManager? = null
}
