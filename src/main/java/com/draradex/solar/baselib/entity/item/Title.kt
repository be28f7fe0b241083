/*
 * Holds Chinese and English text; txt returns zh only when Device.language is "zh", and en
 * otherwise.
 */
package com.draradex.solar.baselib.entity.item

import com.draradex.solar.baselib.entity.Device
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Title(
    var zh: String = "",
    var en: String = ""
) {
    val txt: String
        get() = when (Device.language) {
            "zh" -> zh
            else -> en
        }
}
