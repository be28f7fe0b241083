/*
 * Holds no members; the private constructor prevents creating instances.
 */
package com.draradex.regerakit.afore1e24;

public final class Utils {

    private Utils() {
    }
}
