/*
 * Carries protocol rule and client version info; the local rule version maps to JSON key
 * ruleVersion, and defaults let missing keys decode.
 */
package com.draradex.lib.localmodetool.bean.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Version(
    @SerialName("ruleVersion")
    val currentVersion: String = "",//本地协议规则版本
    val lastVersion: String = "",//服务器协议规则版本
    val versionChange: Boolean = false,//使用服务器协议规则.若为true，则说明协议规则有更新了，启用新的
    val iosVersion: String = "",//ios客户端版本
    val androidVersion: String = ""//Android客户端版本
) : java.io.Serializable
