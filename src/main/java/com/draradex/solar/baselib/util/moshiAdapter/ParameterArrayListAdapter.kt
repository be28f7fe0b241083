/*
 * Moshi adapter pair that lets Parameter lists be read into and written from ArrayList fields,
 * leaving element parsing to Moshi.
 */
package com.draradex.solar.baselib.util.moshiAdapter

import com.draradex.solar.baselib.entity.item.Parameter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class ParameterArrayListAdapter {

    @FromJson
    fun fromJson(list: List<Parameter>): ArrayList<Parameter> {
        return ArrayList(list)
    }


    @ToJson
    fun toJson(list: ArrayList<Parameter>): List<Parameter> {
        // Hands Moshi a plain List so its standard list writer emits the JSON array.
        return list.toList()
    }
}
