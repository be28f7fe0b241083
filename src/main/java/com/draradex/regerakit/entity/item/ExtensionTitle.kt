/*
 * Holds one text in Chinese, English and German and returns the version for the app's current
 * language.
 */
package com.draradex.regerakit.entity.item

import android.text.TextUtils

import com.draradex.regerakit.manager.AppSettings

import java.io.Serializable

data class ExtensionTitle(var zh: String = "", var en: String = "", var de: String = "") : Serializable {

    /**
     * For "zh" or "de", an empty translation falls back to en. Every other language code gets en
     * directly.
     */
    val txt: String get() {
        return when (AppSettings.instance.language) {
            "zh" -> if (TextUtils.isEmpty(this.zh)) {
                this.en
            } else {
                this.zh
            }
            "de" -> if (TextUtils.isEmpty(this.de)) {
                this.en
            } else {
                this.de
            }
            else -> this.en
        }
    }
}
