/*
 * Runs one device network-configuration attempt. init stores the context and listener and ties
 * socket cleanup to a lifecycle. configInputInit then builds an ApConfig and a
 * transparent-transmission request that carries the entered SSID and password. The access type
 * picks the path: a delayed local send through the shared ApSocketClient, or an HTTP agreement
 * request followed by OemSocketManager.connect. Socket replies go to SocketResponseHandler, which
 * receives this helper; the internal apply lambdas turn a config and request into a result code
 * for finishConfig. init must run first, because every report goes through the nullable
 * apListener.
 */
package com.draradex.apconfig

import android.content.Context
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.ApConfig
import app.util2.ApConfigRequest
import org.json.JSONObject
import java.util.UUID

class DeviceSelectHelper {
    /**
     * Closes the shared ApSocketClient.INSTANCE connection when the observed owner is destroyed,
     * so a socket opened by the local path does not outlive that owner.
     */
    inner class DeviceSelectLifecycle : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            ApSocketClient.INSTANCE.closeConnection()
        }
    }

    private val oemHttpManager = OemHttpRequestManager()
    /**
     * Uses a five-second timeout and at most one retry; oemHttpManager is passed in as its request
     * handler, so both managers share one instance.
     */
    private val oemSocketManager = OemSocketManager(
        timeoutMs = 5000L,
        maxRetry = 1,
        requestHandler = oemHttpManager
    )

    private var apConfig : ApConfig? = null
    var apListener : ApListener<ApConfig>? = null
    private var apConfigRequest : ApConfigRequest? = null
    private var context : Context? = null

    /**
     * Sets the listener that every result goes to, and hands it, with the context, to
     * oemSocketManager for the online path.
     */
    fun init(context: Context,listener: ApListener<ApConfig>, lifecycleOwner: LifecycleOwner) {
        this.context = context
        apListener = listener
        lifecycleOwner.lifecycle.addObserver(DeviceSelectLifecycle())
        oemSocketManager.setApListener(listener, context)
    }

    fun configInputInit(inputSsid: String?, inputPassword: String?, intent: Intent?, lifeScope: LifecycleCoroutineScope) {
        // Taken before the 2000 ms wait and any network work, then passed to the response handler,
        // so time measured from it covers the whole attempt.
        val startTime = System.currentTimeMillis()

        // A null intent or a missing extra falls back to LOCAL_POWER_ON.
        val type = intent?.getParcelableExtra<AccessType>(UserConstants.Config.EXTRA_ACCESS_TYPE) ?: AccessType.LOCAL_POWER_ON
        apConfig =  ApConfig(
            type = type,
            ssid = inputSsid,
            password = inputPassword,
            ipAddress = null,
            deviceId = UserConstants.getDeviceId(),
            machineId = "",
            contactId = UserConstants.getAccountId(),
            regionName = UserConstants.region.code,
            utcOffsetSeconds = TimeZoneUtil.getCurrentOffsetSeconds(),
            deviceModelSwitchEnabled = false,
            deviceModelId = "",
            autoLocalEnabled = false
        )

        apConfigRequest = ApConfigRequest(
            command = BLESendCommand.DeviceTransparentTransmission,
            payload = JSONObject().apply {
                put("Command", 1)

                val fields = JSONObject().apply {
                    put("MII", UserConstants.getDeviceId())
                    put("R", UserConstants.getAccountId())
                    put("RI", "")
                    put("ST", UUID.randomUUID().toString())
                    put("CI", "")
                    put("CO", "")
                    put("DI", "0000010000000069")
                    put("DT", "20480")
                    put("M", "-")
                    put("MD", "-")
                    put("MM", "-")
                    put("F", 0)
                    put("FI", -1)
                    put("OP", "")
                    put("CI", 0)
                    // A null SSID or password leaves that key out, because JSONObject.put with a
                    // null value removes the mapping.
                    put("WN", inputSsid)
                    put("WP", inputPassword)
                    put("TD", 1.0)
                    put("TDIN", 1)
                    put("TDP", 0)
                    put("TDSP", 0)
                    put("TDI", 1)
                    put("TOS", 0)
                    put("RON", false)
                    put("ST", TimeZoneUtil.getCurrentOffsetSeconds())
                }

                put("Fields", fields)
            },
            replyRequired = true,
            timeoutMillis = NetworkConstants.BLUETOOTH_SOCKET_TIME_OUT
        )

        when (type) {
            AccessType.LOCAL_POWER_ON -> {
                // Waits 2000 ms, opens the shared socket, then runs the send block. An exception
                // from connect or the send ends in ERROR_CONFIG_FAILED through
                // connectSocketFailed.
                lifeScope.launch {
                    try {
                        delay(2000)
                        ApSocketClient.INSTANCE.connect()
                        // apConfig is wrapped in a Ref, so the response handler and the apply
                        // lambdas all read the same holder.
                        withContext(
                            Dispatchers.Default,
                            connectCoroutine(
                                apConfigRequest!!,
                                Ref.ObjectRef<ApConfig>().apply { element = apConfig!! },
                                startTime
                            )
                        )
                    } catch (e: Exception) {
                        connectSocketFailed(e.message ?: "socket connect failed")
                    }
                }
            }

            AccessType.ONLINE_APP -> {
                // On error only onConfigFinished is called, with ERROR_CONFIG_FAILED; unlike
                // finishConfig, this path never calls onConfigResult.
                oemHttpManager.requestAgreement(
                    apConfig = apConfig!!,
                    onSuccess = { oemSocketManager.connect(it) },
                    onError = { apListener?.onConfigFinished(ApConfigResultCode.ERROR_CONFIG_FAILED) }
                )
            }
        }
    }

    private fun connectSocketFailed(message: String) {
        "connect failed: $message".logI(Constants.BLUETOOTH_SDK_TAG)
        finishConfig(ApConfigResultCode.ERROR_CONFIG_FAILED)
    }

    /**
     * Every code, success or not, reaches the listener as onConfigResult followed by
     * onConfigFinished. Nothing is reported if init has not set a listener.
     */
    fun finishConfig(result: Int) {
        if (result == ApConfigResultCode.SUCCESS) {
            apListener?.onConfigResult(result)
            apListener?.onConfigFinished(result)
            return
        }

        apListener?.onConfigResult(result)
        apListener?.onConfigFinished(result)
    }

    // Sends the request through the socket client on a separate dispatcher; the reply goes to the handler.
    private fun connectCoroutine(
        request: ApConfigRequest,
        apConfigRef: Ref.ObjectRef<ApConfig>,
        startTime: Long
    ): suspend CoroutineScope.() -> Unit = {
        withContext(Dispatchers.IO) {
            val socketClient = ApSocketClient.INSTANCE
            // The handler receives the shared ApConfig holder, the original request, this helper
            // and the start time, so reply handling can call back into finishConfig.
            socketClient.sendCommand(
                request.command,
                request.payload,
                request.replyRequired,
                request.timeoutMillis.toInt(),
                SocketResponseHandler(
                    apConfigRef,
                    request,
                    this@DeviceSelectHelper,
                    startTime
                )
            )
        }
    }

    /**
     * Builds a block that reads both holders only when it runs, so changes made to their elements
     * after creation are seen. applyStatusLambda and applyDeviceLambda build the same block.
     */
    internal fun applyResultLambda(
        apConfigRef: Ref.ObjectRef<ApConfig>,
        requestRef: Ref.ObjectRef<ApConfigRequest>
    ): suspend CoroutineScope.() -> Unit = {
        val code: Int =
            computeResultCode(apConfigRef.element, requestRef.element.retries)
        finishConfig(code)
    }

    internal fun applyStatusLambda(
        apConfigRef: Ref.ObjectRef<ApConfig>,
        requestRef: Ref.ObjectRef<ApConfigRequest>
    ): suspend CoroutineScope.() -> Unit = {
        val code: Int =
            computeResultCode(apConfigRef.element, requestRef.element.retries)
        finishConfig(code)
    }

    internal fun applyDeviceLambda(
        apConfigRef: Ref.ObjectRef<ApConfig>,
        requestRef: Ref.ObjectRef<ApConfigRequest>
    ): suspend CoroutineScope.() -> Unit = {
        val code: Int =
            computeResultCode(apConfigRef.element, requestRef.element.retries)
        finishConfig(code)
    }

    /**
     * If retries is false the result is SUCCESS at once. If it is true, the ssid check comes
     * first: an ssid equal to UserConstants.wifiSsid gives CONFIG_TIMEOUT even after a denied
     * handshake. Otherwise a finished handshake whose accessResult is not "Y" gives AUTH_DENIED.
     * Every other case gives SUCCESS, including accessResult "Y" or a handshake that did not
     * succeed.
     */
    private fun computeResultCode(
        apConfig: ApConfig,
        retriesExhausted: Boolean
    ): Int {
        if (!retriesExhausted) {
            return ApConfigResultCode.SUCCESS
        }

        return if (apConfig.ssid == UserConstants.wifiSsid) {
            ApConfigResultCode.CONFIG_TIMEOUT
        } else if (apConfig.handShakeSuccess && apConfig.accessResult != "Y") {
            ApConfigResultCode.AUTH_DENIED
        } else {
            ApConfigResultCode.SUCCESS
        }
    }
}
