/*
 * Answers network questions through the system services: ConnectivityManager for whether a network
 * is up and what kind it is, and WifiManager for whether Wi-Fi is on and which access point is
 * joined. getCurrentSsid and isConnectedToSsid both go through getWifiInfo, then isWifiConnected,
 * then stripQuotes, so a change to the connection test changes every SSID answer. getSecurityMode
 * and getWifiEncryptionType turn a scan capabilities string into short labels by substring
 * matching. postRequest and sendGetRequest do blocking HTTP calls with 10-second timeouts and
 * return the first line of a 200 response, or null on any failure. The object holds no mutable
 * state, only constants.
 */
package app.ble.util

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
import java.net.URLEncoder
import java.util.HashMap

import javax.net.ssl.HttpsURLConnection

import org.json.JSONObject

/**
 * Utility functions related to network availability and SSID handling.
 */
object WifiUtil {

    /**
     * 网络类型：无网络
     */
    val NETWORK_TYPE_NONE = 0

    /**
     * 网络类型：WiFi
     */
    val NETWORK_TYPE_WIFI = 1

    /**
     * 网络类型：移动网络
     */
    val NETWORK_TYPE_MOBILE = 2

    // ============================================================
    // is network available
    // ============================================================
    fun isNetworkAvailable(context: Context?): Boolean {
        // Either check is enough; because || short-circuits, the Wi-Fi interface is only asked
        // when the active network does not report itself available.
        return isActiveNetworkAvailable(context) || isWifiNetworkAvailable(context)
    }

    // ============================================================
    // is active network available
    // ============================================================
    fun isActiveNetworkAvailable(context: Context?): Boolean {
        if (context != null) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // getActiveNetworkInfo can return null when there is no default network; the safe call
            // then leaves result null and the method falls through to false.
            val networkInfo = connectivityManager.getActiveNetworkInfo()
            val result = networkInfo?.isAvailable

            if (result != null) {
                return result
            }
        }
        return false
    }

    // ============================================================
    // is wifi network available
    // ============================================================
    fun isWifiNetworkAvailable(context: Context?): Boolean {
        if (context != null) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // Asks about the Wi-Fi interface whether or not it is the default network; a null
            // answer, as on a device without Wi-Fi, gives false.
            val wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val result = wifiInfo?.isAvailable

            if (result != null) {
                return result
            }
        }
        return false
    }

    // ============================================================
    // get network type
    // ============================================================
    fun getNetworkType(context: Context): Int {
        // Stays NETWORK_TYPE_NONE when the manager is null, there is no active network, or its
        // type or mobile subtype is not listed below.
        var networkType = NETWORK_TYPE_NONE

        val connectivityManager =
            ContextCompat.getSystemService(
                context.getApplicationContext(),
                ConnectivityManager::class.java
            )

        if (connectivityManager != null) {
            val networkInfo = connectivityManager.getActiveNetworkInfo()

            if (networkInfo != null) {
                // WIMAX and ETHERNET are grouped with Wi-Fi, so a wired link reports
                // NETWORK_TYPE_WIFI.
                when (networkInfo.getType()) {
                    ConnectivityManager.TYPE_WIFI,
                    ConnectivityManager.TYPE_WIMAX,
                    ConnectivityManager.TYPE_ETHERNET -> {
                        networkType = NETWORK_TYPE_WIFI
                    }
                    ConnectivityManager.TYPE_MOBILE -> {
                        // Only the listed subtypes count; for example TYPE_MOBILE with
                        // NETWORK_TYPE_LTE gives 2, while a subtype not listed keeps 0.
                        when (networkInfo.getSubtype()) {
                            TelephonyManager.NETWORK_TYPE_GPRS,
                            TelephonyManager.NETWORK_TYPE_EDGE,
                            TelephonyManager.NETWORK_TYPE_UMTS,
                            TelephonyManager.NETWORK_TYPE_CDMA,
                            TelephonyManager.NETWORK_TYPE_EVDO_0,
                            TelephonyManager.NETWORK_TYPE_EVDO_A -> {
                                networkType = NETWORK_TYPE_MOBILE
                            }
                            // This group sets the same value as the group above, so moving a
                            // subtype between the two groups does not change the result.
                            TelephonyManager.NETWORK_TYPE_EVDO_B,
                            TelephonyManager.NETWORK_TYPE_LTE,
                            TelephonyManager.NETWORK_TYPE_EHRPD,
                            TelephonyManager.NETWORK_TYPE_HSPAP,
                            TelephonyManager.NETWORK_TYPE_HSPA,
                            TelephonyManager.NETWORK_TYPE_HSDPA,
                            TelephonyManager.NETWORK_TYPE_HSUPA,
                            TelephonyManager.NETWORK_TYPE_NR -> {
                                networkType = NETWORK_TYPE_MOBILE
                            }
                        }
                    }
                }
            }
        }

        return networkType
    }

    // ============================================================
    // is wifi enabled
    // ============================================================
    fun isWifiEnabled(context: Context?): Boolean {
        // A null context gives false; otherwise the application context's WifiManager reports
        // whether the radio is switched on, which says nothing about being joined to a network.
        if (context != null) {
            val wifiManager =
                context.getApplicationContext().getSystemService(Context.WIFI_SERVICE) as WifiManager

            return wifiManager.isWifiEnabled()
        }
        return false
    }

    // ============================================================
    // get current wifi ssid
    // ============================================================
    fun getCurrentSsid(context: Context?): String {
        // Empty both when the context is null and when isWifiConnected rejects the connection, so
        // callers cannot tell those cases apart.
        var ssid = ""

        if (context != null) {
            val wifiInfo = getWifiInfo(context)

            if (isWifiConnected(wifiInfo)) {
                // getSSID can wrap the name in double quotes; stripping them lets the result be
                // compared with a plain name.
                ssid = stripQuotes(wifiInfo?.getSSID())
            }
        }
        return ssid
    }

    // ============================================================
    // is connected certain wifi
    // ============================================================
    fun isConnectedToSsid(context: Context?, ssid: String?): Boolean {
        // getWifiInfo already returns null for a null context, so that case ends in false below.
        val wifiInfo = getWifiInfo(context)

        // A null or empty target returns false without checking the connection state.
        if (wifiInfo != null && ssid != null && !TextUtils.isEmpty(ssid)) {
            return isCurrentSsid(wifiInfo, ssid)
        }
        return false
    }

    // ============================================================
    // is current ssid
    // ============================================================
    fun isCurrentSsid(currentWifiInfo: WifiInfo, wantToConnectSSID: String): Boolean {
        // Exact, case-sensitive match after quote stripping: a reported "\"Home\"" becomes Home
        // and equals "Home" but not "home".
        return isWifiConnected(currentWifiInfo) && (stripQuotes(currentWifiInfo.getSSID()) == wantToConnectSSID)
    }

    // ============================================================
    // strip quotes
    // ============================================================
    fun stripQuotes(str: String?): String {
        // Null input gives an empty string, never null.
        var result = ""
        if (null == str) {
            return result
        }
        result = str

        // The length check keeps a lone quote from being stripped: "\"" both starts and ends with
        // a quote, and substring(1, 0) would throw. Only one outer pair is removed, so "\"\"a\"\""
        // becomes "\"a\"".
        if (result.length >= 2 && result.startsWith("\"") && result.endsWith("\"")) {
            return result.substring(1, result.length - 1)
        }
        return result
    }

    // ============================================================
    // is wifi connected
    // ============================================================
    fun isWifiConnected(wifiInfo: WifiInfo?): Boolean {
        // Only SupplicantState.COMPLETED counts; any other supplicant state is treated as not
        // connected.
        if (wifiInfo == null || wifiInfo.getSupplicantState() != SupplicantState.COMPLETED) {
            return false
        }

        var connectedWifiSsid = wifiInfo.getSSID()
        // The literal "<unknown ssid>" or an empty name means no usable network name, so it counts
        // as not connected.
        if (connectedWifiSsid == "<unknown ssid>" || TextUtils.isEmpty(connectedWifiSsid)) {
            return false
        }
        // The same variable now holds the BSSID; null or either of the two fixed addresses below
        // also counts as not connected.
        connectedWifiSsid = wifiInfo.getBSSID()
        if (connectedWifiSsid == null || connectedWifiSsid == "02:00:00:00:00:00" || connectedWifiSsid == "00:00:00:00:00:00") {
            return false
        }

        return true
    }

    // ============================================================
    // get wifi info
    // ============================================================
    fun getWifiInfo(context: Context?): WifiInfo? {
        // Null context gives null; otherwise getConnectionInfo is read from the application
        // context's WifiManager.
        var wifiInfo: WifiInfo? = null

        if (context != null) {
            val appContext = context.getApplicationContext()
            val wifiManager = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiInfo = wifiManager.getConnectionInfo()
        }
        return wifiInfo
    }

    /**
     * 获取安全模式
     * @param capabilities 能力描述 String
     * @return 安全模式，capabilities 为空时返回空字符串
     */
    fun getSecurityMode(capabilities: String?): String {
        // Null or empty input gives "". Checks run in order and the first match wins:
        // "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]" contains WPA2-PSK and gives "WPA2PSK", while
        // "[ESS]" matches nothing and gives "OPEN".
        if (capabilities != null && !TextUtils.isEmpty(capabilities)) {
            if (capabilities.contains("WEP")) {
                return SECURITY_OPEN
            } else if (capabilities.contains("WPA2-PSK")) {
                return SECURITY_WPA2_PSK
            } else if (capabilities.contains("WPA-PSK") && !capabilities.contains("WPA2-PSK")) {
                return SECURITY_WPA_PSK
            }
            return SECURITY_OPEN
        }
        return ""
    }

    /**
     * 获取加密类型
     * @param capabilities 能力描述 String
     * @param pwd 密码
     * @return 加密类型
     */
    fun getWifiEncryptionType(capabilities: String?, pwd: String): String {
        // TKIP is tested first, so "[WPA2-PSK-TKIP+CCMP]" gives "TKIP"; a PSK string without TKIP
        // gives "AES". For WEP the password length decides: 10 or 26 characters give "WEP-H", 5 or
        // 13 give "WEP-A", and any other length or no match gives "".
        if (capabilities != null && !TextUtils.isEmpty(capabilities)) {
            if (capabilities.contains("TKIP")) {
                return TYPE_TKIP
            } else if ((capabilities.contains("WPA2-PSK") || capabilities.contains("WPA-PSK")) && !capabilities.contains("TKIP")) {
                return TYPE_AES
            } else if (capabilities.contains("WEP")) {
                if (!TextUtils.isEmpty(pwd) && (pwd.length == 10 || pwd.length == 26)) {
                    return TYPE_WEP_H
                } else if (!TextUtils.isEmpty(pwd) && (pwd.length == 5 || pwd.length == 13)) {
                    return TYPE_WEP_A
                }
            }
        }
        return ""
    }

    /**
     * httpUrlConnection 请求 method post，timeout 设置为 10000ms
     * @param urlPath 请求地址
     * @param params 请求参数集合
     * @param json 请求体 JSON
     * @return 对应API返回的字符串（JSON）
     */
    fun postRequest(
        urlPath: String,
        params: HashMap<String, String>?,
        json: JSONObject?
    ): String? {
        // An empty path returns null before any connection is opened.
        if (TextUtils.isEmpty(urlPath)) {
            return null
        }

        val httpUrlConnection: HttpURLConnection
        try {
            val url = URL(urlPath)
            // Both branches set the connection up the same way; the prefix test is case-sensitive
            // and only picks the cast.
            if (urlPath.startsWith("https")) {
                httpUrlConnection = url.openConnection() as HttpsURLConnection
                httpUrlConnection.setRequestMethod("POST")
                httpUrlConnection.setDoOutput(true)
                httpUrlConnection.setDoInput(true)
                httpUrlConnection.setUseCaches(false)
            } else {
                httpUrlConnection = url.openConnection() as HttpURLConnection
                httpUrlConnection.setRequestMethod("POST")
                httpUrlConnection.setDoOutput(true)
                httpUrlConnection.setDoInput(true)
                httpUrlConnection.setUseCaches(false)
            }
            // Both timeouts are 10000 ms. A malformed URL or a failure to open the connection is
            // caught here and returns null; there is nothing to disconnect yet.
            httpUrlConnection.setConnectTimeout(CONNECT_TIME_OUT)
            httpUrlConnection.setReadTimeout(CONNECT_TIME_OUT)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        // From here on, the finally block disconnects on every path, including a response that is
        // not 200.
        try {
            httpUrlConnection.setRequestProperty("Connection", "keep-alive")
            httpUrlConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8")
            // The JSON content type set above is replaced by form encoding only when params are
            // present and json is null.
            httpUrlConnection.setRequestProperty("Accept", "application/json;charset=utf-8")

            val extraParams = StringBuilder()

            if (params != null && !params.isEmpty()) {
                if (json == null) {
                    httpUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8")
                }
                // Each pair gets a leading "&", and substring(1) drops the first one: {a=1, b="x
                // y"} gives "a=1&b=x+y". Pair order follows HashMap iteration order, not insertion
                // order.
                for (key in params.keys) {
                    extraParams.append("&").append(URLEncoder.encode(key, "UTF-8"))
                        .append("=").append(URLEncoder.encode(params[key].toString(), "UTF-8"))
                }
                httpUrlConnection
                    .getOutputStream()
                    .write(extraParams.substring(1).toByteArray(Charsets.UTF_8))
            }

            // When both params and json are given, the body is the form string immediately
            // followed by the JSON text, sent with the JSON content type.
            if (json != null) {
                httpUrlConnection
                    .getOutputStream()
                    .write(json.toString().toByteArray(Charsets.UTF_8))
            }
            // getOutputStream is called even when nothing was written, so a POST without params or
            // json still goes out with an empty body.
            httpUrlConnection.getOutputStream().flush()

            httpUrlConnection.connect()

            val responseCode = httpUrlConnection.getResponseCode()
            // Any status other than 200, such as 201 or 204, returns null and discards the body.
            if (HttpURLConnection.HTTP_OK != responseCode) {
                return null
            }
            // 读响应
            val reader = BufferedReader(InputStreamReader(httpUrlConnection.getInputStream()))
            // Only the text up to the first line break is returned; an empty body gives null.
            val result = reader.readLine()

            return result
        } catch (e: Exception) {
            // Timeouts, I/O errors and stream failures all end as null after the stack trace is
            // printed.
            e.printStackTrace()
            return null
        } finally {
            httpUrlConnection.disconnect()
        }
    }

    /**
     * httpUrlConnection 请求 method get，timeout 设置为 10000ms
     * @param urlPath 请求地址
     * @return 对应API返回的字符串（JSON）
     */
    fun sendGetRequest(urlPath: String): String? {
        if (TextUtils.isEmpty(urlPath)) {
            return null
        }
        // Nullable so the finally block can skip disconnect when the URL fails to parse before a
        // connection exists.
        var httpUrlConnection: HttpURLConnection? = null
        try {
            val url = URL(urlPath)
            if (urlPath.startsWith("https")) {
                httpUrlConnection = url.openConnection() as HttpsURLConnection
                httpUrlConnection.setRequestMethod("GET")
            } else {
                httpUrlConnection = url.openConnection() as HttpURLConnection
                httpUrlConnection.setRequestMethod("GET")
            }
            httpUrlConnection.setConnectTimeout(CONNECT_TIME_OUT)
            httpUrlConnection.setReadTimeout(CONNECT_TIME_OUT)
            // No Content-Type is set because a GET here sends no body.
            httpUrlConnection.setRequestProperty("Connection", "keep-alive")
            httpUrlConnection.setRequestProperty("Accept", "application/json;charset=utf-8")

            httpUrlConnection.connect()

            val responseCode = httpUrlConnection.getResponseCode()
            // As in postRequest, only 200 leads on to reading the body.
            if (HttpURLConnection.HTTP_OK != responseCode) {
                return null
            }
            // 读响应
            val reader = BufferedReader(InputStreamReader(httpUrlConnection.getInputStream()))
            // Returns the first line of the body only, or null if the body is empty.
            val result = reader.readLine()

            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            // Runs after both returns and after the catch, so each connection that was opened is
            // released.
            httpUrlConnection?.disconnect()
        }
    }

    /**
     * 安全模式：WPA2PSK
     */
    private val SECURITY_WPA2_PSK = "WPA2PSK"

    /**
     * 安全模式：WPAPSK
     */
    private val SECURITY_WPA_PSK = "WPAPSK"

    /**
     * 安全模式：OPEN
     */
    private val SECURITY_OPEN = "OPEN"

    /**
     * 加密类型：TKIP
     */
    private val TYPE_TKIP = "TKIP"

    /**
     * 加密类型：AES
     */
    private val TYPE_AES = "AES"

    /**
     * 加密类型：WEP（十六进制密码）
     */
    private val TYPE_WEP_H = "WEP-H"

    /**
     * 加密类型：WEP（ASCII 密码）
     */
    private val TYPE_WEP_A = "WEP-A"

    /**
     * 连接与读取超时 10s
     */
    private val CONNECT_TIME_OUT = (1000 * 10)
}
