/*
 * A rule made of condition lists, an effect expression and optional JSON values, serializable with
 * both kotlinx.serialization and Java serialization. The not field is kept as raw JSON, so it may
 * hold either one condition object or an array of conditions. getNotList turns either shape into a
 * list of Condition.
 */
package com.draradex.lib.localmodetool.bean.rule

import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer

@KSerializable
data class Rule(
    val all: List<Condition>? = null,
    val any: List<Condition>? = null,
    val not: JsonElement? = null,
    val effect: String, // 表达式
    val value: JsonElement? = null,
    val elseValue: JsonElement? = null,
) : Serializable {

    // 按照 json 的格式会在不同的元素对应解析
    fun getNotList(): List<Condition>? {
        if (not != null) {
            // Lenient parsing that ignores unknown keys lets condition JSON carry extra fields
            // without failing. A new Json instance is built on every call.
            val json = Json {
                isLenient = true
                explicitNulls = true
                ignoreUnknownKeys = true
            }
            return when (not) {
                is JsonArray -> {
                    // Each array element is decoded on its own, so one malformed element throws
                    // for the whole call.
                    not.map {
                        json.decodeFromJsonElement(
                            json.serializersModule.serializer<Condition>(),
                            it
                        )
                    }
                }

                is JsonObject -> {
                    val condition = json.decodeFromJsonElement(
                        json.serializersModule.serializer<Condition>(),
                        not
                    )
                    // A single object is wrapped in a one-item list, so callers handle the same
                    // shape as the array case.
                    mutableListOf(condition)
                }

                else -> {
                    // Any other element, such as a string or number, gives null, the same as an
                    // absent field.
                    null
                }
            }
        }
        return null
    }
}
