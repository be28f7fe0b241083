/*
 * Holds one string per language code and resolves text by reflection. The private field whose name
 * equals LanguageStore.language supplies the text when it is non-empty, and otherwise the en value
 * is used.
 */
package com.draradex.regerapro.bean.param

import app.language.LanguageStore
import java.io.Serializable

class Title : Serializable {

    private val zh = ""
    private val en = ""
    private val pt = ""
    private val es = ""
    private val nl = ""
    private val fr = ""
    private val pl = ""
    private val ko = ""
    private val ja = ""
    private val vi = ""
    private val tr = ""
    private val de = ""
    private val sw = ""
    private val cs = ""
    private val it = ""
    private val sl = ""
    private val ca = ""
    private val ro = ""
    private val uk = ""

    /**
     * The value is lazy, so the language in effect at first access stays fixed for this instance.
     * A language code with no matching field falls back to en.
     */
    val text: String by lazy {
        var result = en
        javaClass.declaredFields.forEach {
            it.isAccessible = true
            try {
                if (it.name == LanguageStore.language) {
                    val data = it.get(this) as String
                    if (data.isNotEmpty()) {
                        result = data
                        return@lazy result
                    }
                }
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        return@lazy result
    }

}
