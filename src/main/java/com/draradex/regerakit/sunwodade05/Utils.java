/*
 * Holds no members, and its private constructor blocks creating instances.
 */
package com.draradex.regerakit.sunwodade05;

public final class Utils {

    private Utils(){}
}
