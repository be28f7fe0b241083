/*
 * Holds no members, and its private constructor blocks creating instances.
 */
package com.draradex.regerakit.soruide0140;

public final class Utils {

    private Utils(){}
}
