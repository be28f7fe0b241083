package com.draradex.regerakitpro.entity

import java.io.Serializable

/**
 * 输入范围
 * @property min Double
 * @property max Double
 */
data class InputRangeEntity(
    var min: Double,
    var max: Double//显示时为 "?-?u"
) : Serializable
