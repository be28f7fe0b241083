/*
 * Tells whether the right value of a step is a fixed number or a parameter reference.
 */
package com.draradex.lib.localmodetool.bean.rule

/**
 * 计算的右边的来源
 * @property value 来源枚举对应的值
 */
enum class AlgorithmRightFrom(val value:Int) {
    //固定数值
    FIXED(0),
    //参数值
    PARAMETER(1);


    companion object{

        /**
         * Only the exact tokens "[plain]" and "[order]" are recognized; anything else returns
         * null.
         */
        fun fromRawValue(rawValue:String): AlgorithmRightFrom? {
            if (rawValue == "[plain]") return FIXED
            if (rawValue == "[order]") return PARAMETER
            return null
        }
    }
}
