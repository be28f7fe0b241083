package com.draradex.apconfig

import app.util2.ApConfig
import app.util2.ApConfigRequest
import app.util2.ApResult
import app.util2.DebugLogger2
import app.util2.NetworkHelper
import app.util2.ResultCallback
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * The constructor is internal, so code outside this module gets instances through ApConfigFactory.
 */
class DeviceSelectHelper internal constructor() {
    /**
     * Starts false and changes only in checkAuth; it decides the code sent to the callback.
     */
    private var isAuthorized = false

    private suspend fun submitConfig(apConfig: ApConfig?, apConfigRequest: ApConfigRequest?) {
        // apConfigRequest must not be null, because the !! throws otherwise.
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
            // An authorized helper reports 1001, otherwise -1000; a null callback receives
            // nothing.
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
        // A timeout makes this block null, so the method returns null; otherwise withContext
        // yields Unit.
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
                // A failed, timed-out or null check revokes authorization.
                isAuthorized = false
            }
        } catch (e: Exception) {
            DebugLogger2.getInstance().logReceiveResult("check auth", e)
            e.printStackTrace()
            // Any exception also revokes authorization, so an error never leaves it true.
            isAuthorized = false
        } finally {
            // Runs on every path, so the callback is reached even after errors, on the main
            // thread.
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
}
