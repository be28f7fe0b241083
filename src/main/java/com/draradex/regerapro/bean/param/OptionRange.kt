/*
 * A serializable pairing of an option key with its multilingual title.
 */
package com.draradex.regerapro.bean.param

import java.io.Serializable

data class OptionRange(
    val key: Int,
    val title: Title
) : Serializable
