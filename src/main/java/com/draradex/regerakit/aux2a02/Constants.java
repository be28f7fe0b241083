/*
 * Holds no members, and the private constructor stops anyone creating instances.
 */
package com.draradex.regerakit.aux2a02;

public final class Constants {
    private Constants() {}
}
