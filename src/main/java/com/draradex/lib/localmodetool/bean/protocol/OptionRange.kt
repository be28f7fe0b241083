/*
 * Key and title pair, serializable by both kotlinx.serialization and Java serialization.
 */
package com.draradex.lib.localmodetool.bean.protocol

import kotlinx.serialization.Serializable

@Serializable
data class OptionRange(
    val key: String,
    val title: String
) : java.io.Serializable
