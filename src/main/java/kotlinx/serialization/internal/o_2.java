package kotlinx.serialization.internal;

import annotations.NonNull2;

/**
 * Compile-time constants are inlined into the classes that read them. Changing a value means
 * recompiling every reader.
 */
public final class o_2 {
    @NonNull2
    public static final String b = "kotlin.collections.ArrayList";
    @NonNull2
    public static final String a = "kotlin.Array";
    @NonNull2
    public static final String f = "kotlin.collections.HashMap";
    @NonNull2
    public static final String d = "kotlin.collections.HashSet";
    @NonNull2
    public static final String e = "kotlin.collections.LinkedHashMap";
    @NonNull2
    public static final String c = "kotlin.collections.LinkedHashSet";
}
