package com.draradex.regerakitpro.manager

import com.draradex.regerakit.constant.CommunicationType
import com.draradex.regerakitpro.constant.RequestType
import com.draradex.regerakit.manager.AppSettings as KitSettings

/**
 * The name under which the device navigator fills the pro models' settings before it opens one:
 * each field is the [AppSettings] field that the pro screens read (ip is the config file's name,
 * sn the logger serial number that the AP frame carries). The pro debug tool sends through the kit's command
 * sender, which reads the kit's settings: the link and the serial fill those too.
 */
object RequestInformationManager {
    @set:JvmName("setIsConnected")
    var isConnected by AppSettings::isConnected
    var type: RequestType
        get() = AppSettings.requestType
        set(value) {
            AppSettings.requestType = value
            KitSettings.communicationType = when (value) {
                RequestType.WIFI -> CommunicationType.Wifi
                RequestType.BLUETOOTH -> CommunicationType.Bluetooth
                else -> CommunicationType.Unknow
            }
        }
    var ip by AppSettings::apAddress
    var language by AppSettings::language
    var sn: String
        get() = AppSettings.deviceId
        set(value) {
            AppSettings.deviceId = value
            KitSettings.userName = value
        }
    var regionName by AppSettings::deviceName
    var servicePath by AppSettings::apName
    var sessionName by AppSettings::sessionId
}
