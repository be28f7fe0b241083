/*
 * Answers runtime permission and location-service questions for Bluetooth scanning and connecting,
 * and picks which manifest permission to check by SDK level. Every permission check goes through
 * hasPermission. It treats devices below Android M and empty permission names as granted, and a
 * null context as denied.
 */
package app.ble.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.text.TextUtils
import androidx.core.content.ContextCompat

object PermissionUtils {
    fun isPermissionCheckSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    fun isAtLeastS(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    fun isAtLeastTiramisu(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /**
     * permission!! cannot fail here because an empty or null name has already returned true.
     */
    fun hasPermission(context: Context?, permission: String?): Boolean {
        if (!isPermissionCheckSupported()) return true
        if (TextUtils.isEmpty(permission)) return true
        return context?.let { ContextCompat.checkSelfPermission(it, permission!!) == PackageManager.PERMISSION_GRANTED } ?: false
    }

    /**
     * From Android S on, scanning needs BLUETOOTH_SCAN; earlier versions check fine location
     * instead.
     */
    @SuppressLint("InlinedApi")
    fun hasBluetoothScanPermission(context: Context?): Boolean = hasPermission(
        context,
        if (isAtLeastS()) Manifest.permission.BLUETOOTH_SCAN else Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * BLUETOOTH_CONNECT exists only from Android S on, so older versions report true.
     */
    @SuppressLint("InlinedApi")
    fun hasBluetoothConnectPermission(context: Context?): Boolean = if (isAtLeastS()) hasPermission(
        context,
        Manifest.permission.BLUETOOTH_CONNECT
    ) else true

    /**
     * From Tiramisu on, NEARBY_WIFI_DEVICES is required as well as fine location.
     */
    @SuppressLint("InlinedApi")
    fun hasLocationPermissions(context: Context?): Boolean =
        if (isAtLeastTiramisu()) {
            hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
            hasPermission(context, Manifest.permission.NEARBY_WIFI_DEVICES)
        } else {
            hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        }

    @SuppressLint("InlinedApi")
    fun hasFineLocationPermission(context: Context?): Boolean =
        hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)

    fun hasBluetoothPermissions(context: Context?): Boolean =
        hasBluetoothScanPermission(context) && hasBluetoothConnectPermission(context)

    /**
     * True if either the GPS or the network provider is on; a null context gives false.
     */
    fun isLocationEnabled(context: Context?): Boolean {
        if (context == null) return false
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Returns an empty string for a null context or if reading packageName throws.
     */
    fun getPackageName(context: Context?): String {
        if (context == null) return ""
        return try {
            context.packageName
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
