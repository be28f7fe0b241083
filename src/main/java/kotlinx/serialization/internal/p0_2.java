/*
 * Holds one private Object created when the class loads and returned by a(), so every caller gets
 * the same instance; b is an empty private method.
 */
package kotlinx.serialization.internal;

import org.jetbrains.annotations.NotNull;

public final class p0_2 {
    @NotNull
    private static final Object a;
    @NotNull
    private static final String b = "This class is used only by the plugin in generated code and should not be used directly. Use corresponding factory functions instead";

    static {
        a = new Object();
    }

    public static final Object a() {
        return a;
    }

    private static void b() {
    }
}
