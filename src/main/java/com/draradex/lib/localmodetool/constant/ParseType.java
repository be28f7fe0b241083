package com.draradex.lib.localmodetool.constant;

/**
 * 描述：解析类型
 */

public enum ParseType {

    /**
     * 无符号；有符号；16进制；字符串；位解析；浮点数转换；
     */
    UNSIGNED, SIGNED, HEX, STRING, BIT, FLOAT
}
