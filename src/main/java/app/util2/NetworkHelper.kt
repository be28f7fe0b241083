/*
 * Stateless Android helpers: classify the active connection as an integer code, send blocking HTTP
 * GET and POST requests wrapped in ApResult, read the current Wi-Fi link, and map capability
 * strings to labels. Wi-Fi checks run getWifiInfo, then isWifiConnected to reject placeholder or
 * incomplete states, then stripQuotes before comparing or returning the SSID. The HTTP methods
 * hold the calling thread for up to the 10-second connect and read timeouts.
 */
package app.util2

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.SupplicantState
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

object NetworkHelper {

    /**
     * Returns 0 with no active network or an unlisted type or mobile subtype, 1 for Wi-Fi, WiMAX
     * or Ethernet, and 2 for the listed mobile subtypes; a mobile network with an unknown subtype
     * therefore stays 0.
     */
    fun getNetworkType(ctx: Context): Int {
        var netType = 0
        val connectivityManager =
            ContextCompat.getSystemService(ctx.applicationContext, ConnectivityManager::class.java)
        val networkInfo = connectivityManager?.activeNetworkInfo
        if (networkInfo == null) {
            return netType
        }
        val nType = networkInfo.type
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            when (networkInfo.subtype) {
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_LTE,
                TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_HSPAP,
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_NR -> netType = 2
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI || nType == ConnectivityManager.TYPE_WIMAX || nType == ConnectivityManager.TYPE_ETHERNET) {
            netType = 1
        }
        return netType
    }

    /**
     * Returns null for an empty URL or any thrown exception such as a bad URL or timeout,
     * ApResult(true, 200, body) for status 200, and ApResult(false, status, "") for any other
     * status, so a 204 counts as failure.
     */
    fun sendGet(urlPath: String, stringStringHashMap: HashMap<String, String>?): ApResult? {
        if (TextUtils.isEmpty(urlPath)) {
            return null
        }
        var urlConnection: HttpURLConnection? = null
        try {
            val url = URL(urlPath)
            urlConnection = if (urlPath.startsWith("https")) {
                url.openConnection() as HttpsURLConnection
            } else {
                url.openConnection() as HttpURLConnection
            }
            urlConnection.requestMethod = "GET"
            urlConnection.connectTimeout = 10000
            urlConnection.readTimeout = 10000
            urlConnection.setRequestProperty(
                "Connection",
                "keep-alive"
            )
            urlConnection.setRequestProperty(
                "Content-Type",
                "application/json;charset=utf-8"
            )
            urlConnection.setRequestProperty(
                "Accept",
                "application/json;charset=utf-8"
            )
            // addRequestProperty appends rather than replaces, so a caller's Accept or
            // Content-Type is sent beside the default value.
            if (null != stringStringHashMap && !stringStringHashMap.isEmpty()) {
                val keys: Set<String> = stringStringHashMap.keys
                for (key in keys) {
                    urlConnection.addRequestProperty(key, stringStringHashMap[key])
                }
            }
            urlConnection.connect()
            if (200 == urlConnection.responseCode) {
                val br = BufferedReader(InputStreamReader(urlConnection.inputStream))
                val sb = StringBuffer()
                // The also block stores each line before the null test; readLine drops line
                // breaks, so a body "a\nb" comes back as "ab".
                var line: String?
                while (br.readLine().also { line = it } != null) {
                    sb.append(line)
                }
                br.close()
                return ApResult(true, 200, sb.toString())
            } else {
                val result = ApResult(false, urlConnection.responseCode, "")
                return result
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            urlConnection?.disconnect()
        }
        return null
    }

    /**
     * Same result contract as sendGet. isJson picks the Content-Type and whether bodyObject goes
     * out as JSON text or as key=value pairs; formParams, when present, are written first as
     * key=value pairs, then bodyObject.
     */
    fun sendPost(
        urlPath: String,
        headers: HashMap<String, String>?,
        formParams: HashMap<String, String>?,
        bodyObject: JSONObject?,
        isJson: Boolean = false
    ): ApResult? {
        if (TextUtils.isEmpty(urlPath)) {
            return null
        }
        var urlConnection: HttpURLConnection? = null
        try {
            val url = URL(urlPath)
            urlConnection = if (urlPath.startsWith("https")) {
                url.openConnection() as HttpsURLConnection
            } else {
                url.openConnection() as HttpURLConnection
            }
            urlConnection.requestMethod = "POST"
            // doOutput must be set before outputStream is requested, or no body can be written.
            urlConnection.doOutput = true
            urlConnection.doInput = true
            urlConnection.useCaches = false
            urlConnection.connectTimeout = 10000
            urlConnection.readTimeout = 10000
            urlConnection.setRequestProperty("Connection", "keep-alive")
            urlConnection.setRequestProperty(
                "Content-Type",
                if(isJson) "application/json;charset=utf-8" else "application/x-www-form-urlencoded"
            )
            urlConnection.setRequestProperty(
                "Accept",
                "application/json;charset=utf-8"
            )
            if (null != headers && !headers.isEmpty()) {
                val keys: Set<String> = headers.keys
                for (key in keys) {
                    urlConnection.addRequestProperty(key, headers[key])
                }
            }
            if (null != formParams && !formParams.isEmpty()) {
                val params = StringBuilder()
                val keys: Set<String> = formParams.keys
                for (key in keys) {
                    // Each pair gets a leading '&' and substring(1) drops the first one: {a=1,
                    // b=2} becomes "a=1&b=2", in HashMap iteration order.
                    params.append("&").append(key)
                        .append("=").append(formParams[key])
                }
                urlConnection.outputStream.write(params.substring(1).toByteArray())
            }
            if (null != bodyObject) {
                if(isJson) {
                    urlConnection.outputStream.write(bodyObject.toString().toByteArray())
                }else {
                    // Only top-level keys are flattened; each value is appended via toString, so a
                    // nested object appears as its JSON text.
                    val body = StringBuilder()
                    val keys = bodyObject.keys()
                    var key: String
                    while (keys.hasNext()) {
                        key = keys.next()
                        body.append("&").append(key)
                            .append("=").append(bodyObject[key])
                    }
                    urlConnection.outputStream.write(body.substring(1).toByteArray())
                }
            }
            // Flush runs even with nothing written, so such a POST goes out with an empty body;
            // getting outputStream already opened the connection, so connect() adds nothing.
            urlConnection.outputStream.flush()
            urlConnection.connect()
            if (200 == urlConnection.responseCode) {
                val br = BufferedReader(InputStreamReader(urlConnection.inputStream))
                val sb = StringBuffer()
                var line: String?
                while (br.readLine().also {
                        line = it
                    } != null) {
                    sb.append(line)
                }
                br.close()
                return ApResult(true, 200, sb.toString())
            } else {
                val r = ApResult(false, urlConnection.responseCode, "")
                return r
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            urlConnection?.disconnect()
        }
        return null
    }

    /**
     * Removes one pair of surrounding double quotes, the form in which the platform reports text
     * SSIDs: "\"Home\"" becomes "Home"; a lone quote or unquoted text is unchanged, and null gives
     * "".
     */
    fun stripQuotes(str: String?): String {
        if (str == null) {
            return ""
        }
        var s = str
        if (s.length >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            s = s.substring(1, s.length - 1)
        }
        return s
    }

    /**
     * First match wins: "[WPA2-PSK-TKIP]" gives "TKIP", "[WPA2-PSK-CCMP]" gives "AES", and "[WEP]"
     * gives "WEP-H" for a 10 or 26 character password or "WEP-A" for 5 or 13; any other case,
     * including null or empty capabilities, gives "".
     */
    fun getEncryptionType(capabilities: String?, pwd: String): String {
        if (!capabilities.isNullOrEmpty()) {
            if (capabilities.contains("TKIP")) {
                return "TKIP"
            } else if ((capabilities.contains("WPA2-PSK") || capabilities.contains("WPA-PSK")) && !capabilities.contains("TKIP")) {
                return "AES"
            } else if (capabilities.contains("WEP")) {
                if (!TextUtils.isEmpty(pwd) && (pwd.length == 10 || pwd.length == 26)) {
                    return "WEP-H"
                } else if (!TextUtils.isEmpty(pwd) && (pwd.length == 5 || pwd.length == 13)) {
                    return "WEP-A"
                }
            }
        }
        return ""
    }

    /**
     * False for a null context, missing WifiInfo or empty target; otherwise an exact,
     * case-sensitive match via isSameSsid.
     */
    fun isConnectedToSsid(context: Context?, wantToConnectSSID: String?): Boolean {
        val info = getWifiInfo(context)
        if (info == null || wantToConnectSSID.isNullOrEmpty()) {
            return false
        }
        return isSameSsid(info, wantToConnectSSID)
    }

    /**
     * Requires association state COMPLETED plus a real SSID and BSSID; "<unknown ssid>" and
     * "02:00:00:00:00:00" are placeholders the platform reports when it hides network identity,
     * and an all-zero BSSID is rejected as well.
     */
    fun isWifiConnected(info: WifiInfo?): Boolean {
        return (info != null && info.supplicantState == SupplicantState.COMPLETED
            && "<unknown ssid>" != info.ssid && !TextUtils.isEmpty(info.ssid)
            && info.bssid != null && "02:00:00:00:00:00" != info.bssid &&
            "00:00:00:00:00:00" != info.bssid)
    }

    fun isSameSsid(currentWifiInfo: WifiInfo, wantToConnectSSID: String): Boolean {
        if (!isWifiConnected(currentWifiInfo)) {
            return false
        }
        val ssid = stripQuotes(currentWifiInfo.ssid)
        return ssid == wantToConnectSSID
    }

    /**
     * Null only for a null context; otherwise the WifiManager's current info, which may describe
     * no link, so callers pass it through isWifiConnected.
     */
    fun getWifiInfo(context: Context?): WifiInfo? {
        var info: WifiInfo? = null
        if (context != null) {
            val wm =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            info = wm.connectionInfo
        }
        return info
    }

    /**
     * WEP is tested first and gives "OPEN", as does anything unmatched; WPA2-PSK outranks WPA-PSK,
     * so "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" gives "WPA2PSK"; null or empty gives "".
     */
    fun getAuthType(capabilities: String?): String {
        if (capabilities.isNullOrEmpty()) {
            return ""
        }
        if (capabilities.contains("WEP")) {
            return "OPEN"
        }
        if (capabilities.contains("WPA2-PSK")) {
            return "WPA2PSK"
        }
        if (capabilities.contains("WPA-PSK") && !capabilities.contains("WPA2-PSK")) {
            return "WPAPSK"
        }
        return "OPEN"
    }

    /**
     * The current SSID is "" unless Wi-Fi is fully connected; ApConfigHelper.hasUnderscoreSuffix
     * then decides the match from apName and that SSID.
     */
    fun matchesCurrentSsid(context: Context?, apName: String?): Boolean {
        val info = getWifiInfo(context)
        if (info == null || apName.isNullOrEmpty()) {
            return false
        }
        val currentSSID = getCurrentSsid(context)
        return ApConfigHelper.hasUnderscoreSuffix(apName, currentSSID)
    }

    /**
     * Empty for a null context or when isWifiConnected rejects the info; a true result there
     * implies info is non-null, which the !! relies on.
     */
    fun getCurrentSsid(context: Context?): String {
        var currentWifiSSID = ""
        if (context != null) {
            val info = getWifiInfo(context)
            if (isWifiConnected(info)) {
                currentWifiSSID = stripQuotes(info!!.ssid)
            }
        }
        return currentWifiSSID
    }

    /**
     * True if the active network or the Wi-Fi network reports isAvailable, which does not mean
     * connected; a null context gives false.
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        return isActiveNetworkAvailable(context) || isWifiNetworkAvailable(context)
    }


    fun isActiveNetworkAvailable(context: Context?): Boolean {
        return if (context != null) {
            val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as
                    ConnectivityManager
            val networkInfo = connMgr.activeNetworkInfo
            networkInfo?.isAvailable ?: false
        } else {
            false
        }
    }

    /**
     * Queries the Wi-Fi network by type, so it can be true while another network is the active
     * one.
     */
    fun isWifiNetworkAvailable(context: Context?): Boolean {
        return if (context != null) {
            val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            wifiInfo?.isAvailable ?: false
        } else {
            false
        }
    }

    /**
     * Reports only whether the Wi-Fi radio is switched on, not whether it is connected; a null
     * context gives false.
     */
    fun isWifiEnabled(context: Context?): Boolean {
        return if (context != null) {
            val wm =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            return wm.isWifiEnabled
        } else {
            false
        }
    }
}
