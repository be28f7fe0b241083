/*
 * Holds a serializable list of assignment conditions; getParameterCodeList returns the distinct
 * codes those conditions test.
 */
package com.draradex.lib.localmodetool.bean.rule

import kotlinx.serialization.Serializable

@Serializable
class AssignActionData(val actionList: List<AssignActionItem>, val value: String = "") {
    fun getParameterCodeList(): Set<String> {
        return actionList.map {
            it.code
        }.toSet()
    }
}
