/*
 * Five empty-default string fields, serializable via both kotlinx.serialization and Java
 * serialization.
 */
package com.draradex.lib.localmodetool.s1216.item

import kotlinx.serialization.Serializable

@Serializable
class ExtensionCommandAction : java.io.Serializable {
    /**
     * Read-only, unlike the three fields below.
     */
    val startAddress: String = ""
    val endAddress: String = ""
    var readCode: String = ""
    var writeCode: String = ""
    var writeValue: String = ""
}
