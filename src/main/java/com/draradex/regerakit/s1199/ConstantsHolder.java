/*
 * Holds nothing, and its private constructor means no instance can be made outside the class.
 */
package com.draradex.regerakit.s1199;

public final class ConstantsHolder {
    private ConstantsHolder() {
    }
}
