/*
 * Hidden deprecated class whose only constructor is private, so it cannot be instantiated from
 * outside.
 */
package kotlinx.serialization.internal;

import kotlin.DeprecationLevel;

@kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Inserted into generated code and should not be used directly")
public final class j0_2 {
    private j0_2() {
    }
}
