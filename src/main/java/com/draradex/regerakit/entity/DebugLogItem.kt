/*
 * A serializable record of one debug log line, with send defaulting to false.
 */
package com.draradex.regerakit.entity

import java.io.Serializable

data class DebugLogItem(
    var index: Int,
    var date: String,
    var content: String,
    var type: String,
    var send: Boolean = false,
    ) : Serializable
