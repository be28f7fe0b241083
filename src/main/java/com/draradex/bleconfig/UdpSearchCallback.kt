/*
 * Reports the outcome of a command send by setting manager state codes, and turns a UDP discovery
 * reply into a SmartLinkedModule2 stored in ref. A send error or a failed UDP search clears ref to
 * null. A reply is read either as "smart_config" text or as JSON. The mid falls back to the mac,
 * and the module IP falls back to the reply's sender address.
 */
package com.draradex.bleconfig

import app.ble.util.BleSendCallback
import app.ble.util.DebugLogBuffer
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject

class UdpSearchCallback(private val manager: BleConfigManager, private val ref: Ref.ObjectRef<SmartLinkedModule2>) : BleSendCallback {

    override fun onSendSuccess() {
        DebugLogBuffer.instance.addLog("send command success", 0)
    }

    override fun onSendTimeout(e: Exception) {
        manager.setState(-1009)
    }

    override fun onSendComplete() {
    }

    override fun onSendError(e: Exception) {
        ref.element = null
        manager.setState(-1010)
        DebugLogBuffer.instance.logReceiveResult("send command failed $e", e)
    }

    override fun onUdpSearchFailed(e: Exception) {
        ref.element = null
        DebugLogBuffer.instance.logReceiveResult("find device by udp failed $e", e)
    }

    override fun onUdpResponse(data: ByteArray?, ip: String?) {
        // Replies shorter than 25 bytes are ignored.
        if (data == null || data.size < 25) return
        DebugLogBuffer.instance.logReceiveResult("send command success ${String(data, Charsets.UTF_8)}", null)
        // A reply in which every byte equals 5 is ignored.
        if (data.all { it == 5.toByte() }) return
        var mac: String? = null
        var mid: String? = null
        var moduleIp: String? = null
        // Each byte becomes the char with its unsigned value, and the trim removes spaces and
        // control characters at both ends.
        val content = data.map { (it.toInt() and 0xFF).toChar() }.joinToString("").trim { it <= ' ' }
        if (content.startsWith("smart_config")) {
            // plain reply: "smart_config <mac>##<mid>"
            val replace = content.replace("smart_config", "").trim { it <= ' ' }
            // For "smart_config AA##M1" the parts are [AA, M1], so mid is M1. For "smart_config
            // AA##" the trailing empty part is dropped, so mid becomes AA.
            val parts = replace.split("##").dropLastWhile { it.isEmpty() }
            if (parts.isNotEmpty()) {
                mac = parts[0].trim { it <= ' ' }
                mid = if (parts.size > 1 && parts[1].trim { it <= ' ' }.isNotEmpty()) {
                    parts[1].trim { it <= ' ' }
                } else {
                    mac
                }
            }
        } else {
            try {
                val jsonObject = JSONObject(content)
                // optString returns an empty string for missing keys, and the emptiness checks
                // below handle that case.
                mid = jsonObject.optString("mid")
                mac = jsonObject.optString("mac")
                moduleIp = jsonObject.optString("ip")
            } catch (e: JSONException) {
                // Malformed JSON leaves mac null, so the method returns below without changing
                // ref.
                e.printStackTrace()
            }
        }
        if (mac.isNullOrEmpty()) return
        if (mid.isNullOrEmpty()) {
            mid = mac
        } else if (mid.trim { it <= ' ' }.isEmpty()) {
            mid = mac
        }
        if (moduleIp.isNullOrEmpty()) {
            // Falls back to the address the UDP reply came from.
            moduleIp = ip
        }
        ref.element = SmartLinkedModule2(mac, moduleIp, mid)
        DebugLogBuffer.instance.logReceiveResult("find device by udp ${ref.element}", null)
    }
}
