/*
 * Holds shared device state in one mutable singleton; Title.txt reads language to choose its text.
 */
package com.draradex.solar.baselib.entity

import com.draradex.solar.baselib.constant.CommunicationMode

object Device {
    var sn: String = ""
    var communicationMode: CommunicationMode = CommunicationMode.UNKNOWN
    var paramsPassword: String = ""
    var language: String = "en"
    var debugEnable: Boolean = false
}
