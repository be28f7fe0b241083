package com.draradex.regerakitpro.manager

import com.draradex.regerakitpro.constant.RequestType

/**
 * The name under which the device navigator fills the pro models' settings before it opens one:
 * each field is the [AppSettings] field that the pro screens read (ip is the config file's name,
 * sn the logger serial number that the AP frame carries).
 */
object RequestInformationManager {
    @set:JvmName("setIsConnected")
    var isConnected by AppSettings::isConnected
    var type by AppSettings::requestType
    var ip by AppSettings::apAddress
    var language by AppSettings::language
    var sn by AppSettings::deviceId
    var regionName by AppSettings::deviceName
    var servicePath by AppSettings::apName
    var sessionName by AppSettings::sessionId
}
