package com.draradex.lib.localmodetool.constant;

/**
 * 描述：国际化类型
 */

public enum I18nType {

    /**
     * 基于全局choices；基于局部choices；基于I18nOrder；基于I18nValueRange
     */
    GROUP_A, GROUP_B, ORDER, VALUE_RANGE
}
