/*
 * Links a Java Future to a cancellation callback. When D receives a non-null cause and the future
 * has not finished, it cancels the future with cancel(false), which does not interrupt a running
 * task's thread.
 */
package kotlinx.coroutines.future;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.concurrent.Future;

import kotlinx.coroutines.M0_2;

final class a extends M0_2 {
    @NotNull
    private final Future<?> e;

    public a(@NotNull Future<?> future) {
        this.e = future;
    }

    @Override
    public boolean C() {
        return false;
    }

    @Override
    public void D(@Nullable Throwable cause) {
        if (cause != null && !this.e.isDone()) {
            this.e.cancel(false);
        }
    }
}
