/*
 * Has no members, and the private constructor prevents any instances.
 */
package com.draradex.regerapro;

public final class Constants {

    private Constants() {

    }

}
