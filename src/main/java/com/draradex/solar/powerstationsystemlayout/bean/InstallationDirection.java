package com.draradex.solar.powerstationsystemlayout.bean;

import annotations.NonNull2;

/**
 * Each constant's direction string is the same text as its own name.
 */
public enum InstallationDirection {
    VERTICAL("VERTICAL"),
    HORIZONTAL("HORIZONTAL");

    @NonNull2
    private final String direction;

    private InstallationDirection(String direction) {
        this.direction = direction;
    }

    @NonNull2
    public final String getDirection() {
        return direction;
    }
}
