/*
 * Holds no members; the private constructor blocks instantiation.
 */
package com.draradex.regerakit.s1e0b.pro;

public final class AppConstants {
    private AppConstants() {
        // utility class
    }
}
