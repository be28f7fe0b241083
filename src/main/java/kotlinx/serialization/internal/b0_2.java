package kotlinx.serialization.internal;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.JvmField;

public final class b0_2 {
    /**
     * One shared zero-length array, so callers needing an empty KSerializer array can reuse it instead of
     * allocating a new one.
     */
    @NotNull
    @JvmField
    public static final kotlinx.serialization.KSerializer<?>[] a;

    static {
        a = new kotlinx.serialization.KSerializer[0];
    }

    public static void a() {
    }
}
