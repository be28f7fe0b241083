package com.draradex.local.module.kstar_1214.model;

import annotations.NonNull2;

import com.draradex.local.module.kstar_1214.model.inverter.InverterInfo;

import java.util.ArrayList;

/**
 * Singleton that holds one shared InverterInfo list, which starts empty.
 */
public final class InverterInfoResose {
    @NonNull2
    public static final InverterInfoResose INSTANCE = new InverterInfoResose();
    @NonNull2
    private static final ArrayList<InverterInfo> RESOURCE_LIST = new ArrayList<>();

    private InverterInfoResose() {}

    /**
     * Returns the shared list itself, so every caller sees changes to it.
     */
    @NonNull2
    public final ArrayList<InverterInfo> getRESOURCE_LIST() {
        return RESOURCE_LIST;
    }


}
