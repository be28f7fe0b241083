/*
 * Holds one static, mutable, initially empty list of PowerInfo, reached through the INSTANCE
 * singleton's getter or directly; the private constructor allows no other instances.
 */
package com.draradex.local.module.kstar_1214.model;

import org.jetbrains.annotations.NotNull;

import com.draradex.local.module.kstar_1214.model.power.PowerInfo;

import java.util.ArrayList;

public final class PowerInfoResose {
    @NotNull
    public static final PowerInfoResose INSTANCE = new PowerInfoResose();
    @NotNull
    public static final ArrayList<PowerInfo> RESOURCE_LIST = new ArrayList<>();

    private PowerInfoResose() {}

    @NotNull
    public final ArrayList<PowerInfo> getRESOURCE_LIST() {
        return RESOURCE_LIST;
    }


}
