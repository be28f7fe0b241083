/*
 * Class with no members, kept from being instantiated by its private constructor.
 */
package app.util3;

public final class UtilityHolder {

    private UtilityHolder() {
    }
}
