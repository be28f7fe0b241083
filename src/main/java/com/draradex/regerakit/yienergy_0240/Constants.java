/*
 * Has no members, and the private constructor blocks any instances.
 */
package com.draradex.regerakit.yienergy_0240;

public final class Constants {

    private Constants() {

    }

}
