package kotlinx.coroutines.future;

import annotations.NonNull2;
import annotations.Nullable2;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.I0_2;

/**
 * Copies the coroutine's outcome into the future d. The same object also serves as a (value,
 * throwable) callback.
 */
final class b<T> extends kotlinx.coroutines.a<T> implements BiFunction {
    @NonNull2
    private final CompletableFuture<T> d;

    public b(@NonNull2 CoroutineContext context, @NonNull2 CompletableFuture<T> future) {
        super(context, true, true);
        this.d = future;
    }

    /**
     * Both failure and cancellation complete the future exceptionally, with the same throwable the
     * coroutine ended with.
     */
    @Override
    protected void F1(@NonNull2 Throwable throwable, boolean cancelled) {
        this.d.completeExceptionally(throwable);
    }

    @Override
    protected void G1(T value) {
        this.d.complete(value);
    }

    public void I1(@Nullable2 T value, @Nullable2 Throwable throwable) {
        I0_2.a.b(this, null, 1, null);
    }

    /**
     * Takes the (value, throwable) pair of a completion callback and hands it to I1. The Unit
     * return carries no information.
     */
    @Override
    public Object apply(Object value, Object throwable) {
        I1((T) value, (Throwable) throwable);
        return Unit.INSTANCE;
    }
}
