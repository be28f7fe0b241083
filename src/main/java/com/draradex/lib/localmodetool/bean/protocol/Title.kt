/*
 * Holds one localized string per language code; every field defaults to empty so absent keys still
 * deserialize, and getText picks one by reflection.
 */
package com.draradex.lib.localmodetool.bean.protocol

import kotlinx.serialization.Serializable

@Serializable
data class Title(
    val zh: String = "",
    val en: String = "",
    val pt: String = "",
    val es: String = "",
    val nl: String = "",
    val fr: String = "",
    val pl: String = "",
    val ko: String = "",
    val ja: String = "",
    val vi: String = "",
    val tr: String = "",
    val de: String = "",
    val sw: String = "",
    val cs: String = "",
    val it: String = "",
    val sl: String = "",
    val ca: String = "",
    val ro: String = "",
    val uk: String = "",
    val ru: String = ""
) {
    // Looks up the field named by the language code; falls back to English when it is missing or empty.
    fun getText(language: String): String {
        val result = en
        // Matching uses declared field names, so the code must equal a property name exactly, case
        // included.
        Title::class.java.declaredFields.forEach { field ->
            field.isAccessible = true
            try {
                if (field.name == language) {
                    val text = field.get(this) as String
                    if (text.isNotEmpty()) {
                        return text
                    }
                }
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        // Reached when no field matched or the match was empty; may itself be empty if en is
        // unset.
        return result
    }
}
