/*
 * Drives the phone side of provisioning a Wi-Fi device through the device's own access point.
 * validateAndStart checks the inputs, permissions and current SSID, then startConfig launches
 * configTask on GlobalScope. configTask tries the allowed methods in a fixed order: the A5V2
 * encrypted command, the CSA command, the web form, then the single command or the LPT/LPB AT
 * sequences. Each command goes through sendCommand and executeCommand to the shared
 * ApSocketClient, while a network callback keeps the process bound to the access point's Wi-Fi.
 * Progress goes to stepCallback, and one final code goes to resultCallback through finishConfig,
 * which also releases the socket, network binding, jobs and stored context. Codes 1000 and 2000
 * count as success.
 */
package com.draradex.apconfig

import com.draradex.localmodelibraryble.a5v2.A5V2AesGcmEncrypt as A5V2AesGcmEncrypt2
import app.util2.ApConfigHelper
import app.util2.ApConfigRequest
import app.util2.ApConfig as ApConfigResponse
import app.util2.ApResult
import app.util2.DebugLogger2
import app.util2.IntCallback
import app.util2.NetworkHelper
import app.util2.PermissionChecker
import app.util2.ResultCallback
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.draradex.apconfig.constant.ConfigMethodType
import com.draradex.apconfig.constant.EncryptionWayType
import java.nio.charset.StandardCharsets
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import kotlin.coroutines.coroutineContext
import app.util2.ApConfig
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * The constructor is internal, so instances come from the companion's instance or from
 * ApConfigFactory. Every instance drives the same ApSocketClient.instance, so two instances
 * running at once share one socket.
 */
class DeviceSelectHelper internal constructor() {
    private var isAuthorized = false
    /**
     * Gate for validateAndStart, which ends at once with -1000 while this is false. It is set by
     * initWithDevice or by the authorization check in launchConfig.
     */
    private var configEnabled = false
    /**
     * Set by the first matching onAvailable, so the socket and the process are bound only once per
     * run. startConfig clears it.
     */
    @Volatile
    private var checkFlag = false
    @Volatile
    private var timeoutFlag = false
    /**
     * True from startConfig until cancelJobs. While it is true, setup and validateAndStart return
     * without doing anything.
     */
    @Volatile
    private var configuring = false
    /**
     * Error code of the step in flight. Each AT step writes its own code before sending, and
     * runConfigFlow finishes with whatever is stored here when no method is left. resetState sets
     * it back to -1.
     */
    private var resultCode = -1
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Obtained from context the first time registerNetwork, unregisterNetwork or onAvailable needs
     * it. It is then kept across runs, because resetState does not clear it.
     */
    private var connectivityManager: ConnectivityManager? = null
    /**
     * resetState clears this after every finished or cancelled run. setup or initWithDevice must
     * therefore supply it again before the next validateAndStart, which dereferences it with !!.
     */
    private var context: Context? = null
    private var deviceSn: String? = null
    /**
     * SSID the phone was on when startConfig ran. Every network step compares the phone's current
     * SSID with this value and takes the leave-AP path once they differ.
     */
    private var connectedWifi: String? = null
    /**
     * checkJob runs the authorization check and configJob runs the whole configuration. cancelJobs
     * cancels both, and resetState drops the references.
     */
    private var checkJob: Job? = null
    private var configJob: Job? = null
    /**
     * Receives the single final code of a run. resetState sets it to null, so a later run reports
     * only if setup or initWithDevice sets it again.
     */
    private var resultCallback: ResultCallback? = null
    private var resultPending = false
    /**
     * When true, a confirmed WAN address in checkWanConnection is followed by an AT+Z command.
     */
    private var needsRestart = false
    /**
     * Keys of ConfigMethodType that the caller allows. A null or empty list allows every method;
     * see isMethodAllowed.
     */
    private var configMethods: ArrayList<Int>? = null
    /**
     * Progress values sent here: 1 at validation start, 2 when configTask starts, 3 after the A5V2
     * key check, 4 before the restart and single commands, 5 when the WAN check or a finishing
     * step begins.
     */
    private var stepCallback: IntCallback? = null
    /**
     * Per run of configTask: a5v2Ready once the device key checked out, running once the socket
     * has had its default command.
     */
    private var a5v2Ready = false
    private var running = false

    /**
     * Gives other classes in the module read access to resultCode.
     */
    internal fun resultCodeOf(): Int = resultCode

    /**
     * Stores the caller's context, options and callbacks for the next run. It does nothing while a
     * run is in progress, so a running configuration keeps the callbacks it started with.
     */
    fun setup(
        context: Context?,
        needsRestart: Boolean = false,
        configMethods: ArrayList<Int>?,
        resultCallback: ResultCallback?,
        stepCallback: IntCallback?
    ) {
        if (configuring) return
        this.context = context
        this.needsRestart = needsRestart
        this.configMethods = configMethods
        this.resultCallback = resultCallback
        this.stepCallback = stepCallback
        this.resultPending = false
    }

    /**
     * Closes the shared ApSocketClient with the argument true. finishConfig and resetState both
     * call this, so the socket is closed at the end of every run.
     */
    private fun disableAutoConnect() {
        ApSocketClient.instance.close(true)
    }

    /**
     * Ends a run. It releases the network binding and the socket, logs success for 1000 and 2000
     * and failure for any other code, and passes the code to resultCallback. cancelJobs then
     * resets all shared state. When called from inside configJob, it cancels that same job, so the
     * run stops at its next suspension point. Coroutine callers post it to Dispatchers.Main first.
     */
    internal fun finishConfig(code: Int) {
        unbindNetwork()
        disableAutoConnect()
        val resultCode = if (code != 1000 && code != 2000) "failed" else "success"
        val message = "config result: $resultCode, code: $code"
        DebugLogger2.getInstance().addLog(message)
        val endMessage = "------------end config------------"
        DebugLogger2.getInstance().addLog(endMessage)
        // The callback runs before cancelJobs because resetState clears resultCallback.
        resultCallback?.onResult(code)
        cancelJobs()
    }

    /**
     * Last method after A5V2, CSA and the web form. If Single is allowed, it sends AT+YWFPW; on
     * +ok it reports progress 5, waits 200 ms and finishes with 1000. Otherwise, if LPT_LPB is
     * allowed, AT+YZNETCHECK chooses the AT sequence: +ok selects LPT and applyConfigSteps, and
     * any other reply selects LPB and applyWifiSettings.
     */
    private suspend fun runConfigFlow(
        deviceSn: String?,
        ssid: String?,
        password: String = "",
        encryptionWay: EncryptionWayType = EncryptionWayType.WPA2PSK_AES
    ) {
        val method = isMethodAllowed(ConfigMethodType.Single.key)
        val supported = if (method) {
            sendSingleCommand(deviceSn, ssid, password, encryptionWay)
        } else {
            false
        }
        if (supported) {
            scheduleCommand(5)
            delay(200L)
            waitThenNotify(1000)
        } else {
            DebugLogger2.getInstance().addLog("check support for single: false")
            val linkModeAllowed = isMethodAllowed(ConfigMethodType.LPT_LPB.key)
            // Without LPT_LPB there is no method left, so the run ends with the current
            // resultCode.
            if (!linkModeAllowed) {
                withContext(Dispatchers.Main) {
                    finishConfig(resultCode)
                }
                return
            }
            when (checkAuthMode(deviceSn)) {
                LinkMode.LPB -> applyWifiSettings(deviceSn, ssid, password, encryptionWay)
                LinkMode.LPT -> applyConfigSteps(deviceSn, ssid, password, encryptionWay)
                else -> withContext(Dispatchers.Main) {
                    finishConfig(resultCode)
                }
            }
        }
    }

    /**
     * Cancels the authorization and configuration jobs if they are still active. resetState and
     * configuring = false then leave the helper ready for the next setup. Cancelling configJob
     * from inside itself is allowed; that coroutine stops at its next suspension.
     */
    fun cancelJobs() {
        val check = this.checkJob
        if (check != null && check.isActive) {
            try {
                checkJob?.cancel()
            } catch (e: Exception) {
            }
        }
        val config = this.configJob
        if (config != null && config.isActive) {
            try {
                configJob?.cancel()
            } catch (e: Exception) {
            }
        }
        resetState()
        configuring = false
    }

    /**
     * enabled = false skips the authorization check: configEnabled becomes true and 1001 is
     * reported at once. Otherwise an empty deviceId or package name reports -1000, and when both
     * are present launchConfig starts the asynchronous check.
     */
    fun initWithDevice(
        context: Context?,
        enabled: Boolean = true,
        deviceId: String?,
        callback: ResultCallback?
    ) {
        this.context = context
        this.deviceSn = deviceId
        this.resultCallback = callback
        // gateway holds the app's package name as returned by PermissionChecker.
        val gateway = PermissionChecker.getPackageName(context)
        val valid = enabled
        if (!valid) {
            configEnabled = true
            callback?.onResult(1001)
            return
        }
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(gateway)) {
            this.deviceSn = deviceId
            launchConfig(deviceId, gateway, callback)
        } else {
            configEnabled = false
            callback?.onResult(-1000)
        }
    }

    /**
     * Runs ApConfigHelper.checkAuthorization on GlobalScope's default dispatcher and posts 1001
     * (authorized) or -1000 to the callback on the main thread. The package name passed to the
     * check is read again from context, not taken from gateway. configEnabled is written from the
     * background thread.
     */
    fun launchConfig(deviceSn: String?, gateway: String?, callback: ResultCallback?) {
        if (!TextUtils.isEmpty(deviceSn) && !TextUtils.isEmpty(gateway)) {
            checkJob = GlobalScope.launch {
                configEnabled = ApConfigHelper.checkAuthorization(deviceSn, PermissionChecker.getPackageName(context))
                withContext(Dispatchers.Main) {
                    callback?.onResult(if (configEnabled) 1001 else -1000)
                }
            }
        } else {
            configEnabled = false
            callback?.onResult(-1000)
        }
    }

    /**
     * Runs these checks in order and finishes with the first failing code: authorization -1000,
     * device SN -1003, SSID -1001, encryption -1004, password for that encryption -1002, location
     * permission (plus NEARBY_WIFI_DEVICES on API 33 and later) -1007, location services -1008,
     * and the current-SSID match -1006. Each failure goes through finishConfig, which also clears
     * context and callbacks. Only when every check passes does startConfig launch the run.
     */
    fun validateAndStart(
        deviceSn: String?,
        ssid: String?,
        password: String = "",
        encryptionWay: EncryptionWayType = EncryptionWayType.WPA2PSK_AES,
        devicePassword: String = ""
    ) {
        if (configuring) return
        DebugLogger2.getInstance().clearLogs()
        val startMessage = "------------start check------------"
        DebugLogger2.getInstance().addLog(startMessage)
        // Progress 1 is reported even when a later check fails.
        notifyProgress(1)
        if (!configEnabled) {
            finishConfig(-1000)
            return
        }
        val validDevice = ApConfigHelper.isValidDeviceSn(deviceSn)
        if (!validDevice) {
            finishConfig(-1003)
            return
        }
        val validSsid = ApConfigHelper.isValidEncodedValue(ssid)
        if (!validSsid) {
            finishConfig(-1001)
            return
        }
        val supportedEnc = ApConfigHelper.isSupportedEncryption(encryptionWay)
        if (!supportedEnc) {
            finishConfig(-1004)
            return
        }
        val validNetwork = ApConfigHelper.isValidPasswordForType(password, encryptionWay)
        if (!validNetwork) {
            finishConfig(-1002)
            return
        }
        // Both passwords appear only as ****** in the log. The method list prints as Default when
        // it is null or empty.
        val configDump = "Device SN: $deviceSn\nDevice Password: ******\nWiFi SSID: $ssid\nWiFi Password: ******\nWiFi Encryption Way: ${encryptionWay.value}\nCurrent Connect WIFI: ${NetworkHelper.getCurrentSsid(context)}\nConfig Method: ${configMethods?.takeIf { it.isNotEmpty() }?.joinToString(",") ?: "Default"}"
        DebugLogger2.getInstance().addLog(configDump)
        val sdkInt = Build.VERSION.SDK_INT
        val context = this.context
        // context!! throws if resetState has cleared the context since the last setup or
        // initWithDevice.
        val noLocationPermission =
            ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        if (noLocationPermission) {
            finishConfig(-1007)
            return
        } else if (sdkInt >= 33
            && ContextCompat.checkSelfPermission(context, Manifest.permission.NEARBY_WIFI_DEVICES) != PackageManager.PERMISSION_GRANTED
        ) {
            finishConfig(-1007)
            return
        }
        val locationEnabled = PermissionChecker.isLocationEnabled(context)
        if (!locationEnabled) {
            finishConfig(-1008)
            return
        }
        // matchesCurrentSsid receives deviceSn. A false result ends with -1006, the same code the
        // run later uses when the phone leaves the captured SSID.
        val connectedToAp = NetworkHelper.matchesCurrentSsid(context, deviceSn)
        if (!connectedToAp) {
            finishConfig(-1006)
            return
        }
        val checkPassed = "------------end check------------"
        DebugLogger2.getInstance().addLog(checkPassed)
        val configStart = "------------start config------------"
        DebugLogger2.getInstance().addLog(configStart)
        startConfig(deviceSn, ssid, password, encryptionWay, devicePassword)
    }

    /**
     * Posts finishConfig to the main thread from any thread and returns before it runs.
     */
    fun sendResultAsync(code: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            finishConfig(code)
        }
    }

    /**
     * Posts a progress value to the main thread and returns before stepCallback runs.
     */
    fun sendProgressAsync(progress: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            notifyProgress(progress)
        }
    }

    /**
     * Starts a run without any of validateAndStart's checks. It clears checkFlag and timeoutFlag,
     * marks configuring, records the current SSID, then registers the Wi-Fi callback on
     * GlobalScope before calling configTask. configTask receives the device SN as fKey, the device
     * password as gKey, the SSID as wifiName and the Wi-Fi password as index. A null SN or SSID
     * becomes an empty string.
     */
    fun startConfig(
        deviceSn: String?,
        ssid: String?,
        password: String,
        encryptionWay: EncryptionWayType,
        devicePassword: String
    ) {
        checkFlag = false
        timeoutFlag = false
        configuring = true
        // Captured before the job starts, because every later step compares the phone's SSID with
        // this value.
        connectedWifi = NetworkHelper.getCurrentSsid(context)
        configJob = GlobalScope.launch {
            registerNetwork()
            configTask(deviceSn ?: "", devicePassword, ssid ?: "", password, encryptionWay)
        }
    }

    /**
     * Example: configMethods [CSA key] allows only CSA, while null or an empty list allows any
     * key.
     */
    private fun isMethodAllowed(key: Int): Boolean {
        val methods = this.configMethods
        return if (methods != null && methods.isNotEmpty()) methods.contains(key) else true
    }

    /**
     * Returns true only for a reply on channel 1 whose content matches none of errReplies and at
     * least one of okReplies. Error replies are checked first, so "+ok +ERR" in contains mode
     * gives false. exactMatch compares the whole content ignoring case; otherwise the test is a
     * case-insensitive substring match. A null response, another channel or no okReplies gives
     * false.
     */
    private fun isContainErrMsg(
        response: ApConfigResponse?,
        exactMatch: Boolean? = false,
        okReplies: Array<String>? = arrayOf("+ok", "+OK"),
        errReplies: Array<String>? = null
    ): Boolean {
        val code = response?.channel
        var content = response?.content
        // A5V2 and plain text replies are already readable, the others are decoded first
        if (!(response != null && response.isA5V2 || response != null && response.isPlainText)) {
            content = ApConfigHelper.parseField(content)
        }
        if (response != null && code != null && code == 1) {
            if (errReplies != null && errReplies.isNotEmpty()) {
                for (reply in errReplies) {
                    val exact = exactMatch == true
                    if (exact) {
                        if (content!!.equals(reply, ignoreCase = true)) return false
                    } else if (content!!.contains(reply, ignoreCase = true)) {
                        return false
                    }
                }
            }
            if (okReplies != null && okReplies.isNotEmpty()) {
                for (reply in okReplies) {
                    val exact = exactMatch == true
                    if (exact) {
                        if (content!!.equals(reply, ignoreCase = true)) return true
                    } else if (content!!.contains(reply, ignoreCase = true)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * GETs the device's web page with the given Authorization header. It returns null when the
     * phone has left connectedWifi, when the request throws or when it takes longer than 10 s.
     * Otherwise it returns the ApResult whose status configureWebMode reads.
     */
    private suspend fun checkWebConfig(authorization: String): ApResult? {
        var result: ApResult? = null
        if (!NetworkHelper.isConnectedToSsid(context, connectedWifi)) {
            val leaveMsg = "leave ap wifi, when configuring"
            DebugLogger2.getInstance().addLog(leaveMsg)
            return result
        }
        try {
            val prefix = "check web config"
            DebugLogger2.getInstance().addLog(prefix)
            val headers = HashMap<String, String>()
            headers["Authorization"] = authorization
            headers["Accept"] = "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7"
            headers["Host"] = "10.10.100.254"
            headers["Referer"] = "http://10.10.100.254/"
            withTimeoutOrNull(10000L) {
                result = ApConfigHelper.getWebPage(headers)
            }
        } catch (error: Exception) {
            DebugLogger2.getInstance().logReceiveResult("check web config error", error)
            result = null
        }
        return result
    }

    /**
     * Posts the station settings as JSON. OPEN sends auth OPEN/OPENNONE, encry NONE and an empty
     * WPA key. Every other encryption way is sent as WPA2PSK with AES, whatever its value. SSID
     * and password go through ApConfigHelper.encodeData. It returns null on leaving connectedWifi,
     * on an exception or on a 10 s timeout.
     */
    private suspend fun sendWebConfigInfo(
        authorization: String,
        ssid: String?,
        password: String?,
        encryptionWay: EncryptionWayType = EncryptionWayType.WPA2PSK_AES
    ): ApResult? {
        var result: ApResult? = null
        if (!NetworkHelper.isConnectedToSsid(context, connectedWifi)) {
            val leaveMsg = "leave ap wifi, when configuring"
            DebugLogger2.getInstance().addLog(leaveMsg)
            return result
        }
        try {
            val isOpen = encryptionWay == EncryptionWayType.OPEN
            val encry = if (isOpen) "NONE" else "AES"
            val auth = if (isOpen) "OPEN" else "WPA2PSK"
            val msgPrefix = "send web config info"
            DebugLogger2.getInstance().addLog(msgPrefix)
            val headers = HashMap<String, String>()
            headers["Authorization"] = authorization
            headers["Accept"] = "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7"
            headers["Host"] = "10.10.100.254"
            headers["Referer"] = "http://10.10.100.254/wireless.html"
            val jsonData = JSONObject().apply {
                put("sta_setting_encry", encry)
                put("sta_setting_auth", auth)
                put("wifi_mode", "APSTA")
                put("sta_setting_ssid", ApConfigHelper.encodeData(ssid))
                put("sta_setting_auth_sel", if (isOpen) "OPENNONE" else "WPA2PSK")
                put("sta_setting_encry_sel", "AES")
                put("sta_setting_wepkey", "")
                val wpaKey = if (isOpen) "" else ApConfigHelper.encodeData(password)
                put("sta_setting_wpakey", wpaKey)
                put("wan_setting_dhcp", "DHCP")
            }
            withTimeoutOrNull(10000L) {
                result = ApConfigHelper.postWebConfig(headers, jsonData)
            }
        } catch (error: Exception) {
            DebugLogger2.getInstance().logReceiveResult("send web config info error", error)
            result = null
        }
        return result
    }

    /**
     * Posts HF_PROCESS_CMD=RESTART. The null rules are the same as for the other web calls.
     */
    private suspend fun sendWebRestart(authorization: String): ApResult? {
        var result: ApResult? = null
        if (!NetworkHelper.isConnectedToSsid(context, connectedWifi)) {
            val leaveMsg = "leave ap wifi, when configuring"
            DebugLogger2.getInstance().addLog(leaveMsg)
            return result
        }
        try {
            DebugLogger2.getInstance().addLog("send web config restart device")
            val headers = HashMap<String, String>()
            headers["Authorization"] = authorization
            headers["Accept"] = "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7"
            headers["Host"] = "10.10.100.254"
            headers["Referer"] = "http://10.10.100.254/autorestart.html"
            val jsonData = JSONObject()
            jsonData.put("HF_PROCESS_CMD", "RESTART")
            withTimeoutOrNull(10000L) {
                result = ApConfigHelper.postWebConfig(headers, jsonData)
            }
        } catch (error: Exception) {
            DebugLogger2.getInstance().logReceiveResult("send web config restart device error", error)
            result = null
        }
        return result
    }

    /**
     * Web-form method, with admin as the default user name and password. The steps are a page
     * check, a settings post, a 4 s pause and a restart post. result holds the first failing
     * step's ApResult or the restart's, and stays null if the 34 s overall limit expires. It
     * returns true only when the restart post reports status, after a further 5 s wait. An empty
     * SSID or leaving connectedWifi gives false without any request.
     */
    private suspend fun configureWebMode(
        userName: String = "admin",
        password: String = "admin",
        deviceSn: String?,
        ssid: String?,
        wifiPassword: String = "",
        encryptionWay: EncryptionWayType = EncryptionWayType.WPA2PSK_AES
    ): Boolean {
        if (TextUtils.isEmpty(ssid)) {
            return false
        }
        if (!NetworkHelper.isConnectedToSsid(context, connectedWifi)) {
            val leaveMsg = "leave ap wifi, when configuring"
            DebugLogger2.getInstance().addLog(leaveMsg)
            return false
        }
        val authorization = ApConfigHelper.buildBasicAuth(userName, password)
        var result: ApResult? = null
        // Covers the page check, the settings post, the pause and the restart post, each with its
        // own limit.
        withTimeoutOrNull(10000L + 10000L + 4000L + 10000L) {
            val checked = checkWebConfig(authorization)
            result = if (checked != null && checked.status) {
                DebugLogger2.getInstance().logReceiveResult("check web config success", null)
                val sent = sendWebConfigInfo(authorization, ssid, wifiPassword, encryptionWay)
                if (sent != null && sent.status) {
                    DebugLogger2.getInstance().logReceiveResult("send web config info success", null)
                    delay(4000)
                    sendWebRestart(authorization)
                } else sent
            } else {
                checked
            }
        }
        val webResult = result
        if (webResult != null && webResult.status) {
            delay(5000)
            DebugLogger2.getInstance().logReceiveResult("send web config restart device success", null)
        }
        return webResult != null && webResult.status
    }

    private fun notifyProgress(progress: Int) {
        stepCallback?.onValue(progress)
    }

    /**
     * Posts finishConfig(code) to the main thread and suspends until it has run. No delay is added
     * here.
     */
    private suspend fun waitThenNotify(code: Int) {
        withContext(Dispatchers.Main) {
            finishConfig(code)
        }
    }

    /**
     * CSA method over A5 frames. It sends AT+IGCPW=<0 for OPEN, else 1>,<SSID>,<password>, with
     * none as the password for OPEN. deviceSn must be non-null because the request string is built
     * from it. retries = 2 allows up to three sends. The result is true only on channel 1 with a
     * decoded reply containing +ok in any case; an error reply gives false.
     */
    private suspend fun setWifiPassword(
        deviceSn: String?,
        devicePassword: String = "",
        ssid: String?,
        password: String = "",
        encryptionWay: EncryptionWayType = EncryptionWayType.WPA2PSK_AES
    ): Boolean {
        resultCode = -1
        val encWay = if (encryptionWay == EncryptionWayType.OPEN) "0" else "1"
        val safePassword = if (encryptionWay == EncryptionWayType.OPEN) "none" else password
        val encodedPassword = ApConfigHelper.urlEncode(safePassword)
        // the password goes through urlEncode a second time here
        val config = String.format(
            "AT+IGCPW=%s,%s,%s\r\n",
            encWay,
            ApConfigHelper.decodeValue(ssid, true),
            ApConfigHelper.urlEncode(encodedPassword)
        )
        val request = ApConfigRequest(
            deviceSn = deviceSn,
            devicePassword = devicePassword,
            command = config,
            content = ApConfigHelper.buildRequestString(config, deviceSn!!),
            errCode = -1,
            retries = 2,
            checksum = false,
            response = true,
            expectedReplies = arrayOf("+ok", "+OK"),
            extraReplies = arrayOf("+err", "+ERR")
        )
        val response = sendCommand(request)
        // A5 replies need parseField before the +ok test; the A5V2 variant skips that step.
        val decoded = ApConfigHelper.parseField(response?.content)
        return response != null && response.channel == 1 && decoded != null && decoded.contains("+ok", ignoreCase = true)
    }

    /**
     * Sends the same AT+IGCPW command as setWifiPassword, framed by buildCommand with deviceSn and
     * devicePassword and encrypted by encryptFrameOrEmpty. Those bytes are what goes to the
     * socket. retries = 3 allows up to four sends, each allowed 20 s. The reply content is tested
     * for +ok as received.
     */
    private suspend fun setWifiPasswordA5V2(
        deviceSn: String?,
        devicePassword: String = "",
        ssid: String?,
        password: String = "",
        encryptionWay: EncryptionWayType = EncryptionWayType.WPA2PSK_AES
    ): Boolean {
        resultCode = -1
        val encWay = if (encryptionWay == EncryptionWayType.OPEN) "0" else "1"
        val safePassword = if (encryptionWay == EncryptionWayType.OPEN) "none" else password
        val encodedPassword = ApConfigHelper.urlEncode(safePassword)
        // the password goes through urlEncode a second time here
        val config = String.format(
            "AT+IGCPW=%s,%s,%s\r\n",
            encWay,
            ApConfigHelper.decodeValue(ssid, true),
            ApConfigHelper.urlEncode(encodedPassword)
        )
        val frameBytes = ApConfigHelper.buildCommand(config, deviceSn!!, devicePassword).encryptFrameOrEmpty()
        val request = ApConfigRequest(
            deviceSn = deviceSn,
            devicePassword = devicePassword,
            command = config,
            content = ApConfigHelper.buildRequestString(config, deviceSn),
            bytes = frameBytes,
            errCode = -1,
            retries = 3,
            checksum = false,
            response = true,
            expectedReplies = arrayOf("+ok", "+OK"),
            extraReplies = arrayOf("+err", "+ERR"),
            timeoutMillis = 20000L,
            frameFormat = FrameFormat.A5V2.code
        )
        val response = sendCommand(request)
        val content = response?.content
        return response != null && response.channel == 1 && content != null && content.contains("+ok", ignoreCase = true)
    }

    /**
     * Maps the CSA attempt to configTask's cases. 0 means the device did not accept AT+IGCPW. 1
     * means a WAN address appeared within 30 polls. -2 means the phone is no longer on
     * connectedWifi after polling, and -1 means it still is but no address came. configTask
     * finishes 1 as 2000, -2 as 1000 and -1 as -2000, and moves to the web form on 0.
     */
    private suspend fun setWifiPasswordCommand(
        deviceSn: String?,
        devicePassword: String = "",
        ssid: String?,
        password: String = "",
        encryptionWay: EncryptionWayType = EncryptionWayType.WPA2PSK_AES
    ): Int {
        val supported = setWifiPassword(deviceSn, devicePassword, ssid, password, encryptionWay)
        DebugLogger2.getInstance().addLog("check support for csa: $supported")
        if (!supported) {
            return 0
        }
        val connected = checkWanConnection(deviceSn, devicePassword, FrameFormat.A5.code, 30)
        if (connected) {
            return 1
        }
        return if (!NetworkHelper.isConnectedToSsid(context, connectedWifi)) -2 else -1
    }

    /**
     * Reports progress 5, then sends AT+WANN up to seconds times, one second apart, within an
     * overall 60 s limit. Framing follows frameFormat: A5V2 uses the encrypted frame, PLAIN_TEXT
     * raw UTF-8 bytes, and A5 (null bytes) the hex request string, whose reply is passed through
     * parseField. Example: seconds = 30 with fast replies polls for about 30 s, while slow replies
     * reach the 60 s limit after fewer attempts. With needsRestart, a success is followed by
     * progress 4 and an AT+Z that expects no reply and does not change the return value.
     */
    private suspend fun checkWanConnection(
        deviceSn: String?,
        devicePassword: String = "",
        frameFormat: Int = FrameFormat.A5.code,
        seconds: Int = 15
    ): Boolean {
        scheduleCommand(5)
        var success = false
        val wannCommand = "AT+WANN\r\n"
        val wannBytes: ByteArray? = when (frameFormat) {
            FrameFormat.A5V2.code -> ApConfigHelper.buildCommand(wannCommand, deviceSn!!, devicePassword).encryptFrameOrEmpty()
            FrameFormat.PLAIN_TEXT.code -> wannCommand.toByteArray(StandardCharsets.UTF_8)
            else -> null
        }
        withTimeoutOrNull(60000L) {
            // polls the device until it reports a WAN address other than 0.0.0.0
            for (attempt in 0 until seconds) {
                val reply = executeCommand(
                    ApConfigRequest(
                        deviceSn = deviceSn,
                        devicePassword = devicePassword,
                        command = wannCommand,
                        // An A5 request goes as its frame's hex, as every other A5 step does.
                        content = if (wannBytes == null) ApConfigHelper.buildRequestString(wannCommand, deviceSn!!) else wannCommand,
                        bytes = wannBytes,
                        errCode = -1,
                        retries = 0,
                        checksum = false,
                        response = true,
                        expectedReplies = arrayOf("+ok", "+OK"),
                        frameFormat = frameFormat
                    )
                )
                val content = if (wannBytes == null) ApConfigHelper.parseField(reply?.content) else reply?.content
                // A null content, a reply on another channel or a leave-AP response counts as not
                // connected yet, and the loop keeps polling.
                if (reply != null && reply.channel == 1 && content != null && !content.contains("0.0.0.0")) {
                    success = true
                    break
                }
                delay(1000L)
            }
        }
        if (!success || !needsRestart) {
            return success
        }
        scheduleCommand(4)
        val restartContent = ApConfigHelper.buildRequestString("AT+Z", deviceSn!!)
        val restartBytes: ByteArray? = when (frameFormat) {
            FrameFormat.A5V2.code -> ApConfigHelper.buildCommand("AT+Z", deviceSn, devicePassword).encryptFrameOrEmpty()
            FrameFormat.PLAIN_TEXT.code -> "AT+Z".toByteArray(StandardCharsets.UTF_8)
            else -> null
        }
        val restartRequest = ApConfigRequest(
            deviceSn = deviceSn,
            devicePassword = devicePassword,
            command = "AT+Z",
            content = restartContent,
            bytes = restartBytes,
            errCode = -1,
            retries = 0,
            checksum = false,
            response = false,
            expectedReplies = arrayOf("+ok", "+OK"),
            frameFormat = frameFormat
        )
        sendCommand(restartRequest)
        return success
    }

    /**
     * Single method. It reports progress 4, then sends AT+YWFPW=<0|1>,<SSID>,<password> once, with
     * the password URL-encoded once and no line ending. The +ok test is case-sensitive, so only
     * lowercase +ok counts.
     */
    private suspend fun sendSingleCommand(
        deviceSn: String?,
        ssid: String?,
        password: String = "",
        encryptionWay: EncryptionWayType = EncryptionWayType.WPA2PSK_AES
    ): Boolean {
        resultCode = -1
        val encWay = if (encryptionWay == EncryptionWayType.OPEN) "0" else "1"
        val safePassword = if (encryptionWay == EncryptionWayType.OPEN) "none" else password
        val encodedPassword = ApConfigHelper.urlEncode(safePassword)
        val config = String.format("AT+YWFPW=%s,%s,%s", encWay, ApConfigHelper.decodeValue(ssid, true), encodedPassword)
        DebugLogger2.getInstance().addLog("send single command")
        scheduleCommand(4)
        val request = ApConfigRequest(
            command = config,
            content = ApConfigHelper.buildRequestString(config, deviceSn!!),
            errCode = -1,
            retries = 0,
            checksum = false,
            response = true,
            expectedReplies = arrayOf("+ok", "+OK")
        )
        val response = sendCommand(request)
        val decoded = ApConfigHelper.parseField(response?.content)
        val logDecoded = "receive single command data $decoded"
        DebugLogger2.getInstance().addLog(logDecoded)
        return response != null && response.channel == 1 && decoded != null && decoded.contains("+ok")
    }

    /**
     * Sends AT+GETGTWT as plain UTF-8 bytes without A5 framing. It returns the reply content
     * whatever its channel, or null. configTask uses isFirstFlagSet to decide whether the content
     * holds the pair used for the A5V2 check.
     */
    private suspend fun getWebConfigFlag(
        deviceSn: String?,
        devicePassword: String = ""
    ): String? {
        resultCode = -1
        val config = "AT+GETGTWT\r\n"
        val socketBytes = config.toByteArray(StandardCharsets.UTF_8)
        val request = ApConfigRequest(
            command = config,
            content = config,
            bytes = socketBytes,
            errCode = -1,
            retries = 0,
            checksum = false,
            response = true,
            expectedReplies = arrayOf("+ok", "+OK"),
            extraReplies = arrayOf("+err", "+ERR"),
            frameFormat = FrameFormat.PLAIN_TEXT.code
        )
        val response = sendCommand(request)
        return response?.content
    }

    /**
     * A lowercase +ok reply to AT+YZNETCHECK (the test is case-sensitive) selects LPT. Any other
     * reply, including a timeout or a leave-AP response, selects LPB.
     */
    private suspend fun checkAuthMode(deviceSn: String?): LinkMode {
        resultCode = -1
        val config = "AT+YZNETCHECK"
        val request = ApConfigRequest(
            command = config,
            content = ApConfigHelper.buildRequestString(config, deviceSn!!),
            errCode = -1,
            retries = 0,
            checksum = false,
            response = true,
            expectedReplies = arrayOf("+ok", "+OK")
        )
        val response = sendCommand(request)
        val content = ApConfigHelper.parseField(response?.content)
        val flag = response != null && response.channel == 1 && content != null && content.contains("+ok")
        return if (flag) LinkMode.LPT else LinkMode.LPB
    }

    /**
     * LPB sequence: AT+WMODE=STA (-3001), AT+WSKEY (-3002), AT+WSSSID (-3003), then AT+Z and a
     * finish with 1000. A step that shouldRetry rejects ends the run with getResultCode. Example:
     * a WSKEY reply on channel 1 without +ok finishes with -3002, and a phone that left the AP
     * finishes with -1006.
     */
    private suspend fun applyWifiSettings(
        deviceSn: String?,
        ssid: String?,
        password: String = "",
        encryptionWay: EncryptionWayType = EncryptionWayType.WPA2PSK_AES
    ) {
        // Step 1: set STA mode
        resultCode = -3001
        val modeCommand = String.format("AT+WMODE=%s", "STA")
        var request = ApConfigRequest(
            command = modeCommand,
            content = ApConfigHelper.buildRequestString(modeCommand, deviceSn!!),
            errCode = -3001,
            retries = 0,
            checksum = true,
            response = true,
            expectedReplies = arrayOf("+ok", "+OK")
        )
        var response = sendCommand(request)
        if (shouldRetry(request, response)) {
            withContext(Dispatchers.Main) {
                finishConfig(getResultCode(response, request.errCode))
            }
            return
        }

        // Step 2: set encryption type
        resultCode = -3002
        // OPEN sends OPEN,NONE. Any other way sends its value together with the URL-encoded
        // password.
        val encType = if (encryptionWay == EncryptionWayType.OPEN) "OPEN" else encryptionWay.value
        val encPassword = if (encryptionWay == EncryptionWayType.OPEN) "NONE" else password
        val keyCommand = String.format("AT+WSKEY=%s,%s", encType, ApConfigHelper.urlEncode(encPassword))
        request = ApConfigRequest(
            command = keyCommand,
            content = ApConfigHelper.buildRequestString(keyCommand, deviceSn),
            errCode = -3002,
            retries = 0,
            checksum = true,
            response = true,
            expectedReplies = arrayOf("+ok", "+OK")
        )
        response = sendCommand(request)
        if (shouldRetry(request, response)) {
            withContext(Dispatchers.Main) {
                finishConfig(getResultCode(response, request.errCode))
            }
            return
        }

        // Step 3: set SSID
        resultCode = -3003
        // decodeValue receives false here, unlike the true used for AT+IGCPW and AT+YWFPW.
        val ssidCommand = String.format("AT+WSSSID=%s", ApConfigHelper.decodeValue(ssid, false))
        request = ApConfigRequest(
            command = ssidCommand,
            content = ApConfigHelper.buildRequestString(ssidCommand, deviceSn),
            errCode = -3003,
            retries = 0,
            checksum = true,
            response = true,
            expectedReplies = arrayOf("+ok", "+OK")
        )
        response = sendCommand(request)
        if (shouldRetry(request, response)) {
            withContext(Dispatchers.Main) {
                finishConfig(getResultCode(response, request.errCode))
            }
            return
        }

        // Step 4: restart
        scheduleCommand(4)
        resultCode = -1
        val restartCommand = "AT+Z"
        request = ApConfigRequest(
            command = restartCommand,
            content = ApConfigHelper.buildRequestString(restartCommand, deviceSn),
            errCode = -1,
            retries = 0,
            checksum = false,
            response = false,
            expectedReplies = arrayOf("+ok", "+OK")
        )
        response = sendCommand(request)
        // With checksum = false and response = false, shouldRetry always returns false here, so
        // the restart never ends the run with an error.
        if (shouldRetry(request, response)) {
            withContext(Dispatchers.Main) {
                finishConfig(getResultCode(response, request.errCode))
            }
            return
        }

        // Step 5: done + close
        scheduleCommand(5)
        delay(200L)
        waitThenNotify(1000)
    }

    /**
     * LPT sequence, which differs from LPB in order and codes: AT+WSKEY (-4001), AT+WMODE=STA
     * (-4002), AT+RSTCOUNT, AT+WSSSID (-4003), AT+Z, then a finish with 1000. Failures are handled
     * the same way, through shouldRetry and getResultCode.
     */
    private suspend fun applyConfigSteps(
        deviceSn: String?,
        ssid: String?,
        password: String = "",
        encryptionWay: EncryptionWayType = EncryptionWayType.WPA2PSK_AES
    ) {
        // Step 1: set encryption type
        resultCode = -4001
        val encType = if (encryptionWay == EncryptionWayType.OPEN) "OPEN" else encryptionWay.value
        val encPassword = if (encryptionWay == EncryptionWayType.OPEN) "NONE" else password
        val keyCommand = String.format("AT+WSKEY=%s,%s", encType, ApConfigHelper.urlEncode(encPassword))
        var request = ApConfigRequest(
            command = keyCommand,
            content = ApConfigHelper.buildRequestString(keyCommand, deviceSn!!),
            errCode = -4001,
            retries = 0,
            checksum = true,
            response = true,
            expectedReplies = arrayOf("+ok", "+OK")
        )
        var response = sendCommand(request)
        if (shouldRetry(request, response)) {
            withContext(Dispatchers.Main) {
                finishConfig(getResultCode(response, request.errCode))
            }
            return
        }

        // Step 2: set STA mode
        resultCode = -4002
        val modeCommand = String.format("AT+WMODE=%s", "STA")
        request = ApConfigRequest(
            command = modeCommand,
            content = ApConfigHelper.buildRequestString(modeCommand, deviceSn),
            errCode = -4002,
            retries = 0,
            checksum = true,
            response = true,
            expectedReplies = arrayOf("+ok", "+OK")
        )
        response = sendCommand(request)
        if (shouldRetry(request, response)) {
            withContext(Dispatchers.Main) {
                finishConfig(getResultCode(response, request.errCode))
            }
            return
        }

        // Step 3: reset the restart counter
        resultCode = -1
        val countCommand = "AT+RSTCOUNT=214028,0"
        request = ApConfigRequest(
            command = countCommand,
            content = ApConfigHelper.buildRequestString(countCommand, deviceSn),
            errCode = -1,
            retries = 0,
            checksum = false,
            response = true,
            expectedReplies = arrayOf("+ok", "+OK")
        )
        response = sendCommand(request)
        // AT+RSTCOUNT has checksum = false, so its reply content is not judged. Only a leave-AP
        // response (-1006) stops the run at this step.
        if (shouldRetry(request, response)) {
            withContext(Dispatchers.Main) {
                finishConfig(getResultCode(response, request.errCode))
            }
            return
        }

        // Step 4: set SSID
        resultCode = -4003
        val ssidCommand = String.format("AT+WSSSID=%s", ApConfigHelper.decodeValue(ssid, false))
        request = ApConfigRequest(
            command = ssidCommand,
            content = ApConfigHelper.buildRequestString(ssidCommand, deviceSn),
            errCode = -4003,
            retries = 0,
            checksum = true,
            response = true,
            expectedReplies = arrayOf("+ok", "+OK")
        )
        response = sendCommand(request)
        if (shouldRetry(request, response)) {
            withContext(Dispatchers.Main) {
                finishConfig(getResultCode(response, request.errCode))
            }
            return
        }

        // Step 5: restart
        scheduleCommand(4)
        resultCode = -1
        val restartCommand = "AT+Z"
        request = ApConfigRequest(
            command = restartCommand,
            content = ApConfigHelper.buildRequestString(restartCommand, deviceSn),
            errCode = -1,
            retries = 0,
            checksum = false,
            response = false
        )
        response = sendCommand(request)
        if (shouldRetry(request, response)) {
            withContext(Dispatchers.Main) {
                finishConfig(getResultCode(response, request.errCode))
            }
            return
        }

        // Step 6: done + close
        scheduleCommand(5)
        delay(200L)
        waitThenNotify(1000)
    }

    /**
     * Returns the helper to its idle values. unbindNetwork runs while context is still set,
     * because unregisterNetwork does nothing without a context. cancelJobs resets configuring, not
     * this method.
     */
    fun resetState() {
        disableAutoConnect()
        unbindNetwork()
        resultCode = -1
        checkJob = null
        configJob = null
        resultCallback = null
        context = null
    }

    /**
     * Clears the process-wide binding first so traffic falls back to default routing, then
     * unregisters the callback.
     */
    private fun unbindNetwork() {
        connectivityManager?.bindProcessToNetwork(null)
        unregisterNetwork()
    }

    /**
     * Needs a context to obtain the ConnectivityManager when none is cached; with a null context
     * it does nothing. Exceptions from unregisterNetworkCallback, such as for a callback that is
     * not registered, are logged and swallowed.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun unregisterNetwork() {
        val currentContext = context
        if (currentContext != null) {
            if (connectivityManager == null) {
                connectivityManager = currentContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            }
            val manager = connectivityManager
            val callback = networkCallback
            if (manager != null && callback != null) {
                try {
                    manager.unregisterNetworkCallback(callback)
                } catch (e: Exception) {
                    DebugLogger2.getInstance().logReceiveResult("unregister network", e)
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Watches trusted, unrestricted Wi-Fi networks. onAvailable acts only for Wi-Fi whose SSID is
     * connectedWifi, and only once per run because of checkFlag. It makes sure the socket exists
     * and binds it to the network when the client reports it disconnected but bound. It then binds
     * the whole process to that network. Registration happens on the config job just before
     * configTask, so the binding can arrive while the first steps are running.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun registerNetwork() {
        if (context == null) return
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                if (connectivityManager == null) {
                    connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                }
                val cm = connectivityManager ?: return

                val nc = cm.getNetworkCapabilities(network)
                val isWifi = nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                val isMatchDevice: Boolean = NetworkHelper.isConnectedToSsid(context, connectedWifi)
                // A non-Wi-Fi network, or one whose SSID is not connectedWifi, releases the
                // binding instead.
                if (!isWifi || !isMatchDevice) {
                    unbindNetwork()
                    return
                }

                if (!checkFlag) {
                    checkFlag = true
                    try {
                        val client: ApSocketClient = ApSocketClient.instance
                        client.ensureSocket("bindSocket")
                        if (client.isDisconnectedButBound) {
                            network.bindSocket(client.getSocket())
                        }
                    } catch (e: java.io.IOException) {
                        DebugLogger2.getInstance().logReceiveResult("bind socket", e)
                        e.printStackTrace()
                    } catch (e: IllegalStateException) {
                        DebugLogger2.getInstance().logReceiveResult("bind socket", e)
                        e.printStackTrace()
                    }

                    // Socket binding failures are only logged, so the process is bound to the
                    // network either way: its traffic goes through the device's access point.
                    cm.bindProcessToNetwork(network)
                }
            }

            // unbindNetwork also unregisters this callback, so no later onAvailable in the same
            // run binds again.
            override fun onLost(network: Network) {
                super.onLost(network)
                // The device's network is gone: the process goes back to default routing.
                unbindNetwork()
            }
        }
        if (connectivityManager == null) {
            connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
        if (connectivityManager == null || networkCallback == null) return
        try {
            val builder = NetworkRequest.Builder()
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
            connectivityManager?.registerNetworkCallback(builder.build(), networkCallback!!)
        } catch (e: Exception) {
            DebugLogger2.getInstance().logReceiveResult("register network", e)
            e.printStackTrace()
        }
    }

    /**
     * Example: a reply on channel -1006 gives -1006, and a channel-1 reply or a null response
     * gives errCode.
     */
    internal fun getResultCode(response: ApConfigResponse?, errCode: Int): Int {
        return if (response != null && response.channel != 1) {
            response.channel
        } else {
            errCode
        }
    }

    /**
     * Tells sendCommand whether to send again. That happens only for requests with retries > 0
     * while the phone is still on the AP (no -1006), and only when the reply does not count as a
     * success under isContainErrMsg with the request's expected and extra replies.
     */
    fun needsResend(request: ApConfigRequest, response: ApConfigResponse?): Boolean {
        val needsResend = request.retries > 0
        if (!needsResend) return false
        val responseIsLeaveWifi = response != null && response.channel == -1006
        if (responseIsLeaveWifi) return false
        return !isContainErrMsg(response, false, request.expectedReplies, request.extraReplies)
    }

    /**
     * A true result makes every caller finish the run with getResultCode. A leave-AP response
     * fails any request that expects a reply. Otherwise only checksum requests are judged, and
     * they fail when the reply is not a success under isContainErrMsg.
     */
    fun shouldRetry(request: ApConfigRequest, response: ApConfigResponse?): Boolean {
        if (request.response) {
            val leaveWifi = response != null && response.channel == -1006
            if (leaveWifi) return true
        }
        val checksum = request.checksum
        if (!checksum) return false
        return !isContainErrMsg(response, false, request.expectedReplies, request.extraReplies)
    }

    private fun isResponseMismatch(request: ApConfigRequest, response: ApConfigResponse?): Boolean {
        val matches = isContainErrMsg(response, false, request.expectedReplies, request.extraReplies)
        return !matches
    }

    /**
     * Reports progress on the main thread and suspends until stepCallback has run.
     */
    private suspend fun scheduleCommand(progress: Int) {
        withContext(Dispatchers.Main) {
            notifyProgress(progress)
        }
    }

    /**
     * Sends at most request.retries + 1 times, pausing 1 s before each resend, and returns the
     * last response. Example: with retries = 2 and no success, sends happen at attempts 1, 2 and 3
     * and retries 1 and 2 are logged. A success or a leave-AP reply stops the loop at once.
     */
    private suspend fun sendCommand(request: ApConfigRequest): ApConfigResponse? {
        var attempt = 0
        while (true) {
            val next = attempt + 1
            if (next > 1) {
                val log = "this is $attempt retry send command"
                DebugLogger2.getInstance().addLog(log)
                delay(1000L)
            }
            val response = executeCommand(request)
            if (request.retries < next || !needsResend(request, response)) {
                return response
            }
            attempt = next
        }
    }

    /**
     * Sends one request through ApSocketClient on the IO dispatcher, and SocketResponseHandler
     * stores the reply in the Ref. Timeouts of 2000 ms or less are raised to 8000 ms; larger ones
     * are kept, so 20000 stays 20000. Leaving connectedWifi gives a response carrying -1006. A
     * timeout or an exception gives one carrying request.errCode. The result is null if the
     * handler stored no reply.
     */
    private suspend fun executeCommand(request: ApConfigRequest): ApConfigResponse? {
        var response: ApConfigResponse? = null
        if (!NetworkHelper.isConnectedToSsid(context, connectedWifi)) {
            val leaveMsg = "leave ap wifi, when configuring"
            response = ApConfigResponse(null, -1006, leaveMsg, request.frameFormat)
            DebugLogger2.getInstance().addLog(leaveMsg)
            return response
        }
        val timeoutMillis = if (request.timeoutMillis <= 2000L) 8000L else request.timeoutMillis
        try {
            val sent = withTimeoutOrNull(timeoutMillis) {
                val reply = Ref.ObjectRef<ApConfigResponse?>()
                withContext(Dispatchers.IO) {
                    ApSocketClient.instance.sendCommand(request.content, request.bytes, request.response,
                        timeoutMillis.toInt(), SocketResponseHandler(reply, request, this@DeviceSelectHelper, timeoutMillis))
                }
                // The assignment makes the block return Unit, so a null sent can only mean the
                // timeout expired.
                response = reply.element
            }
            if (sent == null) {
                response = ApConfigResponse(null, request.errCode, "command timeout", request.frameFormat)
                DebugLogger2.getInstance().addLog("command timeout")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            response = ApConfigResponse(null, request.errCode, e.toString(), request.frameFormat)
        }
        return response
    }

    /**
     * The device login check: sends value (framed with deviceSn) and reads the reply's fields. A
     * reply with fewer than four comma-separated fields counts as a failed login, and so does
     * errMsg matching field one, two or three exactly; field zero is never compared. deviceSn
     * must be non-null; the !! throws before any command is sent.
     */
    private suspend fun checkLogin(deviceSn: String?, value: String, errMsg: String, devicePassword: String?,
                                   params: ByteArray, delay: Int, encryptionType: Int): Boolean = withContext(Dispatchers.IO) {
        val requestString = ApConfigHelper.buildRequestString(value, deviceSn!!)
        val request = ApConfigRequest(deviceSn, devicePassword, value, requestString, params, -1, delay, false, true,
                expectedReplies = arrayOf("+ok=DHCP", "+OK=DHCP"),
                extraReplies = arrayOf("+err", "+ERR", errMsg),
                frameFormat = encryptionType)
        var sockAck: String? = executeCommand(request)?.content
        // Only A5-framed replies are decoded before parsing.
        if (encryptionType == FrameFormat.A5.code) {
            sockAck = ApConfigHelper.parseField(sockAck)
        }
        val ack = sockAck?.split(",".toRegex())
        if (!ack.isNullOrEmpty() && ack.size >= 4) {
            !(errMsg == ack[1] || errMsg == ack[2] || errMsg == ack[3])
        } else {
            false
        }
    }

    private suspend fun submitConfig(apConfig: ApConfig?, apConfigRequest: ApConfigRequest?) {
        showResult(buildResult(apConfig, apConfigRequest!!.retries))
    }

    private suspend fun retryConfig(apConfig: ApConfig?, apConfigRequest: ApConfigRequest?) {
        showResult(buildResult(apConfig, apConfigRequest!!.retries))
    }

    private suspend fun uploadConfig(apConfig: ApConfig?, apConfigRequest: ApConfigRequest?) {
        showResult(buildResult(apConfig, apConfigRequest!!.retries))
    }

    private suspend fun writeConfig(apConfig: ApConfig?, apConfigRequest: ApConfigRequest?) {
        showResult(buildResult(apConfig, apConfigRequest!!.retries))
    }

    private suspend fun resultCallbackCoroutine(resultCallback: ResultCallback?) {
        if (resultCallback != null) {
            val result = if (isAuthorized) {
                1001
            } else {
                -1000
            }
            resultCallback.onResult(result)
        }
    }

    // Returns null when the request does not finish within ten seconds.
    private suspend fun checkRequest(data: JSONObject): ApResult? {
        var result: ApResult? = null
        withTimeoutOrNull(10000L) {
            withContext(Dispatchers.IO) {
                result = NetworkHelper.sendPost(
                    "https://api.vendor.example/deviceConfig-s/sdk/check",
                    null,
                    null,
                    data,
                    true
                )
            }
        } ?: return null
        return result
    }

    private suspend fun checkAuth(uid: String, resultCallback: ResultCallback?) {
        try {
            val data = JSONObject()
            data.put("sdkId", "SDK_Config_AP")
            data.put("token", uid)
            val result = checkRequest(data)
            if (result != null && result.status) {
                // A successful check with any other content leaves the flag unchanged.
                if (result.content != null && result.content!!.lowercase(Locale.ROOT) == "true") {
                    isAuthorized = true
                }
            } else {
                isAuthorized = false
            }
        } catch (e: Exception) {
            DebugLogger2.getInstance().logReceiveResult("check auth", e)
            e.printStackTrace()
            isAuthorized = false
        } finally {
            withContext(Dispatchers.Main) {
                resultCallbackCoroutine(resultCallback)
            }
        }
    }

    fun showResult(i: Int) {
    }

    private fun buildResult(apConfig: ApConfig?, i: Int): Int {
        return 0
    }

    /**
     * Opens the TCP link to the logger ahead of the first step: an empty write, no reply awaited.
     */
    private suspend fun sendDefaultCommand() {
        val request = ApConfigRequest(content = "", response = false)
        withContext(Dispatchers.IO) {
            // The Ref passed to the handler is never read, and the timeout is 0 because no reply
            // is awaited.
            ApSocketClient.instance.sendCommand(request.content, null, false, 0,
                SocketResponseHandler(Ref.ObjectRef(), request, this@DeviceSelectHelper, 0L))
        }
    }

    /**
     * Tries the methods in order until one finishes the run. With A5V2 allowed, it opens the
     * socket and sends AT+GETGTWT; a usable reply is checked by computing the HMAC of fKey, gKey
     * and the reply's first field and comparing it with the second field, ignoring case. If that
     * check passes, it runs the encrypted AT+IGCPW and the WAN check, then CSA, then the web form,
     * then runConfigFlow. Every early return has already posted finishConfig.
     */
    suspend fun configTask(
        fKey: String,
        gKey: String,
        wifiName: String,
        index: String,
        way: EncryptionWayType
    ) {
        try {
            scheduleCommand(2)
            a5v2Ready = false
            running = false
            kotlinx.coroutines.delay(1000)
            val hasA5v2: Boolean = isMethodAllowed(ConfigMethodType.A5V2.key)
            // Result of the CSA configuration, 0 when it was not run
            var csaResult: Int = 0
            if (hasA5v2) {
                ApSocketClient.instance.ensureSocket("a5v2")
                // The empty write opens the TCP link before the first real command.
                sendDefaultCommand()
                kotlinx.coroutines.delay(1000)
                val s: String? = getWebConfigFlag(fKey, gKey)
                if (!s.isNullOrEmpty() && ApConfigHelper.isFirstFlagSet(s)) {
                    val pair: kotlin.Pair<String, String>? =
                        ApConfigHelper.parseFieldPair(s)
                    val first: String? = pair?.first
                    val second: String? = pair?.second
                    // A false from addToCache ends the run with -5004.
                    if (!A5V2AesGcmEncrypt2.addToCache(first)) {
                        waitThenNotify(-5004)
                        return
                    }
                    // The HMAC is computed before gKey is validated, so -5000 (empty gKey) and
                    // -5001 (invalid characters) appear only after a usable GETGTWT reply and a
                    // successful cache add. A mismatch gives -5002.
                    val expected = A5V2AesGcmEncrypt2.computeHmac(
                        fKey,
                        gKey,
                        first
                    )
                    scheduleCommand(3)
                    if (TextUtils.isEmpty(gKey)) {
                        waitThenNotify(-5000)
                        return
                    }
                    if (!ApConfigHelper.isValidPasswordChars(gKey)) {
                        waitThenNotify(-5001)
                        return
                    }
                    if (expected.equals(second, true)) {
                        a5v2Ready = true
                    } else {
                        waitThenNotify(-5002)
                        return
                    }
                } else {
                    // A reply without the flag leaves A5V2 off, and the run moves on to the next
                    // method.
                    a5v2Ready = false
                }
            }
            if (a5v2Ready) {
                val supported: Boolean = setWifiPasswordA5V2(
                    fKey,
                    gKey,
                    wifiName,
                    index,
                    way
                )
                DebugLogger2.getInstance().log("check support for a5v2 config: " + supported)
                val supportedNonNull: Boolean = supported
                if (supportedNonNull) {
                    val res: Boolean = checkWanConnection(
                        fKey,
                        gKey,
                        FrameFormat.A5V2.code,
                        30
                    )
                    // A WAN address confirmed over A5V2 finishes with 2000, and a phone that
                    // dropped off connectedWifi finishes with 1000. Any other outcome falls
                    // through to CSA.
                    if (res) {
                        val action: Runnable = DelayTwoSecondsLambdaA()
                        withContext(Dispatchers.Main) { action.run() }
                        return
                    }
                    if (!NetworkHelper.isConnectedToSsid(context, connectedWifi)) {
                        DebugLogger2.getInstance().log("check result ing but device restart")
                        val tag: Runnable = DelayOneSecondLambdaB()
                        withContext(Dispatchers.Main) { tag.run() }
                        return
                    }
                }
            }
            if (isMethodAllowed(ConfigMethodType.CSA.key)) {
                val a5v2Enabled: Boolean = isMethodAllowed(ConfigMethodType.A5V2.key)
                // The A5V2 branch has already opened the socket, so it is opened here only when
                // that branch was skipped.
                if (!a5v2Enabled) {
                    ApSocketClient.instance.ensureSocket("csa")
                    sendDefaultCommand()
                    kotlinx.coroutines.delay(1000)
                }
                // The CSA path is the only place that sets running; the single-command path below
                // reads it to skip a second default command.
                running = true
                csaResult = setWifiPasswordCommand(fKey, gKey, wifiName, index, way)
            }
            // csaResult stays 0 when CSA is not allowed, which sends the run on to the web form
            // and then to runConfigFlow.
            when (csaResult) {
                -2 -> {
                    DebugLogger2.getInstance().log("check result ing but device restart")
                    val turn: Runnable = DelayOneSecondLambdaD()
                    withContext(Dispatchers.Main) { turn.run() }
                    return
                }
                1 -> {
                    val route: Runnable = DelayTwoSecondsLambdaC()
                    withContext(Dispatchers.Main) { route.run() }
                    return
                }
                -1 -> {
                    val di: Runnable = SetErrorTwoLambdaE()
                    withContext(Dispatchers.Main) { di.run() }
                    return
                }
                else -> {
                    var httpResult: Boolean = false
                    if (isMethodAllowed(ConfigMethodType.HTTP.key)) {
                        httpResult = configureWebMode(
                            "admin",
                            "admin",
                            fKey,
                            wifiName,
                            index,
                            way
                        )
                    }
                    if (httpResult) {
                        scheduleCommand(5)
                        kotlinx.coroutines.delay(200)
                        waitThenNotify(1000)
                        return
                    }
                    DebugLogger2.getInstance().log("check support for web: false")
                    // With neither Single nor LPT_LPB allowed, CheckConnectionMethodLambda picks
                    // the failure code from the other allowed methods.
                    if (!isMethodAllowed(ConfigMethodType.Single.key) && !isMethodAllowed(
                            ConfigMethodType.LPT_LPB.key
                        )
                    ) {
                        withContext(Dispatchers.Main) {
                            CheckConnectionMethodLambda().run()
                        }
                    } else {
                        val cm: NetworkHelper = NetworkHelper
                        val ctx = context
                        val ssid = connectedWifi
                        val isConnected: Boolean = cm.isConnectedToSsid(ctx, ssid)
                        // A phone that left connectedWifi at this point ends the run with -1006.
                        if (!isConnected) {
                            withContext(Dispatchers.Main) {
                                SetErrorLambdaF().run()
                            }
                        } else {
                            val socketSingle: Boolean = true
                            ApSocketClient.instance.ensureSocket("single")
                            // After an A5V2-only attempt, running is still false, so the default
                            // command is sent again here.
                            if (!running) {
                                sendDefaultCommand()
                                kotlinx.coroutines.delay(1000)
                            }
                            running = socketSingle
                            runConfigFlow(fKey, wifiName, index, way)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // finishConfig cancels configJob from inside this coroutine, and the
            // CancellationException at the next suspension is ignored here. Any other exception is
            // logged and passed to StatusRefreshAction on the main thread.
            when (e) {
                is CancellationException -> {
                }
                else -> {
                    e.printStackTrace()
                    DebugLogger2.getInstance().log("config failed: $e")
                    val refresh = StatusRefreshAction(this)
                    withContext(Dispatchers.Main) { refresh(this) }
                }
            }
        } finally {
            // Runs on every exit, including early returns, errors and cancellation. The shared
            // state is released only while no newer run has taken it over.
            val current = configJob
            if (current === coroutineContext[Job] || (current == null && !configuring)) {
                cancelJobs()
            }
        }
    }

    private inner class SetStateLambda(private val state: Int) : Runnable {
        override fun run() { finishConfig(state) }
    }

    private inner class RunStepLambda(private val step: Int) : Runnable {
        override fun run() { notifyProgress(step) }
    }

    /**
     * Calls finishConfig(2000) directly, with no delay. configTask uses it after the A5V2 WAN
     * check succeeds.
     */
    private inner class DelayTwoSecondsLambdaA : Runnable {
        override fun run() { finishConfig(2000) }
    }

    /**
     * Calls finishConfig(1000) with no delay. It is used when the phone left connectedWifi after
     * the A5V2 password was accepted.
     */
    private inner class DelayOneSecondLambdaB : Runnable {
        override fun run() { finishConfig(1000) }
    }

    private inner class CheckSingleMethodLambda : Runnable {
        override fun run() {
            val code = if (isMethodAllowed(ConfigMethodType.Single.key)) -2002 else -2003
            finishConfig(code)
        }
    }

    /**
     * Calls finishConfig(2000). It is used when CSA's WAN check succeeds.
     */
    private inner class DelayTwoSecondsLambdaC : Runnable {
        override fun run() { finishConfig(2000) }
    }

    /**
     * Calls finishConfig(1000). It is used when CSA returns -2.
     */
    private inner class DelayOneSecondLambdaD : Runnable {
        override fun run() { finishConfig(1000) }
    }

    private inner class RetryStepLambda(private val step: Int) : Runnable {
        override fun run() { notifyProgress(step) }
    }

    /**
     * Calls finishConfig(-2000). It is used when CSA was accepted but no WAN address came while
     * the phone stayed on the AP.
     */
    private inner class SetErrorTwoLambdaE : Runnable {
        override fun run() { finishConfig(-2000) }
    }

    private inner class ResetStateLambda : Runnable {
        override fun run() { finishConfig(-1) }
    }

    // Picks the finish code from the available configuration methods: HTTP first, then CSA.
    private inner class CheckConnectionMethodLambda : Runnable {
        override fun run() {
            val code = if (isMethodAllowed(ConfigMethodType.HTTP.key)) {
                -2001
            } else {
                if (isMethodAllowed(ConfigMethodType.CSA.key)) -2000 else -2003
            }
            finishConfig(code)
        }
    }

    /**
     * Calls finishConfig(-1006). It is used when the phone left connectedWifi before the single or
     * LPT/LPB path.
     */
    private inner class SetErrorLambdaF : Runnable {
        override fun run() { finishConfig(-1006) }
    }

    private inner class SetStateDelayLambda(private val state: Int) : Runnable {
        override fun run() { finishConfig(state) }
    }

    /**
     * Process-wide shared helper, created on first access under a lock. ApConfigFactory builds
     * separate instances, but all of them use the same ApSocketClient.instance.
     */
    companion object {
        val instance: DeviceSelectHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DeviceSelectHelper()
        }

        /**
         * Java callers see this method as sharedInstance().
         */
        @JvmName("sharedInstance")
        fun getInstance(): DeviceSelectHelper = instance
    }
}
