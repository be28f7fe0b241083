/*
 * Holds one rule condition decoded with kotlinx.serialization, keeping the JSON "value" field as a
 * raw JsonElement so it may be a string, number, object or array. getValue flattens it to one
 * string and getValueList to a list of strings; both read primitives by their content and objects
 * as their JSON text.
 */
package com.draradex.lib.localmodetool.bean.rule

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonPrimitive

@Serializable
data class Condition(
    val operator: String = "", // 比较运算符
    val from: String = "", // 来源
    @SerialName("value")
    val valueContent: JsonElement? = null, // 要比较的值
    val fact: String = "" // 判断依据
) : java.io.Serializable {


    /**
     * Returns "" when the value is absent; an array yields its first decoded element, so ["a","b"]
     * gives "a" and [] gives "".
     */
    fun getValue(): String {
        // 数组只取第一个元素
            return valueContent?.let { value ->

                when (value) {
                    is JsonArray -> {

                            val json = Json {
                                isLenient = true
                                ignoreUnknownKeys = true
                                coerceInputValues = true
                            }


                        // Every element is decoded, so each must decode as a String even though
                        // only the first is kept.
                        val list = value.map { item -> json.decodeFromJsonElement<String>(item) }
                        if (list.isNotEmpty()) list[0] else ""
                    }

                    is JsonObject -> {
                        value.toString()
                    }

                    else -> {
                        value.jsonPrimitive.content
                    }
                }

            }

                ?: ""


    }

    /**
     * Unlike getValue, returns null rather than an empty result when the value is absent; a
     * non-array value becomes a one-element list.
     */
    fun getValueList(): List<String>? =
        valueContent?.let {
            when (it) {
                is JsonArray -> {

                    val json = Json {
                        isLenient = true
                        ignoreUnknownKeys = true
                        coerceInputValues = true
                    }
                    it.map { item ->
                        json.decodeFromJsonElement<String>(item)
                    }

                }

                is JsonObject -> {
                    listOf(it.toString())
                }

                else -> {
                    listOf(it.jsonPrimitive.content)
                }
            }
        }


}
