/*
 * Checks runtime permissions and whether location is enabled before Wi-Fi work. The location check
 * needs fine location on every Android version and, from Android 13, also the nearby Wi-Fi devices
 * permission; both go through hasPermission, which treats a null context as not granted.
 */
package app.util2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.text.TextUtils
import androidx.core.content.ContextCompat

object PermissionChecker {
    /**
     * Always true, so hasPermission skips the real check only for an empty permission name.
     */
    val isPermissionCheckRequired: Boolean
        get() = true

    val isAndroid12OrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    val isAndroid13OrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    fun hasLocationPermission(context: Context?): Boolean {
        return if (!isAndroid13OrLater) hasPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) else hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) && hasPermission(
            context,
            Manifest.permission.NEARBY_WIFI_DEVICES
        )
    }

    fun hasPermission(context: Context?, permission: String?): Boolean {
        if (!isPermissionCheckRequired || TextUtils.isEmpty(permission)) {
            return true
        }
        return context != null && ContextCompat.checkSelfPermission(
            context,
            permission!!
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * True when either the GPS or the network provider is on; a null context gives false.
     */
    fun isLocationEnabled(context: Context?): Boolean {
        return if (context != null) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } else {
            false
        }
    }

    /**
     * Returns an empty string for a null context or if reading the name throws.
     */
    fun getPackageName(context: Context?): String {
        if (context == null) {
            return ""
        }
        return try {
            context.packageName
        } catch (exception: Exception) {
            exception.printStackTrace()
            ""
        }
    }
}
