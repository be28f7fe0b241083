/*
 * Holds a single static method whose body is empty, so calling it does nothing.
 */
package util3;

/**
 * 辅助用的类
 */

@SuppressWarnings("unused")
public class PlaceholderUtils {

    public static void noop() {

    }

}
