/*
 * Moshi adapter pair that lets OptionRange lists be read into and written from ArrayList fields,
 * leaving element parsing to Moshi's own list handling.
 */
package com.draradex.solar.baselib.util.moshiAdapter

import com.draradex.solar.baselib.entity.item.OptionRange
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class OptionRangeArrayListAdapter {

    @FromJson
    fun fromJson(list: List<OptionRange>): ArrayList<OptionRange> {
        // Copies the decoded list into a new ArrayList for fields typed as ArrayList.
        return ArrayList(list)
    }


    @ToJson
    fun toJson(list: ArrayList<OptionRange>): List<OptionRange> {
        return list.toList()
    }
}
