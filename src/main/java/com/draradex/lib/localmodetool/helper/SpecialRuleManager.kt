package com.draradex.lib.localmodetool.helper

import com.draradex.lib.localmodetool.bean.protocol.InputRange
import com.draradex.lib.localmodetool.bean.protocol.ParentGroup
import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam
import com.draradex.lib.localmodetool.bean.rule.Condition
import com.draradex.lib.localmodetool.bean.rule.Effect
import com.draradex.lib.localmodetool.bean.rule.Operators
import com.draradex.lib.localmodetool.bean.rule.Root
import com.draradex.lib.localmodetool.bean.rule.Rule
import com.draradex.lib.localmodetool.constant.ReadWriteType
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * The special rules of the rule file ("specialRules": options and conditional rules) applied to
 * groups and parameters: a group's password and hidden flag, a parameter's read-only and hidden
 * flags, the parameters its conditions read (its aux params), and the effects of the rules whose
 * conditions hit (visible, reset, enable, inputRange, filter, unitChange, precision).
 */
object SpecialRuleManager {

    /** A group's options: its passwords (the password gate of the group list) and hidden flag. */
    fun parseSpecialParentGroup(group: ParentGroup) {
        for (root in group.specialRules) {
            val options = root.options ?: continue
            options.password?.let { pwd ->
                if (pwd.password.isNotEmpty() && !group.passwordList.contains(pwd.password)) {
                    group.passwordList.add(pwd.password)
                }
                pwd.passwordList?.forEach { if (it.isNotEmpty() && !group.passwordList.contains(it)) group.passwordList.add(it) }
            }
            if (isTrue(options.hidden)) {
                group.show = false
            }
        }
        // The parameters the group's rules read are read with the group.
        addFacts(group.specialRules, group.auxParams, group.allParams.keys)
    }

    /** A parameter's options and the parameters its rules read. */
    fun parseSpecialParam(param: ProtocolParam) {
        for (root in param.specialRules) {
            val options = root.options ?: continue
            if (options.readonly) {
                param.readWriteType = ReadWriteType.READ
            }
            if (isTrue(options.hidden)) {
                param.show = false
            }
        }
        addFacts(param.specialRules, param.auxParams, setOf(param.code))
    }

    /** Applies the effect of each rule of the parameter: the rule's value when it hits, else its elseValue. */
    fun changeParamStats(param: ProtocolParam) {
        for (root in param.specialRules) {
            for (rule in root.rules ?: continue) {
                val effect = Effect.fromValue(rule.effect) ?: continue
                val hit = isRuleHit(rule, param.auxParams, param)
                val value = if (hit) rule.value else rule.elseValue
                applyEffect(param, effect, hit, value?.let { valueText(it) })
            }
        }
    }

    /** A group whose visible rule does not hit is hidden. */
    fun groupHidden(group: ParentGroup) {
        val related = ArrayList(group.auxParams).apply { addAll(group.allParams.values) }
        for (root in group.specialRules) {
            for (rule in root.rules ?: continue) {
                if (Effect.fromValue(rule.effect) == Effect.VISIBLE) {
                    group.show = isRuleHit(rule, related, null)
                }
            }
        }
    }

    /** The parameter of that code among the given ones, else in any group read so far. */
    fun findProtocolParamByCode(code: String, params: List<ProtocolParam>): ProtocolParam? {
        params.firstOrNull { it.code == code }?.let { return it }
        for (group in BasicManager.dataSource.values) {
            group.allParams[code]?.let { return it }
        }
        return null
    }

    /** One answer per condition: whether its fact's value meets it. */
    fun handleRulesByCondition(
        related: List<ProtocolParam>,
        conditions: List<Condition>,
        currParam: ProtocolParam?,
        aliasValue: String?
    ): List<Boolean> {
        return conditions.map { condition ->
            val value = if (currParam != null && (condition.fact.isEmpty() || condition.fact == currParam.code)) {
                aliasValue ?: conditionValue(currParam, condition)
            } else {
                findProtocolParamByCode(condition.fact, related)?.let { conditionValue(it, condition) }
            }
            value != null && compare(value, condition.operator, condition.getValueList() ?: emptyList())
        }
    }

    private fun isRuleHit(rule: Rule, related: List<ProtocolParam>, currParam: ProtocolParam?): Boolean {
        rule.all?.let { list -> return handleRulesByCondition(related, list, currParam, null).all { it } }
        rule.any?.let { list -> return handleRulesByCondition(related, list, currParam, null).any { it } }
        rule.getNotList()?.let { list -> return handleRulesByCondition(related, list, currParam, null).none { it } }
        return true
    }

    /** The value a condition compares: the option key of a choice, the register hex ("from": "reg"), else the shown value. */
    private fun conditionValue(param: ProtocolParam, condition: Condition): String? {
        val value = when (condition.from) {
            "reg", "hex" -> ParamValueHelper.getRegValue(param)
            else -> param.values.firstOrNull() ?: param.value
        }
        return value.ifEmpty { null }
    }

    /** The rule file's operators (`Operators`); a number compares as a number, an interval is its two values. */
    private fun compare(value: String, operator: String, expected: List<String>): Boolean {
        val a = value.toDoubleOrNull()
        val numbers = expected.flatMap { it.split("~", ",") }.mapNotNull { it.trim().toDoubleOrNull() }
        val b = numbers.firstOrNull()
        val equal = expected.any { it == value || (a != null && it.toDoubleOrNull() == a) }
        return when (Operators.fromValue(operator)) {
            Operators.EQUAL_NUMBER -> a != null && b != null && a == b
            Operators.EQUAL_STRING -> expected.firstOrNull() == value
            Operators.NOT_EQUAL -> !equal
            Operators.IN -> equal
            Operators.NOT_IN -> !equal
            Operators.CONTAINS -> expected.any { value.contains(it) }
            Operators.DOES_NOT_CONTAIN -> expected.none { value.contains(it) }
            Operators.LESS_THAN -> a != null && b != null && a < b
            Operators.LESS_THAN_INCLUSIVE -> a != null && b != null && a <= b
            Operators.GREATER_THAN -> a != null && b != null && a > b
            Operators.GREATER_THAN_INCLUSIVE -> a != null && b != null && a >= b
            Operators.NOT_EQUAL_EMPTY -> value.isNotEmpty()
            Operators.INTERVAL -> a != null && numbers.size >= 2 && a >= numbers[0] && a <= numbers[1]
            else -> false
        }
    }

    private fun applyEffect(param: ProtocolParam, effect: Effect, hit: Boolean, value: String?) {
        when (effect) {
            Effect.VISIBLE -> param.show = value?.toBooleanStrictOrNull() ?: hit
            Effect.ENABLE -> param.readWriteType = if (value?.toBooleanStrictOrNull() ?: hit) ReadWriteType.READ_WRITE else ReadWriteType.READ
            Effect.RESET -> if (hit) {
                param.ratio = param.defRatio
                param.decimalPlace = param.defDecimalPlace
                param.unit = param.defUnit
                param.inputRangeList.clear(); param.inputRangeList.addAll(param.defInputRanges)
                param.optionRangeList.clear(); param.optionRangeList.addAll(param.defOptionRangeList)
            }
            Effect.UNIT_CHANGE -> param.unit = if (value != null) value else param.defUnit
            Effect.PRECISION -> param.decimalPlace = value?.toIntOrNull() ?: param.defDecimalPlace
            Effect.INPUT_RANGE -> {
                param.inputRangeList.clear()
                val range = value?.split("~", ",")
                val min = range?.getOrNull(0)?.trim()?.toDoubleOrNull()
                val max = range?.getOrNull(1)?.trim()?.toDoubleOrNull()
                if (min != null && max != null) {
                    param.inputRangeList.add(InputRange(min, max))
                } else {
                    param.inputRangeList.addAll(param.defInputRanges)
                }
            }
            Effect.FILTER -> {
                // The option keys the rule keeps; without them every option is offered.
                val keys = value?.split(",")?.map { it.trim() }
                param.optionRangeList.clear()
                param.optionRangeList.addAll(param.defOptionRangeList.filter { keys == null || keys.contains(it.key) })
            }
        }
    }

    private fun addFacts(roots: List<Root>, into: ArrayList<ProtocolParam>, own: Set<String>) {
        for (root in roots) {
            for (rule in root.rules ?: continue) {
                val conditions = (rule.all ?: emptyList()) + (rule.any ?: emptyList()) + (rule.getNotList() ?: emptyList())
                for (condition in conditions) {
                    val code = condition.fact
                    if (code.isEmpty() || own.contains(code) || into.any { it.code == code }) continue
                    findProtocolParamByCode(code, emptyList())?.let { into.add(it) }
                }
            }
        }
    }

    private fun isTrue(element: kotlinx.serialization.json.JsonElement?): Boolean =
        element is JsonPrimitive && (element.booleanOrNull == true || element.content == "1")

    private fun valueText(element: kotlinx.serialization.json.JsonElement): String =
        if (element is JsonArray) element.joinToString(",") { it.jsonPrimitive.content } else element.jsonPrimitive.content
}
