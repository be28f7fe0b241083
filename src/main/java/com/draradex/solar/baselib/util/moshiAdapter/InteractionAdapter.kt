/*
 * Converts Interaction values to and from plain integers in JSON for Moshi.
 */
package com.draradex.solar.baselib.util.moshiAdapter

import com.draradex.solar.baselib.constant.Interaction
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class InteractionAdapter {
    @FromJson
    fun fromJson(i: Int): Interaction {
        // Codes 1 to 12 each map to one Interaction; any other number, such as 0 or 13, becomes
        // OTHER instead of failing the parse.
        return when (i) {
            1 -> Interaction.NORMAL
            2 -> Interaction.NORMAL_READ
            3 -> Interaction.NORMAL_WRITE
            4 -> Interaction.SINGLE_CHOICE
            5 -> Interaction.SINGLE_CHOICE_READ
            6 -> Interaction.SINGLE_CHOICE_WRITE
            7 -> Interaction.MULTIPLE_CHOICE
            8 -> Interaction.MULTIPLE_CHOICE_READ
            9 -> Interaction.MULTIPLE_CHOICE_WRITE
            10 -> Interaction.TIME
            11 -> Interaction.TIME_READ
            12 -> Interaction.TIME_WRITE
            else -> Interaction.OTHER
        }
    }

    @ToJson
    fun toJson(interaction: Interaction): Int {
        // Writes the enum's own value field, so the output number matches the codes above only
        // where that field agrees with them.
        return interaction.value
    }
}
