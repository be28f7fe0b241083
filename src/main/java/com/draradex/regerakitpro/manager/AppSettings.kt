package com.draradex.regerakitpro.manager

import com.draradex.regerakitpro.constant.RequestType

/**
 * Single process-wide instance. Fields are plain vars with no synchronization.
 */
object AppSettings {
    /** Callers reach the object as `AppSettings.instance`, as the kit's AppSettings. */
    @JvmField
    val instance: AppSettings = this

    var language = "en"
    var deviceId = ""
    var deviceName = ""
    var isConnected = false
    var requestType = RequestType.UNKNOW
    var serialNumber = ""
    var token = ""
    var sessionId = ""
    var apAddress = ""
    var apName = ""
    var isAutoReconnect = true // 默认开启自动重连
}
