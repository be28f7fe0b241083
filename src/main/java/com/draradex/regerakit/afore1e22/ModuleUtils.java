package com.draradex.regerakit.afore1e22;

/**
 * Memberless final class whose private constructor stops any instance being created.
 */
public final class ModuleUtils {

    private ModuleUtils() {
    }

}
