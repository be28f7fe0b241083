/*
 * Holds one static, mutable, initially empty list of InverterInfo, reached through the INSTANCE
 * singleton's getter or directly; the private constructor allows no other instances.
 */
package com.draradex.local.module.kstar_1214.model;

import org.jetbrains.annotations.NotNull;

import com.draradex.local.module.kstar_1214.model.inverter.InverterInfo;

import java.util.ArrayList;

public final class InverterInfoResose {
    @NotNull
    public static final InverterInfoResose INSTANCE = new InverterInfoResose();
    @NotNull
    public static final ArrayList<InverterInfo> RESOURCE_LIST = new ArrayList<>();

    private InverterInfoResose() {}

    @NotNull
    public final ArrayList<InverterInfo> getRESOURCE_LIST() {
        return RESOURCE_LIST;
    }


}
