/*
 * Holds no members, and its private constructor prevents instances.
 */
package com.draradex.regerakit.s101A;

public final class Utils {

    private Utils() {

    }

}
