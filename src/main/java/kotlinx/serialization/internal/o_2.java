/*
 * String constants holding fully qualified Kotlin collection and array type names, such as
 * kotlin.collections.ArrayList; the field letters do not follow declaration order.
 */
package kotlinx.serialization.internal;

import org.jetbrains.annotations.NotNull;

public final class o_2 {
    @NotNull
    public static final String b = "kotlin.collections.ArrayList";
    @NotNull
    public static final String a = "kotlin.Array";
    @NotNull
    public static final String f = "kotlin.collections.HashMap";
    @NotNull
    public static final String d = "kotlin.collections.HashSet";
    @NotNull
    public static final String e = "kotlin.collections.LinkedHashMap";
    @NotNull
    public static final String c = "kotlin.collections.LinkedHashSet";
}
