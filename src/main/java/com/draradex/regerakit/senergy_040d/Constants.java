/*
 * Empty holder; its private constructor stops outside code creating instances.
 */
package com.draradex.regerakit.senergy_040d;

public final class Constants {
    private Constants() {
    }
}
