package kotlinx.coroutines.future;

import annotations.NonNull2;
import annotations.Nullable2;

import java.util.concurrent.Future;

import kotlinx.coroutines.M0_2;

final class a extends M0_2 {
    @NonNull2
    private final Future<?> e;

    public a(@NonNull2 Future<?> future) {
        this.e = future;
    }

    @Override
    public boolean C() {
        return false;
    }

    @Override
    public void D(@Nullable2 Throwable cause) {
        // A null cause leaves the future untouched. cancel(false) does not interrupt a task that
        // is already running, and a future that is already done is not cancelled again.
        if (cause != null && !this.e.isDone()) {
            this.e.cancel(false);
        }
    }
}
