package kotlinx.serialization.internal;

import annotations.NonNull2;

import java.util.Set;

public interface k_2 {
    /**
     * The result is a Set, so it holds no duplicate names and must not be null.
     */
    @NonNull2
    Set<String> a();
}
