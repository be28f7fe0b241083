/*
 * Data holder for an optional list of strings that works with both kotlinx.serialization and Java
 * serialization.
 */
package com.draradex.lib.localmodetool.bean.rule

import kotlinx.serialization.Serializable

@Serializable
data class ReadDisplayInfo(
    val qk: List<String>? = null,
) : java.io.Serializable
