/*
 * Four byte-order choices, each spelled both with and without an underscore.
 */
package com.draradex.lib.localmodetool.constant;

/**
 * 字节序类型
 */
public enum ByteOrderType {

    H_L, L_H,

    HL, LH
}
