/*
 * Serializable pairing of an integer option key with its title.
 */
package com.draradex.regerakitpro.entity

import java.io.Serializable

data class OptionRangeEntity(
    val key: Int,
    val title: TitleEntity
) : Serializable
