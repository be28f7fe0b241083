/*
 * Carries a rule's settings with a default for every field, marked for kotlinx.serialization
 * encoding and for Java serialization.
 */
package com.draradex.lib.localmodetool.bean.rule

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class Options(
    val dummy: String = "",
    val readonly: Boolean = false,
    val password: Password? = null,
    val hidden: JsonElement? = null,
    // Default intervalMinute is 1
    val intervalMinute: Int? = 1
): java.io.Serializable
