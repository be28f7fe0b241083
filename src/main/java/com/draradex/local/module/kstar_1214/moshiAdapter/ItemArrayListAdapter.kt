/*
 * Lets Moshi read and write ArrayList<Item> by converting to and from the List<Item> it handles
 * natively, copying the elements each way.
 */
package com.draradex.local.module.kstar_1214.moshiAdapter

import com.draradex.local.module.kstar_1214.model.inverter.Item
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class ItemArrayListAdapter {

    @FromJson
    fun fromJson(list: List<Item>): ArrayList<Item> {
        return ArrayList(list)
    }

    @ToJson
    fun toJson(list: ArrayList<Item>): List<Item> {
        return list.toList()
    }

}
