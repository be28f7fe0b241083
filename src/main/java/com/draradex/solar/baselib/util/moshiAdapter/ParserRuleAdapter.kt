/*
 * Moshi adapter mapping ParserRule to and from integer codes in JSON.
 */
package com.draradex.solar.baselib.util.moshiAdapter

import com.draradex.solar.baselib.constant.ParserRule
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class ParserRuleAdapter {

    @FromJson
    fun fromJson(i: Int): ParserRule {
        // Codes -8, -16 and -32 pick S8, S16 and S32; 8, 16 and 32 pick U8, U16 and U32; 3 and 2
        // pick ASCII and BINARY; any other code, such as 0, gives NO_PARSING.
        return when (i) {
            3 -> ParserRule.ASCII
            2 -> ParserRule.BINARY
            -8 -> ParserRule.S8
            -16 -> ParserRule.S16
            -32 -> ParserRule.S32
            8 -> ParserRule.U8
            16 -> ParserRule.U16
            32 -> ParserRule.U32
            else -> ParserRule.NO_PARSING
        }
    }

    @ToJson
    fun toJson(parserRule: ParserRule): Int {
        return parserRule.value
    }
}
