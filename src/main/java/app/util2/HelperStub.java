/*
 * Class with no members that cannot be instantiated; its private constructor blocks creation.
 */
package app.util2;

public final class HelperStub {

    private HelperStub() {
    }
}
