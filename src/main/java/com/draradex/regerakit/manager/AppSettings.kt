package com.draradex.regerakit.manager

import com.draradex.regerakit.constant.CommunicationType

/**
 * These are process-wide settings kept as plain fields. This object does not save changes
 * anywhere.
 */
object AppSettings {

    var loggedIn = false
    var language: String = "en"
    var userName: String = ""
    var token: String = ""
    var communicationType: CommunicationType = CommunicationType.Unknow
    var serialNumber = ""

    var account = ""
    var ipAddress: String = ""
    var region: String = ""
    var showTutorial: String = ""

    var firstLaunch = true
}
