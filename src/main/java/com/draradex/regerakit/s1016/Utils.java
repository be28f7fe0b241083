/*
 * Holds no members, and the private constructor blocks instances.
 */
package com.draradex.regerakit.s1016;

public final class Utils {

    private Utils() {

    }

}
