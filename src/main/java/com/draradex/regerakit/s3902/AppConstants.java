/*
 * An empty final class whose private constructor prevents any instance being made.
 */
package com.draradex.regerakit.s3902;

public final class AppConstants {
    private AppConstants() {
    }
}
