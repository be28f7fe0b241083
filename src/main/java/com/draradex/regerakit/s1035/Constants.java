/*
 * Has no members, and the private constructor blocks making instances.
 */
package com.draradex.regerakit.s1035;

public final class Constants {

    private Constants() {
    }

}
