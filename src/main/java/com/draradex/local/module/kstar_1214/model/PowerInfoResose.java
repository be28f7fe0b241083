package com.draradex.local.module.kstar_1214.model;

import annotations.NonNull2;

import com.draradex.local.module.kstar_1214.model.power.PowerInfo;

import java.util.ArrayList;

/**
 * Singleton that holds one shared PowerInfo list, which starts empty.
 */
public final class PowerInfoResose {
    @NonNull2
    public static final PowerInfoResose INSTANCE = new PowerInfoResose();
    @NonNull2
    private static final ArrayList<PowerInfo> RESOURCE_LIST = new ArrayList<>();

    private PowerInfoResose() {}

    /**
     * Returns the shared list itself, so every caller sees changes to it.
     */
    @NonNull2
    public final ArrayList<PowerInfo> getRESOURCE_LIST() {
        return RESOURCE_LIST;
    }


}
