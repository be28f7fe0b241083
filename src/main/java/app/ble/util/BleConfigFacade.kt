/*
 * Wraps the BleConfigManager singleton in many overloads. Every connect variant fixes some flags
 * and defaults, then reaches startConfig, either through connectFull or through connectAndSend.
 * startConfig hands the flags, callback and listener to configure, then passes the device name and
 * credentials to checkAndConfigure. startSearch and release reach initialize and stopConfig on the
 * same instance. getWifiSsid reads the current SSID only after runtime permission checks, and
 * getDebugLogs reads the shared log buffer.
 */
package app.ble.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.draradex.bleconfig.BleConfigManager
import com.draradex.bleconfig.constant.DeviceDataMode
import com.draradex.bleconfig.log.BLEDebugLog

object BleConfigFacade {
    fun startSearch(
        context: Context?,
        reset: Boolean = true,
        deviceName: String?,
        callback: BleResultSink?
    ) {
        // Passes the reset flag and callback straight to initialize. This path does not call
        // configure or checkAndConfigure.
        BleConfigManager.getInstance().initialize(context, reset, deviceName, callback)
    }

    fun connectWithPassword(
        mContext: Context,
        deviceName: String?,
        ssid: String?,
        password: String = "",
        callback: BleResultSink
    ) {
        // Chain: connectWithPasswords adds an empty device password,
        // connectWithPasswordsAndListener adds a null listener, connectAndSend sets send to false,
        // and startConfig runs with local mode, AT support and delay off and openCloseMode on.
        connectWithPasswords(mContext, deviceName, ssid, password, "", callback)
    }

    fun connectWithPasswords(
        mContext: Context,
        deviceName: String?,
        ssid: String?,
        password: String = "",
        devicePassword: String = "",
        callback: BleResultSink
    ) {
        connectWithPasswordsAndListener(
            mContext,
            deviceName,
            ssid,
            password,
            devicePassword,
            callback,
            null
        )
    }

    fun connectWithPasswordsAndListener(
        mContext: Context,
        deviceName: String?,
        ssid: String?,
        password: String = "",
        devicePassword: String = "",
        callback: BleResultSink,
        listener: ConfigListener?
    ) {
        // With send fixed to false, the resulting startConfig call is the same as connectFull with
        // all its flag defaults.
        connectAndSend(
            mContext,
            deviceName,
            ssid,
            password,
            devicePassword,
            false,
            callback,
            listener
        )
    }

    fun connectAndSend(
        mContext: Context,
        deviceName: String?,
        ssid: String?,
        password: String = "",
        devicePassword: String = "",
        send: Boolean = false,
        callback: BleResultSink,
        listener: ConfigListener?
    ) {
        // The named flags match startConfig's own defaults. Only send comes from the caller,
        // passed positionally in its declared slot after the named arguments.
        startConfig(
            mContext,
            deviceName,
            ssid,
            password,
            devicePassword,
            isLocalMode = false,
            isSupportAT = false,
            needDelay = false,
            openCloseMode = true,
            deviceDataMode = DeviceDataMode.NONE,
            send,
            callback,
            listener
        )
    }

    fun connectWithFlags(
        mContext: Context,
        deviceName: String?,
        ssid: String?,
        password: String = "",
        devicePassword: String = "",
        isLocalMode: Boolean = false,
        isSupportAT: Boolean = false,
        needDelay: Boolean = false,
        openCloseMode: Boolean = true,
        callback: BleResultSink,
        listener: ConfigListener?
    ) {
        // Same as connectWithDataMode, except the data mode is pinned to NONE and a listener can
        // be passed.
        connectFull(
            mContext,
            deviceName,
            ssid,
            password,
            devicePassword,
            isLocalMode,
            isSupportAT,
            needDelay,
            openCloseMode,
            DeviceDataMode.NONE,
            callback,
            listener
        )
    }

    fun connectWithDataMode(
        mContext: Context,
        deviceName: String?,
        ssid: String?,
        password: String = "",
        devicePassword: String = "",
        isLocalMode: Boolean = false,
        isSupportAT: Boolean = false,
        needDelay: Boolean = false,
        openCloseMode: Boolean = true,
        deviceDataMode: DeviceDataMode = DeviceDataMode.NONE,
        callback: BleResultSink
    ) {
        connectFull(
            mContext,
            deviceName,
            ssid,
            password,
            devicePassword,
            isLocalMode,
            isSupportAT,
            needDelay,
            openCloseMode,
            deviceDataMode,
            callback,
            null
        )
    }

    fun connectFull(
        mContext: Context,
        deviceName: String?,
        ssid: String?,
        password: String = "",
        devicePassword: String = "",
        isLocalMode: Boolean = false,
        isSupportAT: Boolean = false,
        needDelay: Boolean = false,
        openCloseMode: Boolean = true,
        deviceDataMode: DeviceDataMode = DeviceDataMode.NONE,
        callback: BleResultSink,
        listener: ConfigListener?
    ) {
        // send is always false here. Among the wrappers, only connectAndSend forwards a caller's
        // send value.
        startConfig(
            mContext,
            deviceName,
            ssid,
            password,
            devicePassword,
            isLocalMode,
            isSupportAT,
            needDelay,
            openCloseMode,
            deviceDataMode,
            false,
            callback,
            listener
        )
    }

    fun startConfig(
        mContext: Context,
        deviceName: String?,
        ssid: String?,
        password: String = "",
        devicePassword: String = "",
        isLocalMode: Boolean = false,
        isSupportAT: Boolean = false,
        needDelay: Boolean = false,
        openCloseMode: Boolean = true,
        deviceDataMode: DeviceDataMode = DeviceDataMode.NONE,
        send: Boolean = false,
        callback: BleResultSink,
        listener: ConfigListener?
    ) {
        // configure always runs before checkAndConfigure on the same singleton. So the flags,
        // callback and listener of this call are handed over before the name and credentials.
        BleConfigManager.getInstance().configure(
            mContext,
            isLocalMode,
            isSupportAT,
            needDelay,
            openCloseMode,
            deviceDataMode,
            send,
            callback,
            listener
        )
        BleConfigManager.getInstance().checkAndConfigure(deviceName, ssid, password, devicePassword)
    }

    fun connectWithFlag(
        mContext: Context,
        deviceName: String?,
        devicePassword: String = "",
        needDelay: Boolean = true,
        callback: BleResultSink
    ) {
        connectWithFlagAndListener(mContext, deviceName, devicePassword, needDelay, callback, null)
    }

    fun connectWithFlagAndListener(
        mContext: Context,
        deviceName: String?,
        devicePassword: String = "",
        needDelay: Boolean = true,
        callback: BleResultSink,
        listener: ConfigListener?
    ) {
        // Positional mapping: the SSID and Wi-Fi password are empty, isLocalMode is false,
        // isSupportAT is true and needDelay is always true. The caller's needDelay argument lands
        // in the openCloseMode slot, so with the default of true both end up true.
        connectFull(
            mContext,
            deviceName,
            "",
            "",
            devicePassword,
            false,
            true,
            true,
            needDelay,
            DeviceDataMode.NONE,
            callback,
            listener
        )
    }

    fun connectDeviceWithModeAndListener(
        mContext: Context,
        deviceName: String?,
        devicePassword: String = "",
        deviceDataMode: DeviceDataMode = DeviceDataMode.NONE,
        callback: BleResultSink,
        listener: ConfigListener?
    ) {
        // Sends no Wi-Fi credentials, since SSID and password are empty. Local mode, AT support
        // and delay are off and openCloseMode is on; only the data mode varies.
        connectFull(
            mContext,
            deviceName,
            "",
            "",
            devicePassword,
            false,
            false,
            false,
            true,
            deviceDataMode,
            callback,
            listener
        )
    }

    fun connectDeviceWithMode(
        mContext: Context,
        deviceName: String?,
        devicePassword: String = "",
        deviceDataMode: DeviceDataMode = DeviceDataMode.NONE,
        callback: BleResultSink
    ) {
        connectDeviceWithModeAndListener(
            mContext,
            deviceName,
            devicePassword,
            deviceDataMode,
            callback,
            null
        )
    }

    fun connectDeviceWithListener(
        mContext: Context,
        deviceName: String?,
        devicePassword: String = "",
        callback: BleResultSink,
        listener: ConfigListener?
    ) {
        // Differs from connectDeviceWithModeAndListener only in isLocalMode being true and the
        // data mode being fixed to NONE.
        connectFull(
            mContext,
            deviceName,
            "",
            "",
            devicePassword,
            true,
            false,
            false,
            true,
            DeviceDataMode.NONE,
            callback,
            listener
        )
    }

    fun connectDevice(
        mContext: Context,
        deviceName: String?,
        devicePassword: String = "",
        callback: BleResultSink
    ) {
        connectDeviceWithListener(mContext, deviceName, devicePassword, callback, null)
    }

    fun release() {
        // Stops through the same singleton that startSearch and startConfig use.
        BleConfigManager.getInstance().stopConfig()
    }

    /**
     * Returns an empty string when the needed permissions are not granted.
     */
    fun getWifiSsid(mContext: Context): String {
        val sdkBuild = Build.VERSION.SDK_INT
        val isLocationPermitted = ContextCompat.checkSelfPermission(
            mContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        // Fine location is checked on every API level, and a denial returns before the Wi-Fi
        // lookup.
        if (!isLocationPermitted) {
            return ""
        }
        // NEARBY_WIFI_DEVICES is only checked from Android 13 on
        val isWiFiDevicesPermitted = (sdkBuild < Build.VERSION_CODES.TIRAMISU || (ContextCompat.checkSelfPermission(
            mContext,
            Manifest.permission.NEARBY_WIFI_DEVICES
        ) == PackageManager.PERMISSION_GRANTED))
        // Below API 33 this check is already true, so on API 31 with location granted the code
        // goes straight to WifiUtil.
        if (!isWiFiDevicesPermitted) {
            return ""
        }
        return WifiUtil.getCurrentSsid(mContext)
    }

    fun getDebugLogs(): List<BLEDebugLog> {
        // Falls back to a new empty list when the buffer returns null, so callers never receive
        // null.
        return DebugLogBuffer.instance.getLogs() ?: ArrayList()
    }
}
