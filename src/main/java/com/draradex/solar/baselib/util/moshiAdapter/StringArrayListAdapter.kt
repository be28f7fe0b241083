/*
 * Moshi adapter pair that lets String lists be read into ArrayList fields and written back out as
 * JSON arrays.
 */
package com.draradex.solar.baselib.util.moshiAdapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class StringArrayListAdapter {

    @FromJson
    fun fromJson(list: List<String>): ArrayList<String> {
        // An empty JSON array yields an empty ArrayList.
        return ArrayList(list)
    }


    @ToJson
    fun toJson(list: ArrayList<String>): List<String> {
        return list.toList()
    }
}
