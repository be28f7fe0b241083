/*
 * A serializable min/max pair bounding a numeric parameter value.
 */
package com.draradex.regerapro.bean.param

import java.io.Serializable

data class InputRange(
    var min: Double,
    var max: Double
) : Serializable
