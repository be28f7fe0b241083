package app.util4;

/**
 * Holds noOp, which does nothing and returns at once.
 */
public class NoOpHelper {

    /**
     * Empty method.
     */
    public static void noOp() {
        // empty
    }
}
