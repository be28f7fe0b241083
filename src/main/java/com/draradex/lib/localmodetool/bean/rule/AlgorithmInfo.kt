/*
 * Serializable rule payload whose bz and qz strings are read by AlgorithmData.fromJson, alongside
 * three condition lists.
 */
package com.draradex.lib.localmodetool.bean.rule

import kotlinx.serialization.Serializable

@Serializable
data class AlgorithmInfo(
    val bz: List<String>? = null,
    val qz: String? = "",
    val all: List<Condition>? = null,
    val any: List<Condition>? = null,
    val notList: List<Condition>? = null,
): java.io.Serializable {

    /**
     * Merges all, any and notList and returns their distinct fact values; null or empty lists add
     * nothing, and repeated facts collapse to one.
     */
    val parameterCodeList: Set<String>
        get() {
            val conditionList = mutableListOf<Condition>()
            all?.takeIf { it.isNotEmpty() }?.let { conditionList.addAll(it) }
            any?.takeIf { it.isNotEmpty() }?.let { conditionList.addAll(it) }
            notList?.takeIf { it.isNotEmpty() }?.let { conditionList.addAll(it) }
            if (conditionList.isEmpty()) return emptySet()
            return conditionList.map { it.fact }.toSet()
        }
}
