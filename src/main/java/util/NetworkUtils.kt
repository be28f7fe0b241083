package util

import android.content.Context
import android.net.wifi.WifiManager
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface

/**
 * The phone's Wi-Fi address, its interface and the address the configuration's UDP search sends
 * to (the broadcast address of the Wi-Fi network; the setting `logger.host` puts the logger on
 * this machine instead).
 */
object NetworkUtils {
    fun getLocalIp(context: Context?): String? {
        val wifi = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        val ip = wifi?.connectionInfo?.ipAddress ?: 0
        if (ip == 0) return null
        return "${ip and 0xFF}.${ip shr 8 and 0xFF}.${ip shr 16 and 0xFF}.${ip shr 24 and 0xFF}"
    }

    fun getNetworkInterface(ip: String?): NetworkInterface? {
        if (ip.isNullOrEmpty()) return null
        return try {
            NetworkInterface.getByInetAddress(InetAddress.getByName(ip))
        } catch (e: Exception) {
            null
        }
    }

    fun getMulticastHost(context: Context?): String {
        System.getProperty("logger.host")?.let { return it }
        val iface = getNetworkInterface(getLocalIp(context))
        val broadcast = iface?.interfaceAddresses?.firstOrNull { it.address is Inet4Address }?.broadcast
        return broadcast?.hostAddress ?: "255.255.255.255"
    }
}
