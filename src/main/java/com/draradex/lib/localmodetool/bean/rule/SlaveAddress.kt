/*
 * Holds fCode and addr strings, serializable through both kotlinx.serialization and java.io.
 */
package com.draradex.lib.localmodetool.bean.rule

import kotlinx.serialization.Serializable

@Serializable
data class SlaveAddress(
    val fCode: String = "",
    val addr:String = "",
) : java.io.Serializable
