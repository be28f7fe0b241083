/*
 * Wraps the manager returned by ApConfigManager.getInstance() with entry points that start a
 * device connection, send Wi-Fi credentials, cancel work, and read the current SSID and debug
 * logs. Each connectWifi-style method fetches the manager. It calls setup with the context, a
 * micro flag, a null address and the callbacks, and then calls validateAndStart with the SSID,
 * device serial, password, encryption type and device password. The overloads differ only in which
 * of these values the caller supplies: missing ones become false, null or an empty string.
 * startWifiConnection goes through initWithDevice instead, and disconnect calls cancelJobs.
 */
package app.util2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.draradex.apconfig.DeviceSelectHelper as ApConfigManager
import com.draradex.apconfig.constant.EncryptionWayType
import com.draradex.apconfig.log.APDebugLog

object WifiConnector {
    /**
     * Unlike the connectWifi overloads, isMicro defaults to true here; because it sits before
     * address and callback, callers relying on that default must pass the later arguments by name.
     */
    fun startWifiConnection(
        context: Context?,
        isMicro: Boolean = true,
        address: String?,
        callback: ResultCallback?
    ) {
        ApConfigManager.getInstance().initWithDevice(context, isMicro, address, callback)
    }

    /**
     * Stops the manager's work through cancelJobs; it takes no arguments and clears nothing in
     * this object.
     */
    fun disconnect() {
        ApConfigManager.getInstance().cancelJobs()
    }


    /**
     * Smallest overload: not micro, no IntCallback and an empty device password.
     */
    fun connectWifi(
        mContext: Context,
        ssid: String?,
        deviceSn: String?,
        password: String = "",
        encryptionWay: EncryptionWayType = EncryptionWayType.WPA2PSK_AES,
        callback: ResultCallback?
    ) {
        val apConfigManager = ApConfigManager.getInstance()
        // Every overload calls setup before validateAndStart; keep that order when adding another
        // variant.
        apConfigManager.setup(
            mContext, false, null, callback,
            null
        )

        apConfigManager.validateAndStart(
            ssid,
            deviceSn,
            password,
            encryptionWay, ""
        )
    }

    /**
     * Same as the overload above, but also forwards an IntCallback to setup.
     */
    fun connectWifi(
        mContext: Context,
        ssid: String?,
        deviceSn: String?,
        password: String = "",
        encryptionWay: EncryptionWayType = EncryptionWayType.WPA2PSK_AES,
        callback: ResultCallback?,
        intCallback: IntCallback?
    ) {
        val apConfigManager = ApConfigManager.getInstance()
        apConfigManager.setup(mContext, false, null, callback, intCallback)
        apConfigManager.validateAndStart(ssid, deviceSn, password, encryptionWay, "")
    }

    /**
     * Adds a device password, passed as the last argument of validateAndStart.
     */
    fun connectWifi(
        mContext: Context,
        ssid: String?,
        deviceSn: String?,
        password: String = "",
        encryptionWay: EncryptionWayType = EncryptionWayType.WPA2PSK_AES,
        devicePassword: String = "",
        callback: ResultCallback?
    ) {
        val apConfigManager = ApConfigManager.getInstance()
        apConfigManager.setup(
            mContext, false, null, callback,
            null
        )

        apConfigManager.validateAndStart(
            ssid,
            deviceSn,
            password,
            encryptionWay, devicePassword
        )
    }

    fun connectWifi(
        mContext: Context,
        ssid: String?,
        deviceSn: String?,
        password: String = "",
        encryptionWay: EncryptionWayType = EncryptionWayType.WPA2PSK_AES,
        devicePassword: String = "",
        callback: ResultCallback?,
        intCallback: IntCallback?
    ) {
        val apConfigManager = ApConfigManager.getInstance()
        apConfigManager.setup(mContext, false, null, callback, intCallback)
        apConfigManager.validateAndStart(ssid, deviceSn, password, encryptionWay, devicePassword)
    }

    /**
     * Lets the caller choose isMicro, while no IntCallback is passed.
     */
    fun connectWifi(
        mContext: Context,
        ssid: String?,
        deviceSn: String?,
        password: String = "",
        encryptionWay: EncryptionWayType = EncryptionWayType.WPA2PSK_AES,
        devicePassword: String = "",
        isMicro: Boolean = false,
        callback: ResultCallback?
    ) {
        val apConfigManager = ApConfigManager.getInstance()
        apConfigManager.setup(mContext, isMicro, null, callback, null)
        apConfigManager.validateAndStart(ssid, deviceSn, password, encryptionWay, devicePassword)
    }

    /**
     * Takes every option except scanList and forwards all of them unchanged.
     */
    fun connectWifiFull(
        mContext: Context,
        ssid: String?,
        deviceSn: String?,
        password: String = "",
        encryptionWay: EncryptionWayType = EncryptionWayType.WPA2PSK_AES,
        devicePassword: String = "",
        isMicro: Boolean = false,
        callback: ResultCallback?,
        intCallback: IntCallback?
    ) {
        val apConfigManager = ApConfigManager.getInstance()
        apConfigManager.setup(mContext, isMicro, null, callback, intCallback)
        apConfigManager.validateAndStart(ssid, deviceSn, password, encryptionWay, devicePassword)
    }


    fun connectWifi(
        mContext: Context, ssid: String?, deviceSn: String?, password: String = "",
        encryptionWay: EncryptionWayType = EncryptionWayType.WPA2PSK_AES, devicePassword: String = "",
        isMicro: Boolean = false, scanList: ArrayList<Int>?, callback: ResultCallback?,
        intCallback: IntCallback?
    ) {
        // scanList is not passed on
        val apConfigManager = ApConfigManager.getInstance()
        apConfigManager.setup(
            mContext, isMicro, null, callback, intCallback
        )
        apConfigManager.validateAndStart(ssid, deviceSn, password, encryptionWay, devicePassword)
    }

    /**
     * isMicro can be chosen here, but the device password is always empty and no IntCallback is
     * set.
     */
    fun connectWifi(
        mContext: Context,
        ssid: String?,
        deviceSn: String?,
        password: String = "",
        encryptionWay: EncryptionWayType = EncryptionWayType.WPA2PSK_AES,
        isMicro: Boolean = false,
        callback: ResultCallback?
    ) {
        val apConfigManager = ApConfigManager.getInstance()
        apConfigManager.setup(mContext, isMicro, null, callback, null)
        apConfigManager.validateAndStart(ssid, deviceSn, password, encryptionWay, "")
    }

    /**
     * Despite its name, both callbacks are forwarded; only the device password is fixed to an
     * empty string.
     */
    fun connectWifiWithoutDevicePasswordAndCallback(
        mContext: Context,
        ssid: String?,
        deviceSn: String?,
        password: String = "",
        encryptionWay: EncryptionWayType = EncryptionWayType.WPA2PSK_AES,
        isMicro: Boolean = false,
        callback: ResultCallback?,
        intCallback: IntCallback?
    ) {
        val apConfigManager = ApConfigManager.getInstance()
        apConfigManager.setup(mContext, isMicro, null, callback, intCallback)
        apConfigManager.validateAndStart(ssid, deviceSn, password, encryptionWay, "")
    }

    /**
     * Returns an empty string when location permission is not granted, or on Android 13 (TIRAMISU)
     * and later when the nearby Wi-Fi devices permission is missing; otherwise the SSID comes from
     * NetworkHelper.getCurrentSsid.
     */
    fun getConnectedSsid(mContext: Context): String {
        val sdkVersion = Build.VERSION.SDK_INT
        if (ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return ""
        } else if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.NEARBY_WIFI_DEVICES
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return ""
            }
        }
        return NetworkHelper.getCurrentSsid(mContext)
    }

    fun getDebugLogs(): List<APDebugLog> {
        // A null log list from DebugLogger2 becomes a new empty list, so callers never receive
        // null.
        return DebugLogger2.getInstance().logs ?: arrayListOf()
    }
}
