/*
 * Holds a padding length and the string to insert.
 */
package com.draradex.lib.localmodetool.bean.rule

data class InsertStringInfo(
    val padLength: Int,
    val insertString: String,
)
