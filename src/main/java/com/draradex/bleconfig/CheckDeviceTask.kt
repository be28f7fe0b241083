/*
 * Posts the JSON to the check URL and leaves the reply string in the shared reference for the
 * caller.
 */
package com.draradex.bleconfig

import app.ble.util.WifiUtil
import app.util2.AppSettings
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Class for checking device
class CheckDeviceTask(
    private val ref: Ref.ObjectRef<String?>,
    private val json: JSONObject
) {
    suspend fun run() {
        // Runs the request on the IO dispatcher; run suspends until it returns.
        withContext(Dispatchers.IO) {
            ref.element = WifiUtil.postRequest(AppSettings.checkUrl, null, json)
        }
    }
}
