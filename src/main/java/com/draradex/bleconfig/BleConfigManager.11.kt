package com.draradex.bleconfig

import org.jetbrains.annotations.NotNull as NonNull2
import org.jetbrains.annotations.Nullable as Nullable2
import app.ble.util.BleConnection
import app.ble.util.BleResultSink
import app.ble.util.ConfigListener
import app.ble.util.DebugLogBuffer
import app.ble.util.NetworkUtils
import app.ble.util.PermissionUtils
import app.ble.util.StringHelper
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BleConfigManager private constructor() {

    // Context and dependencies
    private @Nullable2 var context: Context? = null
    private @Nullable2 var bleClient: BleConnection? = null

    // Connection and device information
    private var deviceAddress: String? = null
    private var deviceName: String? = null
    private var connected = false

    // Background jobs
    private @Nullable2 var configJob: Job? = null
    private @Nullable2 var taskJob: Job? = null

    // Control variables
    private var closed = false
    private var closed2 = false
    private var atSupported = false
    private var isLocalMode = false
    private var active = false
    private var active2 = false
    private var taskActive = false

    private @Nullable2 var listener: ConfigListener? = null

    private @Nullable2 var networkCallback: ConnectivityManager.NetworkCallback? = null
    private @Nullable2 var connectivityManager: ConnectivityManager? = null

    /**
     * Register network callback
     * Save network callback instance
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun registerWifiCallback(ssid: String?) {
        // Without a context no callback is created and `active` stays false.
        if (context == null) return

        networkCallback = object : ConnectivityManager.NetworkCallback() {
            // Binds the UDP socket to this network before binding the whole process, so multicast
            // traffic goes over the matching Wi-Fi and not the default route.
            override fun onAvailable(@NonNull2 network: Network) {
                if (connectivityManager == null) {
                    connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                }
                val cm = connectivityManager ?: return
                val networkCapabilities = cm.getNetworkCapabilities(network)
                val isWiFi = networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                val isSameSsid = NetworkUtils.isConnectedToSsid(context, ssid)

                if (isWiFi && isSameSsid) {
                    try {
                        // Open UDP and bind
                        val udpClient = UdpMulticastClient.getInstance()
                        // The port and timeout are passed as given; the socket is reused through
                        // the shared instance.
                        udpClient.openSocket(context, 49999, 2000)
                        // The socket is bound to the network only when it is open and not yet
                        // bound.
                        if (udpClient.isUnboundAndOpen) {
                            network.bindSocket(udpClient.getSocket())
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    cm.bindProcessToNetwork(network)
                } else {
                    cm.bindProcessToNetwork(null)
                    unregisterNetworkCallback()
                }
            }

            override fun onLost(@NonNull2 network: Network) {
                super.onLost(network)
                // The manager is always set before registration, so it is non-null whenever this
                // callback can fire.
                connectivityManager!!.bindProcessToNetwork(null)
                reset()
            }
        }

        if (connectivityManager == null) {
            connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }

        if (connectivityManager == null || networkCallback == null) return

        // Set before registering, so it stays true even if registration throws.
        active = true
        try {
            val builder = NetworkRequest.Builder()
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
            connectivityManager?.registerNetworkCallback(builder.build(), networkCallback!!)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Starts the configuration task in the background; reports -1000 when the input is empty.
     */
    fun startConfigTask(deviceCode: String?, token: String?, callback: BleResultSink?) {
        // Empty input fails at once: it clears the connection flag and reports -1000 on the
        // calling thread.
        if (TextUtils.isEmpty(deviceCode) || TextUtils.isEmpty(token)) {
            connected = false
            if (callback != null) callback.onResult(-1000)
            return
        }

        configJob = GlobalScope.launch {
            val configSet = BleConfigCommon.setToken(
                context,
                deviceCode
            )

            // Only failure is reported here; success sends no result from this task.
            if (!configSet) callback?.onResult(-1000)
        }
    }

    fun checkAndConfigure(
        deviceCode: String?,
        ssid: String?,
        @NonNull2 password: String,
        @NonNull2 devicePassword: String
    ) {
        // A run already in progress makes this a no-op.
        if (active2) return

        // Each attempt starts a fresh log, and both passwords are masked in it.
        DebugLogBuffer.instance.clear()
        DebugLogBuffer.instance.addLog("------------start check------------", 0)

        // Checks run in a fixed order and the first failure decides the reported code.
        notifyEvent(1)
        if (!connected) {
            reportConfigResult(-1000)
            return
        }
        if (!StringHelper.isValidKey(deviceCode)) {
            reportConfigResult(-2003)
            return
        }
        // The SSID is not required in local mode or when either closed flag is set.
        if (!isLocalMode && !closed && !closed2 && !StringHelper.isValidInfo(ssid)) {
            reportConfigResult(-2001)
            return
        }
        DebugLogBuffer.instance.addLog(
            "Device SN: $deviceCode\nDevice Password: ******\nWiFi SSID: $ssid\nWiFi Password: ******\nCurrent Connect WIFI: ${
                NetworkUtils.getCurrentSsid(
                    context
                )
            }", 0
        )
        if (bleClient == null || !bleClient!!.isConnected() || !BleConnection.isBluetoothEnabled(context)) {
            reportConfigResult(-1001)
            return
        }
        val permissionUtils = PermissionUtils
        if (!permissionUtils.hasLocationPermissions(context)) {
            reportConfigResult(-1011)
            return
        }
        if (!permissionUtils.hasBluetoothPermissions(context)) {
            reportConfigResult(-1012)
            return
        }
        if (!permissionUtils.isLocationEnabled(context)) {
            reportConfigResult(-1013)
            return
        }
        // The current-SSID match is enforced only when `atSupported` is set.
        if (!isLocalMode && !closed && !closed2 && atSupported && !NetworkUtils.isConnectedToSsid(context, ssid)) {
            reportConfigResult(-1002)
            return
        }
        DebugLogBuffer.instance.addLog("------------end check------------", 0)
        DebugLogBuffer.instance.addLog("------------start config------------", 0)

        // Passed the pre-check, can start configuring
        startConfig(deviceCode, ssid, password, devicePassword)
    }

    /**
     * Returns true if the SSID matches the whitelist and none of the blacklist entries.
     */
    fun shouldAdd(
        ssid: String?,
        startWith: Boolean?,
        whiteList: Array<String>?,
        blackList: Array<String>?
    ): Boolean {
        if (ssid == null) return false

        // 1. Blacklist priority
        if (blackList != null && blackList.isNotEmpty()) {
            // Blacklist entries win, so an SSID matching both lists is rejected.
            for (black in blackList) {
                // When `startWith` is true, matching is whole-string equality ignoring case; when
                // it is false or null, it is a case-insensitive substring test. For example,
                // "Home" matches "MyHome_5G" only in substring mode.
                if (startWith == true) {
                    if (ssid.equals(black, ignoreCase = true)) return false
                } else {
                    if (ssid.contains(black, ignoreCase = true)) return false
                }
            }
        }

        // 2. Whitelist match
        if (whiteList != null && whiteList.isNotEmpty()) {
            // A null or empty whitelist admits nothing.
            for (white in whiteList) {
                if (startWith == true) {
                    if (ssid.equals(white, ignoreCase = true)) return true
                } else {
                    if (ssid.contains(white, ignoreCase = true)) return true
                }
            }
        }

        // No whitelist match
        return false
    }

    suspend fun setState(state: Int) {
        // The state change runs on the main thread whatever the caller's dispatcher.
        withContext(Dispatchers.Main) {
            setStateTimeout(state)
        }
    }

    companion object {
        fun getInstance(): BleConfigManager {
            return instance
        }
    }
}
