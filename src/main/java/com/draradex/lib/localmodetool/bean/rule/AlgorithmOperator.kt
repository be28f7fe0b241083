/*
 * Maps the bracketed operator tokens of bz entries to enum constants; value holds a numeric code.
 */
package com.draradex.lib.localmodetool.bean.rule

/**
 * 计算的算法运算符
 * @property value 运算枚举对应的值
 */
enum class AlgorithmOperator(val value:Int) {
    //加
    ADD(0),
    //减
    SUBTRACT(1),
    //乘
    MULTIPLY(2),
    //除
    DIVIDE(3);


    companion object{

        /**
         * Match is exact, so "[+]" gives ADD, while "+" or " [+]" gives null and the entry is
         * dropped.
         */
        fun fromRawValue(rawValue:String): AlgorithmOperator? {
            return when(rawValue){
                "[+]" -> ADD
                "[-]" -> SUBTRACT
                "[*]" -> MULTIPLY
                "[/]" -> DIVIDE
                else -> null
            }
        }
    }
}
