/*
 * Holds one static method with an empty body, so calling it has no effect.
 */
package app.format;

public class NoOpHelper {

    /**
     * Does nothing.
     */
    public static void noOp() { }
}
