/*
 * Device info record for kotlinx serialization; the names custom and cPasswd map to debugModeTag
 * and debugPassword, and every field has a default.
 */
package com.draradex.lib.localmodetool.bean.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BasicInfo(
    val sensor: String = "",
    val version: String = "",
    @SerialName("custom")
    val debugModeTag: Int = 1,
    @SerialName("cPasswd")
    val debugPassword: String = ""
    ):java.io.Serializable
