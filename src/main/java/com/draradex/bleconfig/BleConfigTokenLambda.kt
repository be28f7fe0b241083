/*
 * Asks a server check task whether the token is valid, with a 10 second limit, and marks the
 * manager as connected only if the answer is "true" in any letter case. A timeout, an empty answer
 * or an exception marks it as not connected. In every case the result is then passed to the
 * callback on the main thread.
 */
package com.draradex.bleconfig

import android.text.TextUtils
import app.ble.util.BleResultSink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import java.util.Locale
import kotlin.jvm.internal.Ref

class BleConfigTokenLambda(private val token: String, private val manager: BleConfigManager, private val callback: BleResultSink?) {
    suspend operator fun invoke() {
        try {
            // filled in by the check task with the server's answer
            val response = Ref.ObjectRef<String?>()
            val params = JSONObject()
            params.put("sdkId", "SDK_Config_Ble")
            params.put("token", this.token)
            val result = withTimeoutOrNull(10000L) { CheckDeviceTask(response, params).run() }
            // Any other non-empty answer leaves the connected flag unchanged.
            if (result == null || TextUtils.isEmpty(response.element)) {
                manager.setConnected(false)
            } else if ("true" == response.element!!.lowercase(Locale.ROOT)) {
                manager.setConnected(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            manager.setConnected(false)
        } finally {
            withContext(Dispatchers.Main) {
                ResultCallbackLambda(callback, manager).run()
            }
        }
    }
}
