package com.draradex.bleconfig

import util.BleClient
import util.CodeUtil
import util.ConfigCallback
import util.LogUtil
import app.ble.util.NetworkUtils
import app.ble.util.PermissionUtils
import util.ProgressListener
import util.TimeUtil

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import android.util.Log

import com.draradex.bleconfig.constant.DeviceDataMode

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Excerpt of the BLE configuration manager: the fields it keeps and the startConfig
// routine, which runs the device setup as a background job with retries and error codes.
// Members used here and declared in other parts of the class:
//   suspend fun awaitDelay(n: Int)
//   fun getProfile(): BleClient?
//   fun setState(state: Int)
//   fun getState(): Int
//   fun reset2()

class BleConfigManager {
    private var lastTransitionError = -1

    private var isConfiguring = false

    private var skipModeSelection = false

    private var atSupportKnown = false

    private var atSupported = false

    private var hfSupported = false

    private var connectivityManager: ConnectivityManager? = null

    private var bleDeviceAddress: String? = null
    private var usingAtChannel = false
    private var usingCloudChannel = false
    private var bleScanning = false
    private var context: Context? = null
    private var callback: ConfigCallback? = null
    private var progressListener: ProgressListener? = null
    private var bleClient: BleClient? = null
    private var job: Job? = null
    private var pendingJob: Job? = null
    private var bleDeviceName: String? = null
    private var configStartTime = 0L
    private var connectTimeMillis = 0L
    private var sessionTimeMillis = 0L
    private var resetRequested = false
    private var reconnectRequested = false

    fun startConfig(
        deviceName: String,
        ssid: String,
        wifiPwd: String,
        dCode: String
    ) {
        // Per-run flags are reset before launching. atSupported starts true, while the other
        // support flags start false. Fields such as usingAtChannel keep their values from earlier
        // runs.
        this.configStartTime = TimeUtil.getDefaultTimeMillis()
        this.skipModeSelection = false
        this.atSupported = true
        this.isConfiguring = false
        this.bleScanning = false
        this.bleDeviceAddress = ""
        this.hfSupported = false
        this.atSupportKnown = false
        // The client is created once and reused by later calls.
        if (this.bleClient == null) {
            //初始化ble
            this.bleClient = BleClient.getInstance(this.context)
        }
        // These UUIDs are reapplied on every call. They use the Bluetooth base UUID form with a
        // 16-bit short id in the first group.
        bleClient?.setServiceUuid("0000fee7-0000-1000-8000-00805f9b34fb")
        bleClient?.setNotifyUuid("0000fec8-0000-1000-8000-00805f9b34fb")
        bleClient?.setWriteUuid("0000fec7-0000-1000-8000-00805f9b34fb")
        bleClient?.setSecondaryServiceUuid("0000fed4-0000-1000-8000-00805f9b34fb")
        bleClient?.setTertiaryServiceUuid("0000fea0-0000-1000-8000-00805f9b34fb")
        // Any callback left from an earlier run is cleared before the job starts.
        bleClient?.setCallback(null)
        // The job runs in GlobalScope, so it is not bound to any caller's lifecycle. Every path
        // ends in awaitDelay with a result code: 1000 for success, other positive codes for a
        // device in a special mode, and negative codes for failures.
        this.job = GlobalScope.launch {
            try {
                queryUnit(2)
                //扫描蓝牙返回从机。
                val findBluetoothDevice: BluetoothDevice? = findBluetoothDevice(deviceName)
                setState(-1003)
                // Both a device and a non-empty address are required; otherwise control falls
                // through to the not-found handling below.
                if (findBluetoothDevice != null && !TextUtils.isEmpty(findBluetoothDevice.address)) {
                    setStartTime(TimeUtil.getDefaultTimeMillis())
                    //等待0.1s
                    delay(100L)
                    queryUnit(3)
                    setState(-1004)
                    setDeviceName(findBluetoothDevice.name)
                    if (!sendWithRetry(getSerialNumber(), findBluetoothDevice.address, 6)) {
                        getProfile()?.disconnect()
                        val profile = getProfile()
                        if (profile != null) {
                            if (!profile.isBluetoothEnabled()) {
                                setState(-1001)
                            }
                        }
                        // Failures report whatever state the last setState left, so each setState
                        // before a step doubles as that step's error code. Here a failed send
                        // reports -1004 unless Bluetooth is off, which overrides it with -1001.
                        awaitDelay(getState())
                        return@launch
                    }
                    queryUnit(4)
                    setState(-1014)
                    queryBoolean(0xE9, 3)
                    ConfigState.update(getConfigInfo())
                    setRetryTime(TimeUtil.getDefaultTimeMillis())
                    setState(-1006)
                    // bleType is used only for the log line; the branch actually taken is decided
                    // below.
                    val bleType = if (getProfile()?.supportsA5V2() == true) {
                        if (useA5V2Channel()) {
                            "support and use A5V2 channel"
                        } else {
                            "support but not use A5V2 channel"
                        }
                    } else {
                        if (getProfile()?.supportsAt() == true) {
                            "support and use AT channel"
                        } else {
                            "AT channel not supported"
                        }
                    }
                    val str =
                        "check ble type is : $bleType"
                    LogUtil.getInstance().d(str)
                    // Channel priority is A5V2 when the device supports it and useA5V2Channel()
                    // agrees, then AT when supported, and otherwise the HF path below. Each
                    // channel branch returns, so only one of them runs.
                    if (useA5V2Channel() && getProfile()?.supportsA5V2() == true) {
                        //A5V2通道
                        val isEnable = readState(ModuleType.A5V2.getValue())
                        if (!isEnable) {
                            Log.e("BLE Config", "!!isEnable")
                            getProfile()?.disconnect()
                            val profile3 = getProfile()
                            if (profile3 != null) {
                                if (!profile3.isBluetoothEnabled()) setState(-1001)
                            }
                            awaitDelay(getState())
                            return@launch
                        }
                        val deviceInfo = queryDeviceInfo(deviceName, dCode, 3)
                        // The run also aborts when the query left the state at -1008, even if
                        // device info was returned.
                        if (deviceInfo.isEmpty() || getState() == -1008) {
                            getProfile()?.disconnect()
                            awaitDelay(getState())
                            return@launch
                        }
                        val pair = CodeUtil.parseDeviceInfo(deviceInfo)
                        val seed = pair?.first
                        val devicePassword = pair?.second
                        // The seed is checked before the app password is generated. An invalid
                        // seed ends with -3004 without reaching the code checks.
                        if (!PasswordUtil.isValidSeed(seed)) {
                            getProfile()?.disconnect()
                            awaitDelay(-3004)
                            return@launch
                        }
                        val appPassword = PasswordUtil.generatePassword(deviceName, dCode, seed)
                        // Only a masked placeholder is logged, never either password.
                        LogUtil.getInstance().d("device password from device\n******")
                        LogUtil.getInstance().d("device password from app\n******")
                        // The checks run in a fixed order, and each has its own code: -3000 for an
                        // empty code, -3001 for a malformed code, and -3002 for a password
                        // mismatch.
                        if (isCodeRequired()) {
                            queryUnit(7)
                            if (TextUtils.isEmpty(dCode)) {
                                getProfile()?.disconnect()
                                awaitDelay(-3000)
                                return@launch
                            }
                            if (!CodeUtil.isValidCode(dCode)) {
                                getProfile()?.disconnect()
                                awaitDelay(-3001)
                                return@launch
                            }
                            // The comparison ignores case. A null devicePassword never matches and
                            // ends with -3002.
                            if (!appPassword.equals(devicePassword, true)) {
                                getProfile()?.disconnect()
                                awaitDelay(-3002)
                                return@launch
                            }
                        }
                        // A loaded device ends the run with 1002 before any mode command or WiFi
                        // setup.
                        if (isLoaded()) {
                            getProfile()?.disconnect()
                            awaitDelay(1002)
                            return@launch
                        }
                        if (isStopped() || isClosed()) {
                            queryUnit(8)
                            delay(100L)
                            setState(-4000)
                            // A stopped device is always sent true; only a closed one uses
                            // getWriteFlag().
                            val flag = if (isClosed()) getWriteFlag() else true
                            val sent = sendModeCommand(deviceName, dCode, flag, ModuleType.A5V2.getValue())
                            if (!sent) {
                                getProfile()?.disconnect()
                                val profile4 = getProfile()
                                if (profile4 != null) {
                                    if (!profile4.isBluetoothEnabled()) setState(-1001)
                                }
                                awaitDelay(getState())
                                return@launch
                            }
                        }
                        // isClosed() is read again after the mode command. If it still reports
                        // closed, the run ends with 1003 and WiFi is never configured.
                        if (isClosed()) {
                            getProfile()?.disconnect()
                            awaitDelay(1003)
                            return@launch
                        }
                        // A reconnecting device only gets its data mode switched. The run ends
                        // here either way, with 1004 on success, and WiFi is not configured.
                        if (isReconnecting()) {
                            queryUnit(9)
                            delay(100L)
                            setState(-5000)
                            val mode: DeviceDataMode = getDataMode()
                            val switched = switchDataMode(mode, deviceName, dCode, ModuleType.A5V2.getValue())
                            if (!switched) {
                                getProfile()?.disconnect()
                                val profile5 = getProfile()
                                if (profile5 != null) {
                                    if (!profile5.isBluetoothEnabled()) setState(-1001)
                                }
                                awaitDelay(getState())
                            } else {
                                getProfile()?.disconnect()
                                awaitDelay(1004)
                            }
                            return@launch
                        }
                        queryUnit(5)
                        delay(100L)
                        setState(-1020)
                        var result = configWifi(deviceName, ssid, wifiPwd, dCode)
                        // 1 is success. A disabled Bluetooth adapter takes precedence and reports
                        // -1001. A bare -1 is replaced by the current state, so with Bluetooth on
                        // it becomes -1020 from the step above. Any other code is passed through
                        // unchanged.
                        if (result != 1) {
                            val profile6 = getProfile()
                            if (profile6 != null && !profile6.isBluetoothEnabled()) {
                                result = -1001
                            } else if (result == -1) {
                                result = getState()
                            }
                            awaitDelay(result)
                            return@launch
                        }
                        awaitDelay(1000)
                        return@launch
                    }
                    if (getProfile()?.supportsAt() == true) {
                        //AT通道
                        val isEnable = readState(ModuleType.AT.getValue())
                        if (!isEnable) {
                            getProfile()?.disconnect()
                            val profile3 = getProfile()
                            if (profile3 != null) {
                                if (!profile3.isBluetoothEnabled()) setState(-1001)
                            }
                            awaitDelay(getState())
                            return@launch
                        }
                        if (isCodeRequired()) {
                            queryUnit(7)
                            if (TextUtils.isEmpty(dCode)) {
                                getProfile()?.disconnect()
                                awaitDelay(-3000)
                                return@launch
                            }
                            if (!CodeUtil.isValidCode(dCode)) {
                                getProfile()?.disconnect()
                                awaitDelay(-3001)
                                return@launch
                            }
                            delay(100L)
                            // This is set before verifying, so a -1 from verifyCodeAt is reported
                            // as -3002.
                            setState(-3002)
                            // On this channel the device verifies the code; no passwords are
                            // compared locally.
                            var verifyResult = verifyCodeAt(deviceName, dCode)
                            if (verifyResult != 1) {
                                getProfile()?.disconnect()
                                val profile4 = getProfile()
                                if (profile4 != null && !profile4.isBluetoothEnabled()) {
                                    verifyResult = -1001
                                } else if (verifyResult == -1) {
                                    verifyResult = getState()
                                }
                                awaitDelay(verifyResult)
                                return@launch
                            }
                        }
                        if (isLoaded()) {
                            getProfile()?.disconnect()
                            awaitDelay(1002)
                            return@launch
                        }
                        if (isStopped() || isClosed()) {
                            queryUnit(8)
                            delay(100L)
                            setState(-4000)
                            val flag = if (isClosed()) getWriteFlag() else true
                            val sent = sendModeCommand(deviceName, dCode, flag, ModuleType.AT.getValue())
                            if (!sent) {
                                getProfile()?.disconnect()
                                val profile5 = getProfile()
                                if (profile5 != null) {
                                    if (!profile5.isBluetoothEnabled()) setState(-1001)
                                }
                                awaitDelay(getState())
                                return@launch
                            }
                        }
                        if (isClosed()) {
                            getProfile()?.disconnect()
                            awaitDelay(1003)
                            return@launch
                        }
                        if (isReconnecting()) {
                            queryUnit(9)
                            delay(100L)
                            setState(-5000)
                            val mode: DeviceDataMode = getDataMode()
                            val switched = switchDataMode(mode, deviceName, dCode, ModuleType.AT.getValue())
                            if (!switched) {
                                getProfile()?.disconnect()
                                val profile6 = getProfile()
                                if (profile6 != null) {
                                    if (!profile6.isBluetoothEnabled()) setState(-1001)
                                }
                                awaitDelay(getState())
                                return@launch
                            }
                            getProfile()?.disconnect()
                            awaitDelay(1004)
                            return@launch
                        }
                        queryUnit(5)
                        delay(100L)
                        setState(-1020)
                        var result = configWifiAt(deviceName, ssid, wifiPwd, dCode)
                        if (result != 1) {
                            val profile7 = getProfile()
                            if (profile7 != null && !profile7.isBluetoothEnabled()) {
                                result = -1001
                            } else if (result == -1) {
                                result = getState()
                            }
                            awaitDelay(result)
                            return@launch
                        }
                        awaitDelay(1000)
                        return@launch
                    }
                    // Without A5V2 or AT, the special device modes end the run with codes of their
                    // own: -3003 for loaded, -4001 for stopped or closed, and -5001 for
                    // reconnecting.
                    if (isLoaded()) {
                        getProfile()?.disconnect()
                        awaitDelay(-3003)
                        return@launch
                    }
                    if (isStopped() || isClosed()) {
                        getProfile()?.disconnect()
                        awaitDelay(-4001)
                        return@launch
                    }
                    if (isReconnecting()) {
                        getProfile()?.disconnect()
                        awaitDelay(-5001)
                        return@launch
                    }
                    val readState =
                        readState(ModuleType.HF.getValue())
                    if (!readState) {
                        val profile5 = getProfile()
                        if (profile5 != null) {
                            if (!profile5.isBluetoothEnabled()) setState(-1001)
                        }
                        awaitDelay(getState())
                        return@launch
                    }
                    queryUnit(5)
                    setState(-1007)
                    if (!checkSession(ssid, wifiPwd)) {
                        val profile6 = getProfile()
                        if (profile6 != null) {
                            if (!profile6.isBluetoothEnabled()) setState(-1001)
                        }
                        awaitDelay(getState())
                        return@launch
                    }
                    // This is the same state as before checkSession, so a failure of either check
                    // reports -1007 unless Bluetooth is off.
                    setState(-1007)
                    if (!checkConnectionFlag()) {
                        val profile7 = getProfile()
                        if (profile7 != null) {
                            if (!profile7.isBluetoothEnabled()) setState(-1001)
                        }
                        awaitDelay(getState())
                        return@launch
                    }
                    // On this path, success is judged by the phone itself being connected to the
                    // target SSID; otherwise the run ends with -1002. checkBoolean() then picks
                    // 1000 or -1020.
                    if (NetworkUtils.isConnectedToSsid(context, ssid)) {
                        setTimeoutMs(TimeUtil.getDefaultTimeMillis())
                        queryUnit(6)
                        setSsid(ssid)
                        val checkBoolean = checkBoolean()
                        var n: Int
                        if (checkBoolean) {
                            n = 1000
                        } else {
                            n = -1020
                        }
                        awaitDelay(n)
                        return@launch
                    }
                    awaitDelay(-1002)
                    return@launch
                }
                // This is reached when no device, or a device with an empty address, was found.
                // Location is checked after Bluetooth, so -1013 wins when both are off.
                getProfile()?.stopScan()
                val profile2 = getProfile()
                if (profile2 != null) {
                    if (!profile2.isBluetoothEnabled()) {
                        setState(-1001)
                    }
                }
                //位置信息关闭是-1013
                if (!PermissionUtils.isLocationEnabled(context)) {
                    setState(-1013)
                }
                awaitDelay(getState())
            } catch (ex: Exception) {
                // Any exception ends the run here and reports the state reached so far.
                ex.printStackTrace()
                LogUtil.getInstance().d("config failed: $ex")
                awaitDelay(getState())
            } finally {
                // reset2 runs on every exit: a normal finish, an early return@launch, or an
                // exception.
                reset2()
            }
        }
    }
}
