/*
 * Holds one optional title string per language code and resolves it against the app's current
 * language setting through the computed txt property, falling back to English and then to an empty
 * string.
 */
package com.draradex.regerakitpro.entity

import com.draradex.regerakitpro.manager.AppSettings
import java.io.Serializable

/**
 * 多国语言的标题实体类
 */
data class TitleEntity(
    val zh: String? = null,
    val en: String? = null,
    val es: String? = null,
    val fr: String? = null,
    val pt: String? = null,
    val de: String? = null,
    val it: String? = null,
    val nl: String? = null,
    val pl: String? = null,
    val sv: String? = null,
    val vi: String? = null,
    val ko: String? = null,
    val ja: String? = null,
    val cs: String? = null,
    val sl: String? = null,
    val ro: String? = null,
    val uk: String? = null,
    val tr: String? = null
) : Serializable {

    /**
     * 获取当前语言的翻译文本
     */
    val txt: String get() {
        // The language is read on every access, so a changed setting applies on the next read.
        // Matching is exact: "de" with de null and en "Start" yields "Start", while an unlisted or
        // regional code like "zh-CN" takes the else branch, and all-null yields "".
        return when (AppSettings.instance.language) {
            "cs" -> cs ?: en ?: ""
            "de" -> de ?: en ?: ""
            "es" -> es ?: en ?: ""
            "fr" -> fr ?: en ?: ""
            "it" -> it ?: en ?: ""
            "ja" -> ja ?: en ?: ""
            "ko" -> ko ?: en ?: ""
            "nl" -> nl ?: en ?: ""
            "pl" -> pl ?: en ?: ""
            "pt" -> pt ?: en ?: ""
            "ro" -> ro ?: en ?: ""
            "sl" -> sl ?: en ?: ""
            "sv" -> sv ?: en ?: ""
            "tr" -> tr ?: en ?: ""
            "uk" -> uk ?: en ?: ""
            "vi" -> vi ?: en ?: ""
            "zh" -> zh ?: en ?: ""
            else -> en ?: ""
        }
    }
}
