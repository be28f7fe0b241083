package com.draradex.apconfig

import com.draradex.localmodelibraryble.a5v2.A5V2AesGcmEncrypt as A5V2AesGcmEncrypt2
import android.text.TextUtils
import app.util2.ApConfigHelper
import app.util2.DebugLogger2
import app.util2.NetworkHelper
import com.draradex.apconfig.constant.ConfigMethodType
import com.draradex.apconfig.constant.EncryptionWayType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceSelectHelper {
    /**
     * Tries A5V2, then CSA, then HTTP, then Single or LPT_LPB, in that order; the first path that
     * reaches a final outcome returns.
     */
    suspend fun configTask(
        fKey: String,
        gKey: String,
        wifiName: String,
        index: String,
        way: EncryptionWayType?
    ) {
        try {
            updateStep(2)
            resetState()
            kotlinx.coroutines.delay(1000)
            val hasA5v2: Boolean = hasConfigMethod(ConfigMethodType.A5V2.key)
            // Result of the CSA configuration, 0 when it was not run
            var csaResult: Int = 0
            if (hasA5v2) {
                ApSocketClient.getInstanceLazy().ensureSocket("a5v2")
                sendDefaultCommand()
                kotlinx.coroutines.delay(1000)
                val s: String? = fetchConfigResponse(fKey, gKey)
                if (!s.isNullOrEmpty() && ApConfigHelper.isFirstFlagSet(s)) {
                    val pair: kotlin.Pair<String, String>? =
                        ApConfigHelper.parseFieldPair(s)
                    val first: String? = pair?.first
                    val second: String? = pair?.second
                    // An invalid first field ends the whole task with -5004 through reportStatus,
                    // not reportError.
                    if (!A5V2AesGcmEncrypt2.isValidKey(first)) {
                        reportStatus(-5004)
                        return
                    }
                    val expected = A5V2AesGcmEncrypt2.buildKey(
                        fKey,
                        gKey,
                        first
                    )
                    updateStep(3)
                    // The gKey checks come after buildKey but before the comparison, so an empty
                    // gKey reports -5000 and bad characters report -5001 rather than a key
                    // mismatch.
                    if (TextUtils.isEmpty(gKey)) {
                        reportError(-5000)
                        return
                    }
                    if (!ApConfigHelper.isValidPasswordChars(gKey)) {
                        reportError(-5001)
                        return
                    }
                    // The derived key is compared to the second field ignoring case. Only a match
                    // enables config; a mismatch aborts with -5002.
                    if (expected.equals(second, true)) {
                        setConfigEnabled(true)
                    } else {
                        reportError(-5002)
                        return
                    }
                } else {
                    // A missing or unflagged response is not fatal: config is disabled and the
                    // later methods still run.
                    setConfigEnabled(false)
                }
            }
            if (isDeviceReady()) {
                val supported: Boolean = checkA5v2Support(
                    fKey,
                    gKey,
                    wifiName,
                    index,
                    way
                )
                DebugLogger2.getInstance().log("check support for a5v2 config: " + supported)
                val supportedNonNull: Boolean = supported
                if (supportedNonNull) {
                    val res: Boolean = checkA5v2Result(
                        fKey,
                        gKey,
                        FrameFormat.A5V2.code,
                        30
                    )
                    if (res) {
                        val action: Runnable = DelayTwoSecondsLambdaA(this)
                        withContext(Dispatchers.Main) { action.run() }
                        return
                    }
                    // If the result check fails and the phone is no longer on the device SSID,
                    // this is treated as a device restart and the task stops instead of falling
                    // through to CSA.
                    if (!NetworkHelper.isConnectedToSsid(getAppContext(), getDeviceSsid())) {
                        DebugLogger2.getInstance().log("check result ing but device restart")
                        val tag: Runnable = DelayOneSecondLambdaB(this)
                        withContext(Dispatchers.Main) { tag.run() }
                        return
                    }
                }
            }
            if (hasConfigMethod(ConfigMethodType.CSA.key)) {
                val a5v2Enabled: Boolean = hasConfigMethod(ConfigMethodType.A5V2.key)
                // When A5V2 is listed, the socket setup and default command above already ran, so
                // they are skipped here.
                if (!a5v2Enabled) {
                    ApSocketClient.getInstanceLazy().ensureSocket("csa")
                    sendDefaultCommand()
                    kotlinx.coroutines.delay(1000)
                }
                setRunning(true)
                csaResult = runCsaConfig(fKey, gKey, wifiName, index, way)
            }
            // -2 means the device restarted, 1 means success and -1 means an error. 0 (CSA not
            // run) and any other value fall through to HTTP.
            when (csaResult) {
                -2 -> {
                    DebugLogger2.getInstance().log("check result ing but device restart")
                    val turn: Runnable = DelayOneSecondLambdaD(this)
                    withContext(Dispatchers.Main) { turn.run() }
                    return
                }
                1 -> {
                    val route: Runnable = DelayTwoSecondsLambdaC(this)
                    withContext(Dispatchers.Main) { route.run() }
                    return
                }
                -1 -> {
                    val di: Runnable = SetErrorTwoLambdaE(this)
                    withContext(Dispatchers.Main) { di.run() }
                    return
                }
                else -> {
                    var httpResult: Boolean = false
                    // HTTP is tried with fixed admin/admin credentials.
                    if (hasConfigMethod(ConfigMethodType.HTTP.key)) {
                        httpResult = configureHttp(
                            "admin",
                            "admin",
                            fKey,
                            wifiName,
                            index,
                            way
                        )
                    }
                    if (httpResult) {
                        updateStep(5)
                        kotlinx.coroutines.delay(200)
                        reportStatus(1000)
                        return
                    }
                    DebugLogger2.getInstance().log("check support for web: false")
                    // With neither Single nor LPT_LPB available, the connection-method check takes
                    // over.
                    if (!hasConfigMethod(ConfigMethodType.Single.key) && !hasConfigMethod(
                            ConfigMethodType.LPT_LPB.key
                        )
                    ) {
                        withContext(Dispatchers.Main) {
                            CheckConnectionMethodLambda(this@DeviceSelectHelper).run()
                        }
                    } else {
                        val cm: NetworkHelper = NetworkHelper
                        val ctx = getAppContext()
                        val ssid = getDeviceSsid()
                        val isConnected: Boolean = cm.isConnectedToSsid(ctx, ssid)
                        if (!isConnected) {
                            withContext(Dispatchers.Main) {
                                SetErrorLambdaF(this@DeviceSelectHelper).run()
                            }
                        } else {
                            val socketSingle: Boolean = true
                            ApSocketClient.getInstanceLazy().ensureSocket("single")
                            // The default command and wait are sent only when single mode is not
                            // already ready.
                            if (!isSingleReady()) {
                                sendDefaultCommand()
                                kotlinx.coroutines.delay(1000)
                            }
                            setRunning(socketSingle)
                            configureSingle(fKey, wifiName, index, way)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation is swallowed without logging or a status refresh. Any other exception
            // is logged and triggers a status refresh on the main thread.
            when (e) {
                is CancellationException -> {
                }
                else -> {
                    e.printStackTrace()
                    DebugLogger2.getInstance().log("config failed: $e")
                    val refresh: Runnable = StatusRefreshAction(this)
                    withContext(Dispatchers.Main) { refresh.run() }
                }
            }
        } finally {
            // Runs on every exit, including early returns, errors and cancellation.
            cancelJobs()
        }
    }
}
