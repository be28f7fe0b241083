/*
 * Holds serialized assignment rules. It turns each raw rule string into a list of conditions plus
 * a target value, then picks the value of the first rule whose conditions all hold for a table of
 * parameter values. The derived properties reparse actionList on every access, so nothing is
 * cached. Strings that are malformed, have no valid condition or throw while parsing are dropped
 * silently.
 */
package com.draradex.lib.localmodetool.bean.rule

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssignInfo(
    @SerialName("notR") val notRead: Boolean = true,
    @SerialName("action") val actionList: List<String>? = null
) {

    // 我们需要处理一下命令列表，也就是将 list 换成我们自己的格式方便后续处理计算，更加方便
    val actionInfoList: List<AssignActionData>
        get() {
            // Keeps source order, which getAssignValue relies on so that earlier rules win;
            // unparseable entries are skipped, so a null or all-bad list gives an empty result.
            val result = ArrayList<AssignActionData>()
            actionList?.forEach { cmd ->
                parseAssignActionData(cmd)?.let { result.add(it) }
            }
            return result
        }

    // 解析并且得到 AssignActionData
    private fun parseAssignActionData(cmd: String): AssignActionData? {
        if (cmd.isEmpty()) return null
        try {
            if (!cmd.startsWith("[") || !cmd.endsWith("]")) {
                return null
            }
            // Strips every leading and trailing bracket, so "[s],[c],[v];[x]" becomes
            // "s],[c],[v];[x" before it is split on "];[" into conditions and value; parts after
            // the second are ignored.
            val trimCmd = cmd.trim { it == '[' || it == ']' }
            val cmdArray = trimCmd.split("];[")
            if (cmdArray.size < 2) return null

            val actionPart = cmdArray[0]
            val valuePart = cmdArray[1]
            val actionArray = actionPart.split("],[")
            val actionSize = actionArray.size
            // Conditions come in triples of symbol, parameter code and compare value, so a count
            // like 4 rejects the whole rule.
            if (actionSize % 3 != 0) {
                return null
            }

            val actionInfoList = ArrayList<AssignActionItem>()
            for (index in 0 until actionSize step 3) {
                // Triples with an unknown symbol or an empty code or value are skipped rather than
                // failing the rule.
                AssignCompareSymbol.fromRawValue(actionArray[index])?.let { symbol ->
                    val parameterCode = actionArray[index + 1]
                    val value = actionArray[index + 2]
                    if (parameterCode.isNotEmpty() && value.isNotEmpty()) {
                        actionInfoList.add(
                            AssignActionItem(
                                symbol = symbol,
                                code = parameterCode,
                                conValue = value
                            )
                        )
                    }
                }
            }
            if (actionInfoList.isEmpty()) {
                return null
            }
            return AssignActionData(
                actionList = actionInfoList,
                value = valuePart
            )
        } catch (e: Exception) {
            return null
        }
    }

    // 返回当前数据解析后关联的参数列表
    val parameterCodeList: Set<String>
        get() {
            // LinkedHashSet drops codes repeated across rules while keeping first-seen order.
            val result = LinkedHashSet<String>()
            if (actionInfoList.isNotEmpty()) {
                actionInfoList.forEach { action ->
                    result.addAll(action.getParameterCodeList())
                }
            }
            return result
        }

    // 得到 assign 赋值的目标值
    fun getAssignValue(relatedValueTable: Map<String, Double>): String? {
        var assignValue: String? = null
        if (actionInfoList.isNotEmpty()) {
            for (action in actionInfoList) {
                val actions = action.actionList
                val value = action.value
                if (actions.isEmpty()) {
                    assignValue = value
                    break
                }
                var isMatch = true
                for (item in actions) {
                    if (!item.checkIsMatch(relatedValueTable)) {
                        isMatch = false
                        break
                    }
                }
                if (isMatch) {
                    assignValue = value
                    break
                }
            }
            // Only the first matching rule counts, so if its value is empty the result is null
            // even when a later rule would match.
            if (assignValue != null && assignValue.isNotEmpty()) {
                return assignValue
            }
        }
        return null
    }
}
