/*
 * Answers Wi-Fi and network questions from Android system services and parses scan capability
 * strings, all as stateless functions on one object. Connection checks start from getWifiInfo.
 * isWifiConnected is the shared test that getCurrentSsid, isWifiConnectedTo and isConnectedTo
 * build on, and trimQuotes removes the quotes from the reported SSID before it is compared. The
 * capability parsers match substrings, so the order of their branches decides the result.
 * Network-type and availability checks read ConnectivityManager.
 */
package network.wifi

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_NR
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.draradex.rxnetaction.wifi.WiFiSecureType

object WifiUtils {

    /**
     * Returns null only when context is null; otherwise it returns the connectionInfo that
     * WifiManager reports, looked up through the application context.
     */
    fun getWifiInfo(context: Context?): WifiInfo? {
        context?.let {
            val wm = it.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            return wm.connectionInfo
        }
        return null
    }

    fun getCurrentSsid(context: Context?): String {
        context?.let {
            val wifiInfo = getWifiInfo(it)
            // Any info that isWifiConnected rejects gives an empty string, so callers cannot tell
            // a null context from a radio that has no connection.
            val result = if (isWifiConnected(wifiInfo)) trimQuotes(wifiInfo?.ssid) else ""
            return result ?: ""
        }
        return ""
    }

    fun isConnectedTo(context: Context?, ssid: String?): Boolean {
        val wifiInfo = getWifiInfo(context)
        // An empty or null ssid returns false before the !! below is reached, so that assertion
        // cannot throw.
        return if (wifiInfo == null || TextUtils.isEmpty(ssid)) {
            false
        } else isWifiConnectedTo(wifiInfo, ssid!!)
    }

    /**
     * 查看设备当前是否连接到 wantToConnectSSID 指定的网络。
     * @param currentWifiInfo 当前设置连接到的网络
     * @param wantToConnectSSID 希望连接到的网络名称
     * @return 连接标识 true: 成功连接 false: 当前没有连接到该网络
     */
    fun isWifiConnectedTo(currentWifiInfo: WifiInfo, wantToConnectSSID: String): Boolean {
        // The comparison is exact and case-sensitive against the unquoted SSID, so a reported
        // "Home" matches Home but not a quoted argument.
        return isWifiConnected(currentWifiInfo) && trimQuotes(currentWifiInfo.ssid) == wantToConnectSSID
    }

    /**
     * 手机是否连接到了 Wi-Fi。
     * @param info  当前手机所连接的网络
     * @return  结果标识 true：已连接到 Wi-Fi 网络
     */
    fun isWifiConnected(info: WifiInfo?): Boolean {
        // Counts as connected only when all of these hold: the supplicant state is COMPLETED, the
        // SSID is neither empty nor the literal <unknown ssid>, and the BSSID is non-null and is
        // not one of the two listed addresses.
        return info != null && (info.supplicantState == SupplicantState.COMPLETED &&
                "<unknown ssid>" != info.ssid &&
                !TextUtils.isEmpty(info.ssid) &&
                info.bssid != null && info.bssid != "02:00:00:00:00:00" && info.bssid != "00:00:00:00:00:00"
                )
    }

    /**
     * WPA2-PSK does not contain WPA-PSK as a substring, so the two tests are independent, and
     * [WPA-PSK-TKIP][WPA2-PSK-CCMP] yields WPAWPA2. The WEP, WPA-EAP and IEEE8021X checks run only
     * when no PSK marker is present. Empty input and unmatched input both give OPEN.
     */
    fun parseSecureType(capabilities: String) : WiFiSecureType {
        if (TextUtils.isEmpty(capabilities)) {
            return WiFiSecureType.OPEN
        } else if (capabilities.contains("WPA-PSK") && !capabilities.contains("WPA2-PSK")) {
            return WiFiSecureType.WPA
        } else if (capabilities.contains("WPA2-PSK") && !capabilities.contains("WPA-PSK")) {
            return WiFiSecureType.WPA2
        } else if (capabilities.contains("WPA2-PSK") && capabilities.contains("WPA-PSK")) {
            return WiFiSecureType.WPAWPA2
        } else if (capabilities.contains("WEP")) {
            return WiFiSecureType.WEP
        } else if (capabilities.contains("WPA-EAP")) {
            return WiFiSecureType.WPA_EAP
        } else {
            return if (capabilities.contains("IEEE8021X")) WiFiSecureType.IEEE8021X else WiFiSecureType.OPEN
        }
    }

    /**
     * Empty or null input gives an empty string. Any WPA2-PSK match gives WPA2PSK even when
     * WPA-PSK is also present, and input that matches nothing falls through to OPEN.
     */
    fun getEncryptionType(capabilities: String?): String {
        return if (TextUtils.isEmpty(capabilities)) {
            ""
        } else if (capabilities!!.contains("WEP")) {
            "OPEN"
        } else if (capabilities.contains("WPA2-PSK")) {
            "WPA2PSK"
        } else {
            if (capabilities.contains("WPA-PSK") && !capabilities.contains("WPA2-PSK")) {
                "WPAPSK"
            } else "OPEN"
        }

    }

    /**
     * TKIP is checked before the PSK test, so [WPA-PSK-TKIP][WPA2-PSK-CCMP] returns TKIP, while
     * [WPA2-PSK-CCMP] alone returns AES. pwd is read only on the WEP branch.
     */
    fun getCipherType(capabilities: String?, pwd: String): String {
        return if (TextUtils.isEmpty(capabilities)) {
            ""
        } else if (capabilities!!.contains("TKIP")) {
            "TKIP"
        } else if ((capabilities.contains("WPA2-PSK") || capabilities.contains("WPA-PSK")) && !capabilities.contains("TKIP")) {
            "AES"
        } else if (capabilities.contains("WEP")) {
            // The result depends only on password length: 10 or 26 characters give WEP-H, 5 or 13
            // give WEP-A, and any other length, including empty, gives an empty string.
            if (!TextUtils.isEmpty(pwd) && (pwd.length == 10 || pwd.length == 26)) {
                "WEP-H"
            } else if (!TextUtils.isEmpty(pwd) && (pwd.length == 5 || pwd.length == 13)) {
                "WEP-A"
            } else ""
        } else ""

    }
    /**
     * Strips one pair of enclosing double quotes, and only when both ends have one. A single quote
     * character or an unquoted name comes back unchanged.
     */
    fun trimQuotes(ssid: String?): String {
        if (ssid == null) return ""
        var unItName = ssid
        if (ssid.length >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            unItName = ssid.substring(1, ssid.length - 1)
        }
        return unItName
    }

    /**
     * 获得当前手机使用的网络类型。
     *
     * @param ctx 上下文对象
     * @return 0：无网络或未知，1：Wi-Fi/WiMAX/以太网，2：移动网络
     */
    fun getNetworkType(ctx: Context): Int {
        val networkInfo: NetworkInfo?
        val networkType = 0
        // networkType is never reassigned, so the early return below always yields 0.
        val localConnectivityManager =
            ContextCompat.getSystemService(ctx.applicationContext, ConnectivityManager::class.java)
        if (localConnectivityManager != null) {
            networkInfo = localConnectivityManager.activeNetworkInfo
        } else {
            return networkType
        }
        if (networkInfo != null) {
            val type = networkInfo.type
            if (type == ConnectivityManager.TYPE_MOBILE) {
                // Both subtype groups return 2. An unlisted mobile subtype returns 0 straight away
                // and never reaches the type check below.
                when (networkInfo.subtype) {
                    NETWORK_TYPE_GPRS, NETWORK_TYPE_EDGE, NETWORK_TYPE_UMTS, NETWORK_TYPE_CDMA, NETWORK_TYPE_EVDO_0, NETWORK_TYPE_EVDO_A
                    -> return 2
                    NETWORK_TYPE_EVDO_B, NETWORK_TYPE_LTE, NETWORK_TYPE_EHRPD, NETWORK_TYPE_HSPAP,
                    NETWORK_TYPE_HSPA, NETWORK_TYPE_HSDPA, NETWORK_TYPE_HSUPA, NETWORK_TYPE_NR
                    -> return 2
                    else -> return 0
                }
            }
            if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_WIMAX || type == ConnectivityManager.TYPE_ETHERNET) {
                return 1
            }
        }
        return 0
    }

    /*1Ghz=1000Mhz*/
    /*2Ghz=2000Mhz*/
    /*5Ghz=5000Mhz*/
    //频率为2400-2483.5MHz的为一个ISM频段（ISM，Industrial Science Medical）
    fun is24GHzFrequency(frequency : Int) : Boolean {
        // Both bounds are inclusive integers, so 2483 is accepted and 2484 is not.
        return frequency in 2400..2483
    }

    /*5160-5885MHz*/
    fun is5GHzFrequency(frequency: Int) : Boolean {
        return frequency in 5160..5885
    }

    /*5935MHz 或 5955-7115MHz*/
    fun is6GHzFrequency(frequency: Int) : Boolean {
        // 5935 is accepted on its own, while 5936 through 5954 fall outside both ranges and return
        // false.
        return frequency == 5935 || frequency in 5955..7115
    }

    fun is60GHzFrequency(frequency: Int) : Boolean {
        return frequency in 58320..70200
    }

    /**
     * Wifi 是否处于已开启状态。
     */
    fun isWifiEnabled(context : Context?) : Boolean {
        // A null context reports Wi-Fi as off.
        context?.let {
            val wm = it.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            return wm.isWifiEnabled
        }
        return false
    }


    fun isNetworkAvailable(context: Context?): Boolean {
        // The Wi-Fi check runs only when the default network is not available.
        return isActiveNetworkAvailable(context) || isWifiNetworkAvailable(context)
    }

    /**
     * 当前手机所使用的默认网络是否可用。
     */
    fun isActiveNetworkAvailable(context: Context?): Boolean {
        context?.let {
            val cm = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return cm.activeNetworkInfo?.isAvailable ?: false
        }
        return false
    }

    /**
     * Wi-Fi网络是否可用。
     */
    fun isWifiNetworkAvailable(context: Context?): Boolean {
        context?.let {
            val cm = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Looks up the Wi-Fi entry by type instead of the active network, so the answer does
            // not depend on which network is the default.
            return cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isAvailable ?: false
        }
        return false
    }


}
