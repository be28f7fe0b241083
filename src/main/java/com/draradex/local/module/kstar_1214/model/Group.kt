package com.draradex.local.module.kstar_1214.model

/**
 * A range of codes or positions, both ends included (e.g. the models a grid-standard entry covers,
 * or the PVs and strings a power model has).
 */
data class Group(val start: Int, val end: Int)
