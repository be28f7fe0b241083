/*
 * Immutable holder of optional title, description, password-list and group string lists plus a
 * password string, serializable by kotlinx.serialization and Java.
 */
package com.draradex.lib.localmodetool.bean.rule

import kotlinx.serialization.Serializable

@Serializable
data class Password(
    val title: ArrayList<String>? = null,
    val description: ArrayList<String>? = null,
    val password: String = "",
    val passwordList: ArrayList<String>? = null,
    val groups: ArrayList<String>? = null
) : java.io.Serializable
