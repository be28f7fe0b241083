/*
 * Installs a BLE callback on the manager's profile, then polls the response source every 500 ms
 * until a reply decides the outcome or the manager stops reporting paired. The callback feeds
 * incoming packets into the response source, which the loop drains. Each reply is parsed as UTF-8
 * JSON and its outcome is written to resultRef, with the found module placed in moduleRef on
 * success.
 */
package com.draradex.bleconfig

import app.ble.util.BleCallback
import bleutil.BleResponseSource
import app.ble.util.DebugLogBuffer
import bleutil.DeviceRequest
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException

// Class for finding devices
class FindDeviceLambda(
    private val manager: BleConfigManager,
    private val responseSource: BleResponseSource,
    private val request: DeviceRequest,
    private val moduleRef: Ref.ObjectRef<SmartLinkedModule2>,
    private val resultRef: Ref.ObjectRef<Boolean>
) {
    suspend fun run() {
        val profile = manager.getProfile()
        profile?.setCallback(object : BleCallback() {
            override fun onConnectionStatusChanged(type: Int) {
                val result = when (type) {
                    0 -> "disconnected"
                    2 -> "connected"
                    1 -> "connecting"
                    else -> "other"
                }
                // The scanning flag is true only for status 2 and false for every other status.
                manager.setScanning(type == 2)
                DebugLogBuffer.instance.addLog(
                    "ble connect status is $result",
                    0
                )
            }

            override fun onDataReceived(data: ByteArray?) {
                // Only packets longer than two bytes reach the response source; null and shorter
                // ones are dropped.
                if (data != null && data.isNotEmpty() && data.size > 2) {
                    responseSource.handleResponse(data)
                }
            }
        })

        // A do-while checks the source at least once; any non-null resultRef ends the loop after
        // this first pass.
        do {
            if (responseSource.hasData()) {
                val response = responseSource.readResponse(request)
                try {
                    val responseJsonObject = JSONObject(String(response, Charsets.UTF_8))
                    // Missing keys read as empty, and trimming drops leading and trailing spaces
                    // and control characters.
                    val errorCode = responseJsonObject.optString("err", "").trim { it <= ' ' }
                    val routerIp = responseJsonObject.optString("ip", "").trim { it <= ' ' }
                    // Success needs empty error text and a non-empty ip, so a reply carrying err
                    // "password" fails even if ip is present.
                    if (errorCode.isEmpty() && routerIp.isNotEmpty()) {
                        val routerMac = responseJsonObject.optString("mac", "").trim { it <= ' ' }
                        val routerName = responseJsonObject.optString("mid", "").trim { it <= ' ' }
                        moduleRef.element = SmartLinkedModule2(routerMac, routerIp, routerName)

                        DebugLogBuffer.instance.logReceiveResult(
                            "find device by ble ${moduleRef.element}",
                            null
                        )

                        resultRef.element = true
                    } else {

                        // The error text only chooses which failure is logged; every branch sets
                        // resultRef false.
                        if ("apNotExist".equals(errorCode, ignoreCase = true)) {
                            DebugLogBuffer.instance.logReceiveResult(
                                "find device by ble failed apNotExist",
                                LinkingException(LinkingError.FIND_DEVICE_FAILED_AP_NOT_EXIST)
                            )
                        } else if ("password".equals(errorCode, ignoreCase = true)) {
                            DebugLogBuffer.instance.logReceiveResult(
                                "find device by ble failed password",
                                LinkingException(LinkingError.FIND_DEVICE_FAILED_AP_PASSWORD_ERROR)
                            )
                        } else {
                            DebugLogBuffer.instance.logReceiveResult(
                                "find device by ble failed",
                                LinkingException(LinkingError.FIND_DEVICE_FAILED)
                            )
                        }
                        resultRef.element = false
                    }
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    resultRef.element = false
                } catch (e: JSONException) {
                    e.printStackTrace()
                    resultRef.element = false
                }
            }
            // Pauses 500 ms each pass, then stops once pairing ends or a result is set, so it may
            // return with resultRef still null.
            delay(500)
        } while (manager.isPaired() && resultRef.element == null)
    }
}
