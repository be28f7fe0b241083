/*
 * Holds no members; the private constructor keeps it from being instantiated.
 */
package com.draradex.regerakit.s8421;

public final class Constants {
    private Constants() {
    }
}
