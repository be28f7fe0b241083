/*
 * Empty holder; its private constructor stops outside code creating instances.
 */
package com.draradex.regerakit.sde10;

public final class Constants {
    private Constants() {
    }
}
