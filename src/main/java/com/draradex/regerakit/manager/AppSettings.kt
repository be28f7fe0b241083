/*
 * Holds app-wide session and preference values in memory as plain mutable fields on one object;
 * each starts at a fixed default, and any caller may overwrite it.
 */
package com.draradex.regerakit.manager

import com.draradex.regerakit.constant.CommunicationType

object AppSettings {

    /** Callers reach the object as `AppSettings.instance`, from Kotlin and Java alike. */
    @JvmField
    val instance: AppSettings = this

    /**
     * Java callers set this flag through setIsLoggedIn instead of the default setLoggedIn.
     */
    @set:JvmName("setIsLoggedIn")
    var isLoggedIn = false
    var language: String = "en"
    var userName: String = ""
    var token: String = ""
    var communicationType: CommunicationType = CommunicationType.Unknow
    var serialNumber = ""

    var account = ""
    var ipAddress: String = ""
    var region: String = ""
    var isShowTutorial = false

    var firstLaunch = true
}
