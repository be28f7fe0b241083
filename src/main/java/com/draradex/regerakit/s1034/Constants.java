/*
 * Has no members, and its private constructor blocks any instance.
 */
package com.draradex.regerakit.s1034;

public final class Constants {

    private Constants() {
    }
}
