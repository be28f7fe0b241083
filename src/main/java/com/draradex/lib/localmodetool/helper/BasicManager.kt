/*
 * Holds process-wide mutable settings shared by the library's helpers. ConfigCacheManager reads
 * jsonCachePath from here, so that path must be set before reading the cache.
 */
package com.draradex.lib.localmodetool.helper

import com.draradex.lib.localmodetool.bean.protocol.ParentGroup
import com.draradex.lib.localmodetool.constant.RequestType

object BasicManager {
    var isDebug: Boolean = false
    var isUseA5V2ForAP = false
    var deviceSN: String = ""
    var devicePassword: String = ""
    var language: String = "en"
    var token: String = ""
    var sensor: String = ""
    var requestType: RequestType = RequestType.BLE
    var jsonCachePath: String = ""
    var isAutoReConnectBle: Boolean = true
    var isUseA5V2ForBLE: Boolean = true

    /**
     * Iterates in insertion order, so groups come back in the order they were put in.
     */
    val dataSource: LinkedHashMap<String, ParentGroup> = LinkedHashMap()
}
