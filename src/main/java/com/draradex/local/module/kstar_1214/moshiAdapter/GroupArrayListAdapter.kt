/*
 * Lets Moshi read and write ArrayList<Group> by converting to and from the List<Group> it handles
 * natively, copying the elements each way.
 */
package com.draradex.local.module.kstar_1214.moshiAdapter

import com.draradex.local.module.kstar_1214.model.Group
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class GroupArrayListAdapter {

    @FromJson
    fun fromJson(list: List<Group>): ArrayList<Group> {
        return ArrayList(list)
    }

    @ToJson
    fun toJson(list: ArrayList<Group>): List<Group> {
        return list.toList()
    }

}
