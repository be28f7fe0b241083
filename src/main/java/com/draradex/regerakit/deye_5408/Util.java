/*
 * Holds no members and cannot be instantiated, since its only constructor is private.
 */
package com.draradex.regerakit.deye_5408;

public final class Util {

    private Util() {
    }

}
