/*
 * Generic Moshi adapter pair that turns a decoded List of T into an ArrayList and an ArrayList
 * back into a List for writing.
 */
package com.draradex.solar.baselib.util.moshiAdapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class MoshiArrayListAdapter<T> {

    @FromJson
    fun fromJson(list: List<T>): ArrayList<T> {
        return ArrayList(list)
    }


    @ToJson
    fun toJson(list: ArrayList<T>): List<T> {
        return list.toList()
    }
}
