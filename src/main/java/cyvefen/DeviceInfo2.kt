/*
 * Reads device and app details from the platform (Wi-Fi SSID, build brand, model, release and app
 * version name) and opens the system Wi-Fi settings screen.
 */
package cyvefen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings


object DeviceInfo2 {

fun getWifiSsid(application: Application): String {
    val systemService = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
    // Returns the SSID exactly as WifiManager reports it, with nothing stripped.
    return systemService.connectionInfo.ssid
}


fun openWifiSettings(activity: Activity) {
    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
    activity.startActivity(intent)
}


val brand: String
    get() = Build.BRAND


val model: String
    get() = Build.MODEL


fun getAppVersionName(context: Context): String {
    return try {
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        // A null versionName and a failed lookup both give an empty string, so callers never get
        // null.
        packageInfo.versionName ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}


val osVersion: String
    get() = "Android " + Build.VERSION.RELEASE
}
