/*
 * Serializable option pairing an integer key with a localized title.
 */
package com.draradex.regerakit.entity.item

import java.io.Serializable

data class ExtensionItemOption(var key: Int, val value: ExtensionTitle) : Serializable
