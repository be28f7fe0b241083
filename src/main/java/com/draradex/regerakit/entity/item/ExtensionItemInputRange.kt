/*
 * Serializable pair of min and max bounds for an item's numeric input.
 */
package com.draradex.regerakit.entity.item

import java.io.Serializable

data class ExtensionItemInputRange(var min: Double, var max: Double): Serializable
