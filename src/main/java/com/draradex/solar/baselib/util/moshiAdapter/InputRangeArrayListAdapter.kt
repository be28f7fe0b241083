/*
 * Moshi adapter pair that lets InputRange lists be read into and written from ArrayList fields,
 * leaving element parsing to Moshi's own list handling.
 */
package com.draradex.solar.baselib.util.moshiAdapter

import com.draradex.solar.baselib.entity.item.InputRange
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class InputRangeArrayListAdapter {

    @FromJson
    fun fromJson(list: List<InputRange>): ArrayList<InputRange> {
        // Copies the decoded list into a new ArrayList for fields typed as ArrayList.
        return ArrayList(list)
    }


    @ToJson
    fun toJson(list: ArrayList<InputRange>): List<InputRange> {
        return list.toList()
    }
}
