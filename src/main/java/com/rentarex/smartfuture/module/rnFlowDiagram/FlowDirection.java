/*
 * Two-value enum of flow directions, Forward and Reverse, exposing a Kotlin-style list of its
 * entries built once from values().
 */
package com.rentarex.smartfuture.module.rnFlowDiagram;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FlowDirection {
    Forward,
    Reverse;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<FlowDirection> getEntries() {
        return $ENTRIES;
    }
}
