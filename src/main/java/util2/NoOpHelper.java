/*
 * Holds a single static method whose body does nothing.
 */
package util2;

public class NoOpHelper {
    public static void noop(){

    }
}
