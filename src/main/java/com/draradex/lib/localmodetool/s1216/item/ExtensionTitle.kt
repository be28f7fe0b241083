/*
 * Stores one title per language code and picks the one matching BasicManager.language, with
 * English as the fallback. The class is both kotlinx-serializable and java.io.Serializable, so the
 * same object can be decoded from serialized data and also used where Java serialization is
 * required.
 */
package com.draradex.lib.localmodetool.s1216.item

import android.text.TextUtils
import com.draradex.lib.localmodetool.helper.BasicManager
import kotlinx.serialization.Serializable

/**
 * Every field defaults to an empty string, so input that lacks a language key still decodes, and
 * txt then falls back to English for that language.
 */
@Serializable
data class ExtensionTitle(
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
    val ru: String = "",
) : java.io.Serializable {
    // Title in the current app language, falling back to English when that translation is empty
    val txt: String
        get() {
            // The language is read on each access, so the result follows later changes. For
            // example, "de" with an empty de gives en, an unlisted code such as "sv" gives en, and
            // an empty en yields "".
            return when (BasicManager.language) {
                "zh" -> if (TextUtils.isEmpty(zh)) en else zh
                "en" -> en
                "pt" -> if (TextUtils.isEmpty(pt)) en else pt
                "es" -> if (TextUtils.isEmpty(es)) en else es
                "nl" -> if (TextUtils.isEmpty(nl)) en else nl
                "fr" -> if (TextUtils.isEmpty(fr)) en else fr
                "pl" -> if (TextUtils.isEmpty(pl)) en else pl
                "ko" -> if (TextUtils.isEmpty(ko)) en else ko
                "ja" -> if (TextUtils.isEmpty(ja)) en else ja
                "vi" -> if (TextUtils.isEmpty(vi)) en else vi
                "tr" -> if (TextUtils.isEmpty(tr)) en else tr
                "de" -> if (TextUtils.isEmpty(de)) en else de
                "sw" -> if (TextUtils.isEmpty(sw)) en else sw
                "cs" -> if (TextUtils.isEmpty(cs)) en else cs
                "it" -> if (TextUtils.isEmpty(it)) en else it
                "sl" -> if (TextUtils.isEmpty(sl)) en else sl
                "ca" -> if (TextUtils.isEmpty(ca)) en else ca
                "ro" -> if (TextUtils.isEmpty(ro)) en else ro
                "uk" -> if (TextUtils.isEmpty(uk)) en else uk
                "ru" -> if (TextUtils.isEmpty(ru)) en else ru
                else -> en
            }
        }
}
