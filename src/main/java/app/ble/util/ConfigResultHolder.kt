package app.ble.util

import com.draradex.bleconfig.BleConfigManager
import com.draradex.bleconfig.SmartLinkedModule2
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * Waits for the configured module's report over BLE ({"mac","ip","mid"}, encrypted with the
 * ConfigPassword's key) and reads it; null when it cannot be read.
 */
class ConfigResultHolder {
    suspend fun receive(password: ConfigPassword): SmartLinkedModule2? {
        val client = BleConfigManager.getInstance().bleClient ?: return null
        val data = suspendCancellableCoroutine<ByteArray> { cont ->
            client.setListener(object : ConfigListener {
                override fun on(receiveData: ByteArray) {
                    client.setListener(null)
                    if (cont.isActive) cont.resume(receiveData)
                }
            })
            cont.invokeOnCancellation { client.setListener(null) }
        }
        val plain = AesUtils.decryptPayload(data, password.key, "", true) ?: return null
        return try {
            val json = JSONObject(String(plain, Charsets.UTF_8))
            SmartLinkedModule2(json.optString("mac"), json.optString("ip"), json.optString("mid"))
        } catch (e: Exception) {
            null
        }
    }
}
