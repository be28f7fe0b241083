/*
 * Lists the two installation directions, each carrying a string identical to its constant name,
 * which getDirection returns.
 */
package com.draradex.solar.powerstationsystemlayout.bean;

import org.jetbrains.annotations.NotNull;

public enum InstallationDirection {
    VERTICAL("VERTICAL"),
    HORIZONTAL("HORIZONTAL");

    @NotNull
    private final String direction;

    private InstallationDirection(String direction) {
        this.direction = direction;
    }

    @NotNull
    public final String getDirection() {
        return direction;
    }
}
