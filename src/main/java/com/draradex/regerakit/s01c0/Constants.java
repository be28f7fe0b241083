/*
 * Holds no members, and the private constructor stops any instance being created.
 */
package com.draradex.regerakit.s01c0;

public final class Constants {
    private Constants() { }
}
