/*
 * Describes a fixed value to send, decoded from JSON, with a condition that decides whether it
 * applies. The raw "value" field may be an object, an array or a primitive. value reduces it to
 * one string, valueList keeps an array's elements, and bitInfoList turns those elements into bit
 * descriptions. isMatchValue compares linkValue with a parameter's current value, bit by bit or as
 * a scaled number, and an empty linkValue always matches.
 */
package com.draradex.lib.localmodetool.bean.rule

import com.draradex.lib.localmodetool.bean.BitInfo
import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam
import com.draradex.lib.localmodetool.constant.ParseType
import com.draradex.lib.localmodetool.helper.ParamValueHelper
import com.draradex.lib.localmodetool.util.hexToBinary
import com.draradex.lib.localmodetool.util.hexToDec
import com.draradex.lib.localmodetool.util.isMatchBit
import com.draradex.lib.localmodetool.util.isMatchBitList
import com.draradex.lib.localmodetool.util.parseBitInfoByKey

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonPrimitive
import java.math.BigDecimal

@Serializable
data class FixedSendInfo(
    val fCode: String = "",
    val addr: String = "",
    val num: String = "",
    @SerialName("value")
    val valueContent: JsonElement? = null,  //string,string数据, list<string>默认获取第一个
    val fact: String = "",
    val position: String = "",
    @SerialName("LinkValue")
    val linkValue: String = "",
) {

    /**
     * An object yields its JSON text and an array its first element decoded as a string, or an
     * empty string if the array is empty. A primitive yields its content, and a missing field
     * yields an empty string.
     */
    val value: String
        get() {
            var temp = ""
            valueContent?.apply {
                when (this) {
                    is JsonObject -> {
                        temp = this.toString()
                    }

                    is  JsonArray -> {
                        val jsonDecoder = Json {
                            isLenient = true
                            ignoreUnknownKeys = true
                            coerceInputValues = true
                        }
                        val list = this.map { jsonDecoder.decodeFromJsonElement<String>(it) }
                        if (list.isNotEmpty()) {
                            temp = list[0]
                        }
                    }

                    else -> {
                        temp = this.jsonPrimitive.content
                    }
                }
            }
            return temp
        }

    /**
     * Non-null only when the field is an array; an object or primitive gives null, not an empty
     * list.
     */
    val valueList: List<String>?
        get() {
            var list: List<String>? = null
            if (valueContent != null) {
                val jsonDecoder = Json {
                    isLenient = true
                    ignoreUnknownKeys = true
                    coerceInputValues = true
                }
                if (valueContent is JsonArray) {
                    list = valueContent.map { jsonDecoder.decodeFromJsonElement<String>(it) }
                }
            }
            return list
        }


    /**
     * Computed once; keys that parseBitInfoByKey cannot turn into a BitInfo are dropped, so this
     * list may be shorter than valueList.
     */
    val bitInfoList: List<BitInfo> by lazy {
        val list = mutableListOf<BitInfo>()
        valueList?.apply {
            if (this.isNotEmpty()) {
                for (key in this) {
                    parseBitInfoByKey(key)?.let { list.add(it) }
                }
            }
        }
        list
    }

    fun isMatchValue(param: ProtocolParam, conValue: String): Boolean {
        if (linkValue.isEmpty()) {
            return true
        }

        val parseType = param.parseType
        val value = ParamValueHelper.regValueByOrder(param, conValue)
        // For bit parameters linkValue is itself a bit key; if it cannot be parsed, control falls
        // through to false.
        if (parseType == ParseType.BIT) {
            val bitInfo = parseBitInfoByKey(linkValue)
            //解析需要的位
            if (bitInfo != null) {
                val valueBinary = hexToBinary(value, param.unsigned, param.byteLen)
                // An empty bitList means one range from startBit to endBit is compared with a
                // single value; otherwise each listed bit is checked against its own value.
                if (bitInfo.bitList.isEmpty()) {
                    if (isMatchBit(valueBinary, bitInfo.value, bitInfo.startBit, bitInfo.endBit)) {
                        return true
                    }
                } else {
                    if (isMatchBitList(valueBinary, bitInfo.valueList, bitInfo.bitList)) {
                        return true
                    }
                }
            }
        } else {
            val longValue = hexToDec(value, param.unsigned, param.byteLen)
            // Building both BigDecimals from strings keeps a ratio such as 0.1 exact, so a decimal
            // value of 10 becomes 1.0.
            val conLongValue = BigDecimal(longValue.toString()).multiply(BigDecimal(param.ratio.toString()))
            val conLinkValue = linkValue.toBigDecimalOrNull()
            if (conLinkValue != null) {
                // compareTo ignores scale, so 1.0 equals a linkValue of "1"; a non-numeric
                // linkValue skips this and returns false.
                return (conLinkValue.compareTo(conLongValue) == 0)
            }
        }
        return false
    }
}
