/*
 * Lists two frame types, each holding a fixed two-character code that getValue returns.
 */
package com.draradex.localmodelibraryble.a5v2;

import androidx.annotation.NonNull;

public enum FrameType {
    FRAME_01("01"),
    FRAME_02("02");

    @NonNull
    private final String value;

    FrameType(String v) { this.value = v; }

    public final @NonNull String getValue() { return value; }
}
