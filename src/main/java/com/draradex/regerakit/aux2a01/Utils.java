/*
 * Holds no members; the private constructor prevents creating instances.
 */
package com.draradex.regerakit.aux2a01;

public final class Utils {

    private Utils() {
    }
}
