/*
 * Non-instantiable holder class with no members.
 */
package app.randomvalues;

public final class UtilityHolder {

    /**
     * The private constructor stops any instance from being created outside the class.
     */
    private UtilityHolder() {}
}
