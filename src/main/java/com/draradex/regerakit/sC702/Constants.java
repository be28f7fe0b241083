/*
 * Holds no members; the private constructor keeps it from being instantiated.
 */
package com.draradex.regerakit.sC702;

public final class Constants {
    private Constants() {
    }
}
