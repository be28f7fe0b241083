/*
 * Abstract generic holder of an Array value with three abstract operations, plus a static helper c
 * that calls b with either the given capacity or one computed from d.
 */
package kotlinx.serialization.internal;

import kotlin.PublishedApi;

@PublishedApi
public abstract class c0_2<Array> {
    // Default-argument bridge: the capacity defaults to the current size plus one
    public static void c(c0_2 builder, int requiredCapacity, int defaultMask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: ensureCapacity");
        }
        // Example: a defaultMask of 1 with d() returning 4 calls b(5), while a mask of 0 passes
        // requiredCapacity on unchanged.
        builder.b((defaultMask & 1) != 0 ? builder.d() + 1 : requiredCapacity);
    }

    public abstract void b(int requiredCapacity);

    public abstract Array a();

    public abstract int d();
}
