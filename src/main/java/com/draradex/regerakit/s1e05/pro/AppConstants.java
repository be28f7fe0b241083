/*
 * Holds no members; the private constructor blocks instantiation.
 */
package com.draradex.regerakit.s1e05.pro;

public final class AppConstants {
    private AppConstants() {
        // utility class
    }
}
