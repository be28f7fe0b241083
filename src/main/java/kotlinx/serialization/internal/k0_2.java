package kotlinx.serialization.internal;

import annotations.NonNull2;

import kotlin.DeprecationLevel;

@kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Inserted into generated code and should not be used directly")
public interface k0_2 {
    /**
     * typeSerializers may be empty. The result must never be null.
     */
    @NonNull2
    kotlinx.serialization.KSerializer<?> serializer(@NonNull2 kotlinx.serialization.KSerializer<?>... typeSerializers);
}
