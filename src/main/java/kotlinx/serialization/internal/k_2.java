/*
 * Interface with one method that returns a set of strings.
 */
package kotlinx.serialization.internal;

import org.jetbrains.annotations.NotNull;

import java.util.Set;

public interface k_2 {
    @NotNull
    Set<String> a();
}
