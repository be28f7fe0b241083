/*
 * Pairs an integer option key with its text, and can be serialized by both kotlinx.serialization
 * and java.io.
 */
package com.draradex.lib.localmodetool.s1216.item

import java.io.Serializable

@kotlinx.serialization.Serializable
data class ExtensionItemOption(
    /** 选项对应的key */
    var key: Int,
    /** 选项对应的文本 */
    val value: ExtensionTitle
) : Serializable
