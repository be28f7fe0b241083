/*
 * Holds Moshi-parsed inverter data as a list of groups and a list of parameter items.
 */
package com.draradex.local.module.kstar_1214.model.inverter

import com.draradex.local.module.kstar_1214.model.Group
import com.squareup.moshi.JsonClass

/**
 * Both lists default to empty, so JSON lacking either key still parses.
 */
@JsonClass(generateAdapter = true)
data class InverterInfo (
    var group: ArrayList<Group> = arrayListOf(),
    var items: ArrayList<Item> = arrayListOf()
)
