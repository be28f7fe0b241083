/*
 * Hidden deprecated interface whose single method returns a KSerializer built from any number of
 * supplied KSerializer arguments.
 */
package kotlinx.serialization.internal;

import org.jetbrains.annotations.NotNull;

import kotlin.DeprecationLevel;

@kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Inserted into generated code and should not be used directly")
public interface k0_2 {
    @NotNull
    kotlinx.serialization.KSerializer<?> serializer(@NotNull kotlinx.serialization.KSerializer<?>... typeSerializers);
}
