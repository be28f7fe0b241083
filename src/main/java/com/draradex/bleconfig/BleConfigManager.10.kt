package com.draradex.bleconfig

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import app.ble.util.BleConnection
import app.ble.util.BleResultSink
import app.ble.util.ConfigListener
import app.ble.util.DebugLogBuffer
import app.ble.util.PermissionUtils
import com.draradex.bleconfig.constant.DeviceDataMode
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class BleConfigManager {
    private var context: Context? = null
    private var callback: BleResultSink? = null
    private var bleClient: BleConnection? = null

    private var job: Job? = null
    private var connected = false
    private var isBleConnected = false
    private var hasStarted = false
    private var isConnectFailed = false
    private var deviceName: String? = null
    // 网络变化回调
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    // 网络状态服务
    private var connectivityManager: ConnectivityManager? = null

    private var timeMillis = 0L

    private var networkCallbackActive = false
    private var listener: ConfigListener? = null

    private var password: String? = null
    private var dataMode = DeviceDataMode.NONE
    // dataMode 不为 NONE 时为 true
    private var hasDataMode = false
    private var isLocalMode = false
    private var shareSelectEnabled = false
    private var enableRemoteWiFiMode = false
    private var cloudEnabled = true
    private var setModeRet = false

    private var isPublicTCP = false

    suspend fun sendCommand(
        data: ByteArray?,
        isQuery: Boolean,
        expectValue: Boolean?,
        keys: Array<String>?,
        values: Array<String>?
    ): Boolean {
        // Null or empty data returns false without writing or replacing the callback.
        if (data == null || data.isEmpty()) {
            return false
        }
        val result = Ref.ObjectRef<Boolean?>()
        result.element = false
        // 2s内等待设备应答
        val response = withTimeoutOrNull(2000L) {
            suspendCancellableCoroutine<Boolean> { continuation ->
                bleClient?.setCallback(
                    SendCommandCallback(isQuery, continuation, result, this@BleConfigManager, expectValue, keys, values)
                )
                DebugLogBuffer.getInstance().addLog("send command", 0)
                bleClient?.write(data)
            }
        }
        // Success needs the link still flagged as connected, a reply before the timeout, and the
        // callback to have set result to a non-null, non-false value. Result starts as false, so a
        // reply that sets nothing still counts as failure.
        return isBleConnected && response != null && result.element != null && result.element != false
    }

    fun notifyStatus(status: Int) {
        listener?.onStatus(status)
    }

    suspend fun setNotifyEnable(protocolType: Int): Boolean {
        DebugLogBuffer.getInstance().addLog("set characteristic notify enable", 0)
        val result = Ref.ObjectRef<Boolean?>()
        result.element = false
        // 10s内等待通知打开结果
        val response = withTimeoutOrNull(10000L) {
            suspendCancellableCoroutine<Boolean> { continuation ->
                bleClient?.setCallback(NotifyEnableCallback(result, continuation, this@BleConfigManager))
                // 按协议类型打开对应特征值的通知
                if (protocolType == ProtocolType.AT.value) {
                    // Any protocol type other than AT or A5V2 falls back to the generic notify.
                    bleClient?.enableAtNotify(true)
                } else if (protocolType == ProtocolType.A5V2.value) {
                    bleClient?.enableA5V2Notify(true)
                } else {
                    bleClient?.enableNotify(true)
                }
            }
        }
        // A timeout gives a null response and therefore false, even if result was set.
        return response != null && result.element != null && result.element != false
    }

    fun startConfig(context: Context?, enableRemoteWiFiMode: Boolean, wiFiName: String?, configListener: BleResultSink?) {
        // 记住context，名字和外部回调接口
        this.context = context

        // 记住名字
        this.deviceName = wiFiName
        this.callback = configListener

        val bundleId = PermissionUtils.instance.getPackageName(context)

        // Remote mode needs both a non-empty name and a non-empty package name. Otherwise it
        // reports -1000. Non-remote mode reports 1001 at once, with no BLE work.
        if (enableRemoteWiFiMode) {
            if (!TextUtils.isEmpty(wiFiName) && !TextUtils.isEmpty(bundleId)) {
                // 记住名字
                this.deviceName = wiFiName
                // 启动连接任务
                startConfigTask(wiFiName, bundleId, configListener)
                return
            }
            this.connected = false
            configListener?.onResult(-1000)
        } else {
            this.connected = true
            configListener?.onResult(1001)
        }
    }

    fun setOTAUpdateConfig(
        context: Context?,
        isLocalMode: Boolean,
        shareSelectEnabled: Boolean,
        enableRemoteWiFiMode: Boolean,
        cloudEnabled: Boolean,
        deviceDataMode: DeviceDataMode,
        isPublicTCP: Boolean,
        configListener: BleResultSink,
        listener: ConfigListener?
    ) {
        // Once setModeRet is true, the whole call is ignored, including the new context and
        // listeners.
        if (this.setModeRet) {
            return
        }
        // 记住context和外部回调接口
        this.context = context

        this.isLocalMode = isLocalMode
        this.shareSelectEnabled = shareSelectEnabled
        this.enableRemoteWiFiMode = enableRemoteWiFiMode
        this.cloudEnabled = cloudEnabled
        this.dataMode = deviceDataMode
        this.hasDataMode = deviceDataMode != DeviceDataMode.NONE
        this.isPublicTCP = isPublicTCP
        this.callback = configListener
        this.listener = listener

        // Until this runs, bleClient is null, so sendCommand and setNotifyEnable can only time
        // out.
        this.bleClient = BleConnection.getInstance(context)
    }

    suspend fun checkConfigResultByUdp(): SmartLinkedModule? {
        DebugLogBuffer.getInstance().addLog("check config result by udp", 0)
        val result = Ref.ObjectRef<SmartLinkedModule?>()
        try {
            try {
                // 超时20s
                withTimeoutOrNull(20000L) {
                    withContext(Dispatchers.IO) {
                        result.element = receiveSmartLinkedModule()
                    }
                } ?: return null
            } catch (e: Exception) {
                e.printStackTrace()
                result.element = null
            }
            return result.element
        } finally {
            // The multicast client is closed on every exit: result, timeout, exception or
            // cancellation.
            UdpMulticastClient.getInstance().close(true)
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    fun unregisterNetworkCallback() {
        val service = context
        if (service != null && this.networkCallbackActive) {
            if (null == connectivityManager) {
                connectivityManager = service.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            }
            val connectivityManager2 = connectivityManager
            if (null != connectivityManager2) {
                // With no stored callback, this returns early and the active flag stays set.
                val networkCallback = this.networkCallback ?: return
                // The flag is cleared before unregistering, so a throwing unregister is not
                // retried.
                this.networkCallbackActive = false
                try {
                    connectivityManager2.unregisterNetworkCallback(networkCallback)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun notifyResultOnMain(code: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            onConfigResult(code)
        }
    }
}
