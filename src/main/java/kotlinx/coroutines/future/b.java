/*
 * Mirrors a result into a CompletableFuture: G1 completes it with the value, and F1 completes it
 * exceptionally with the throwable. As a BiFunction, apply forwards a (value, throwable) pair to
 * I1 and always returns Unit.
 */
package kotlinx.coroutines.future;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.I0_2;

final class b<T> extends kotlinx.coroutines.a<T> implements BiFunction {
    @NotNull
    private final CompletableFuture<T> d;

    public b(@NotNull CoroutineContext context, @NotNull CompletableFuture<T> future) {
        super(context, true, true);
        this.d = future;
    }

    @Override
    protected void F1(@NotNull Throwable throwable, boolean cancelled) {
        this.d.completeExceptionally(throwable);
    }

    @Override
    protected void G1(T value) {
        this.d.complete(value);
    }

    public void I1(@Nullable T value, @Nullable Throwable throwable) {
        // The value and throwable arguments are not used here; only this object is passed on to
        // I0_2.a.b.
        I0_2.a.b(this, null, 1, null);
    }

    @Override
    public Object apply(Object value, Object throwable) {
        I1((T) value, (Throwable) throwable);
        return Unit.INSTANCE;
    }
}
